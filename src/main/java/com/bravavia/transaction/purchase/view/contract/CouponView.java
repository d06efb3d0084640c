package com.bravavia.transaction.purchase.view.contract;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.bravavia.transaction.purchase.presenter2.CouponListPresenter;

import java.util.List;

/**
 * @描述 get and use coupons
 */

public interface CouponView extends IBaseView<CouponListPresenter> {
    /**
     * success
     */
    void showCoupons(List<GoodsCouponBean> couponBeanList, List<GoodsCouponBean> couponBeanList2,
                     List<GoodsCouponBean> disableCouponList);

    /**
     * error
     */
    void showError(String errorMessage);
}
