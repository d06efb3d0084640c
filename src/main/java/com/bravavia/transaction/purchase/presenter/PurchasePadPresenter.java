/*
 * Defines the pad-purchase presenter for PurchasePadFragmentCopy: goods, price and coupon loading,
 * order submission, count selection, and payment steps that take the calling Activity.
 */
package com.bravavia.transaction.purchase.presenter;

import android.app.Activity;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.PurchasePadFragmentCopy;

public abstract class PurchasePadPresenter extends AbsPresenter<PurchasePadFragmentCopy> {
    public abstract void loadPadGoods();
    public abstract void submitPadOrder(int number,String alipay,String name,String deviceinfo,String mCpf,String wetchet);
    public abstract void initPadPay(Activity activity);
    /**
     * startPadPay and showPadPayDialog both take an Activity and a paysn string, while initPadPay
     * takes only the Activity.
     */
    public abstract void startPadPay(Activity activity,String paysn);
    public abstract void loadPadPrice(String code);
    public abstract void checkPadCoupon(String alipay,String serials );
    public abstract void selectPadCount(String name,int goodsId);
    public abstract void showPadPayDialog(Activity activity,String paysn);
}
