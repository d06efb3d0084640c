/*
 * Defines the purchase-list presenter for PurchaseProcessView: load, refresh with the
 * XRefreshView, filter by a time string, and set a page range from an int device code and current
 * stage.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.PurchaseProcessView;

public abstract class PurchaseListPresenter extends AbsPresenter<PurchaseProcessView>{
    public abstract void loadPurchaseList();
    public abstract void setPageRange(int deviceCode,int currentStage);
    public abstract void refreshPurchaseList(XRefreshView xRefreshView);
    public abstract void filterPurchase(String time);
}
