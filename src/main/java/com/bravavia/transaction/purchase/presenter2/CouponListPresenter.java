/*
 * Declares the coupon list presenter contract, bound to a CouponView through AbsPresenter.
 */
package com.bravavia.transaction.purchase.presenter2;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.contract.CouponView;

/**
 * @Description: 优惠券列表
 */
public abstract class CouponListPresenter extends AbsPresenter<CouponView> {
    
    /**
     * Requests the coupons for one goods id.
     */
    public abstract void loadCoupons(int goodsId);
}
