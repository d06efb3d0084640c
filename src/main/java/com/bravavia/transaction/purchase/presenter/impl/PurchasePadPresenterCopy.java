package com.bravavia.transaction.purchase.presenter.impl;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.sp.SPKeys;

/**
 * PurchasePadFragmentCopy's presenter: the fragment hands the goods id first; the buy type is the
 * page state the fragment saved under SPKeys.PURCHASE_BUY_TYPE.
 */
public class PurchasePadPresenterCopy extends PurchasePadPresenter {

    @Override
    public void submitPadOrder(int goodsId, String payChannel, String tbPackage, String uuId, String couponCode,
                               String unused) {
        // Falls back to buy type 0 when the fragment saved none; the int cast needs an Integer to
        // have been stored.
        int buyType = (int) CCSPUtil.get(mContext, SPKeys.PURCHASE_BUY_TYPE, 0);
        // The parent takes the buy type first and the goods id as a string; the sixth argument
        // here is never passed on.
        super.submitPadOrder(buyType, String.valueOf(goodsId), payChannel, tbPackage, uuId, couponCode);
    }
}
