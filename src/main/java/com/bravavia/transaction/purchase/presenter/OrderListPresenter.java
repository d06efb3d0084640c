/*
 * Defines the order-list presenter for OrderListActivity: refresh, handed the XRefreshView, and
 * cancel an order by its id string.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.OrderListActivity;

public abstract class OrderListPresenter extends AbsPresenter<OrderListActivity> {
    public abstract void refreshOrders(XRefreshView xRefreshView);
    public abstract void cancelOrder(String orderId);
}
