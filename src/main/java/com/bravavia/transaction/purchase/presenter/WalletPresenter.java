/*
 * Defines the wallet presenter for WalletActivity: load wallet info, withdraw a double money
 * amount with an int type, and refresh records filtered by a goods type string.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.WalletActivity;

public abstract class WalletPresenter extends AbsPresenter<WalletActivity>{
    public abstract void loadWalletInfo();
    public abstract void withdrawWallet(double money,int mType);
    public abstract void refreshWalletRecords(String goodsTypeStr,XRefreshView xRefreshView);
}
