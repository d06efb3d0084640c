package com.bravavia.transaction.purchase.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Marker view for tips; it adds no methods to IBaseView.
 */
public interface PurchaseTipView extends IBaseView {
}
