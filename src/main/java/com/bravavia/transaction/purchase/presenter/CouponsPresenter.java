/*
 * Defines the coupon-list presenter for CouponsFragment: paged loading by tab type, and applying a
 * coupon to an order.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.impl.CouponsFragment;

public abstract class CouponsPresenter extends AbsPresenter<CouponsFragment> {
    /**
     * pageIndex is an int but pageSize is a String; the caller supplies both the refresh view and
     * the page manager.
     */
    public abstract void loadCoupons(XRefreshView xRefreshView, PagerLoadManager dataLoadManager, int tabType, int pageIndex, String pageSize);
    public abstract void useCoupon(String orderCode, String couponCode,int pageType);
}
