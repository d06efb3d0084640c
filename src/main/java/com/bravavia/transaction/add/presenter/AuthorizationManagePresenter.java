/*
 * Declares the presenter contract for the authorization management list, which loads one page of
 * grants for a given source and takes the refresh view and pager load manager along with the page
 * number.
 */
package com.bravavia.transaction.add.presenter;

import com.andview.refreshview.XRefreshView;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.add.view.impl.AuthorizationManageFragment;

public abstract class AuthorizationManagePresenter extends AbsPresenter<AuthorizationManageFragment> {

    public abstract void loadAuthorizationList(String from, XRefreshView xRefreshView, PagerLoadManager load, int page);

}
