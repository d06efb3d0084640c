/*
 * Defines the pay-state presenter for PayStateActivity, with one action: check the payment state
 * of an order id.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.PayStateActivity;

public abstract class PayStatePresenter extends AbsPresenter<PayStateActivity> {
    public abstract void checkPayState(String orderId);
}
