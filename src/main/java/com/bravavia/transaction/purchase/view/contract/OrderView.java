/*
 * Contract for a screen that loads payment modes and an order's detail, with one success callback
 * and one failure callback, carrying a message, for each load.
 */
package com.bravavia.transaction.purchase.view.contract;

import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.purchase.presenter2.OrderPaymentPresenter;

import java.util.List;

public interface OrderView extends IBaseView {
    void getPayModesSuccess(List<PayMode> couponBeanList);

    void getPayModesFailed(String msg);

    void getOrderDetailSuccess(OrderConfirm orderConfirms);

    void getOrderDetailFail(String s);
}
