package com.bravavia.transaction.purchase.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Marker view for coupons; it adds no methods to IBaseView.
 */
public interface PurchaseCouponView extends IBaseView {
}
