/*
 * Defines the presenter for PurchaseResultView with one action: load more purchases, given the
 * XRefreshView and int current and row values.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.PurchaseResultView;

public abstract class PurchaseRefreshPresenter extends AbsPresenter<PurchaseResultView>{
    public abstract void loadMorePurchase(XRefreshView xRefreshView, int current,int row);
}
