package com.bravavia.transaction.purchase.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Marker view for goods; it adds no methods to IBaseView.
 */
public interface PurchaseGoodsView extends IBaseView {
}
