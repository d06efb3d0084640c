package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.PayOrderViewFragment;

/**
 * cancelPayOrder and refreshPayOrders take personId, but payOrderWithCount takes orderId.
 * submitPayOrder takes serviceCatalog as a boxed Integer, which can be null.
 */
public abstract class PayOrderViewPresenter extends AbsPresenter<PayOrderViewFragment> {
    public abstract void refreshPayOrders(XRefreshView xRefreshView,String personId);
    public abstract void cancelPayOrder(String personId);
    public abstract void payOrderWithCount(String orderId,int count);
    public abstract void submitPayOrder(String orderId,String payPadType,String price,Integer serviceCatalog);
}
