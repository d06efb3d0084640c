/*
 * Declares the payment screen presenter contract, driving an OrderView through AbsPresenter.
 */
package com.bravavia.transaction.purchase.presenter2;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.contract.OrderView;

/**
 * @Description: 付款
 */
public abstract class OrderPaymentPresenter extends AbsPresenter<OrderView> {
    
    /**
     * getFrom is passed to the request as a string.
     */
    public abstract void loadPayModes(int getFrom);
    
    public abstract void loadOrderDetail(String orderId);
}
