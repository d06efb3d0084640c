/*
 * Defines the super-VIP refund presenter for SuperVipRefundFragment: mark a list position as
 * needing a refund or not, submit by person id, and cancel or query by order id.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.SuperVipRefundFragment;

public abstract class SuperVipRefundPresenter extends AbsPresenter<SuperVipRefundFragment>{
    public abstract void setRefundState(int position,boolean isNeedRefund);
    public abstract void submitRefund(String personId);
    public abstract void cancelRefund(String orderId);
    public abstract void queryRefund(String orderId);
}
