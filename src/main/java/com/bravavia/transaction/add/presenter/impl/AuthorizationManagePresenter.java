/*
 * Loads one page of the authorization list for a uuid and passes the response to mView, tagged
 * with the requested page index. The pager observer receives the refresh view, load manager and
 * page index. Its own onSuccess and onErrorCode run before the view is told.
 */
package com.bravavia.transaction.add.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;

import io.reactivex.disposables.Disposable;

public class AuthorizationManagePresenter extends com.bravavia.transaction.add.presenter.AuthorizationManagePresenter {

    @Override
    public void loadAuthorizationList(String uuid, final XRefreshView xRefreshView, PagerLoadManager loadManager, final int mPageIndex) {
        if (mContext == null) {
            return;
        }
        String session = (String) CCSPUtil.get(mContext, "session_id", "");
        // The value stored under "userId" is read into token and sent as the second argument of
        // getGrantInfoList.
        int token = (Integer) CCSPUtil.get(mContext, "userId", 0);
        // mPageIndex is final, so each callback reports the page this request was made for, not
        // whatever page was requested later.
        Disposable disposable= DataManager.instance().getGrantInfoList(session, token, uuid).subscribeWith(new RxVPagerSubscribe("getGrantInfoList", xRefreshView, loadManager, mPageIndex) {
            @Override
            public void onSuccess(JSONObject resultData) {
                super.onSuccess(resultData);
                if (mView != null) {
                    mView.showAuthorizationList(resultData, mPageIndex);
                }
            }

            @Override
            public void onFail(ErrorBean error) {
                // Unlike the other two callbacks, this one does not call super, and the view
                // receives the whole ErrorBean rather than just its message.
                if (mView != null) {
                    mView.showLoadError(error, mPageIndex);
                }
            }

            @Override
            public void onErrorCode(JSONObject resultData) {
                super.onErrorCode(resultData);
                if (mView != null) {
                    mView.showLoadFailure(resultData, mPageIndex);
                }
            }
        });
        addSubscribe(disposable);
    }
}
