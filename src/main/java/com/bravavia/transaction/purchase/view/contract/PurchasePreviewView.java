/*
 * Callbacks for an order preview screen: success and failure pairs for payment modes and order
 * detail, plus pairs for previewing a new purchase, an upgrade and a renewal. Each success
 * callback receives the parsed result, and each failure callback receives a message string.
 */
package com.bravavia.transaction.purchase.view.contract;

import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.bean.processnew.PurchasePadBean;
import com.bravavia.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.bravavia.transaction.purchase.presenter2.PurchasePresenter;

import java.util.List;

/**
 * @描述 订单预览
 */

public interface PurchasePreviewView extends IBaseView {
    /**
     * These four signatures match the order view contract's, though the two interfaces do not
     * inherit from each other.
     */
    void getPayModesSuccess(List<PayMode> couponBeanList);

    void getPayModesFailed(String msg);

    void getOrderDetailSuccess(OrderConfirm orderConfirms);

    void getOrderDetailFail(String s);


    /**
     * 预览购买
     */
    void previewPurchaseSuccess(List<PurchasePadBean> purchasePadBeans);

    /**
     * 预览购买 error
     */
    void previewPurchaseFailed(String s);

    /**
     * 预览升级
     */
    void previewUpgradeSuccess(PurchaseUpgradeBean purchasePadBeans);

    /**
     * 预览升级 error
     */
    void previewUpgradeFailed(String s);


    /**
     * 预览续费
     */
    void previewRechargeSuccess(PurchasePadBean purchasePadBeans);

    /**
     * 预览续费 error
     */
    void previewRechargeFailed(String s);

}
