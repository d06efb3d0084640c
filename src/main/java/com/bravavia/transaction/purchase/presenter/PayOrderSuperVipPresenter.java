/*
 * Defines the super-VIP payment presenter for PayOrderSuperVipFragment as nine abstract steps:
 * page and order loading, a status check, a price query, order creation and submission, coupon,
 * payment and refund.
 */
package com.bravavia.transaction.purchase.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.PayOrderSuperVipFragment;

public abstract class PayOrderSuperVipPresenter extends AbsPresenter<PayOrderSuperVipFragment>{
    public abstract void loadVipPage();
    public abstract void loadVipOrder(String goodsId);
    public abstract void checkVipStatus(String merchantId,String paysn);
    public abstract void queryVipPrice(String channelId,String goodsId,String number);
    public abstract void createVipOrder(String flag,int amount);
    /**
     * Money amounts are passed as Strings here while number is an int; isSignBankPassbook is a
     * primitive boolean, so it is never null.
     */
    public abstract void submitVipOrder(String goodsId,int number,String code,String money,String alipay,String mCpf,String wechat,boolean isSignBankPassbook);
    public abstract void applyVipCoupon(String code,String ordersn,String money);
    public abstract void payVip(String paysn,String pay,String money);
    public abstract void refundVip(String code,String ordersn,String money);
}
