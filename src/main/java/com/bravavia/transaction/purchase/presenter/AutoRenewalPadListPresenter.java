/*
 * Defines the presenter for the auto-renewal pad list activity: an initial load, plus a refresh
 * that is handed the XRefreshView being refreshed.
 */
package com.bravavia.transaction.purchase.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.activity.AutoRenewalPadListActivity;

public abstract class AutoRenewalPadListPresenter extends AbsPresenter<AutoRenewalPadListActivity>{
    public abstract void loadPads();
    public abstract void refreshPads(XRefreshView xRefreshView);
}
