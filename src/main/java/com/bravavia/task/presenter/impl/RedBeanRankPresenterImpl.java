/*
 * Loads two red bean rankings, the current one and last week's, for a paged view. Each method
 * reads the session id and user id from CCSPUtil and asks DataManager for its list. It then
 * subscribes an RxVPagerSubscribe bound to the given refresh view, pager load manager and
 * position. Every callback passes the result to mView together with that position, and does
 * nothing when mView is null.
 */
package com.bravavia.task.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxVPagerSubscribe;
import com.bravavia.bizlibrary.uibase.b.PagerLoadManager;
import com.bravavia.task.view.impl.RedBeanRankFragment;

public class RedBeanRankPresenterImpl extends com.bravavia.task.presenter.RedBeanRankPresenter {
    /**
     * Returns without a request when mContext is null. position is final so the anonymous observer
     * can capture it and pass it back with every outcome, which lets the view match a response to
     * the pager position that asked for it.
     */
    @Override
    public void loadRedBeanRank(XRefreshView xRefreshView, PagerLoadManager pagerLoadManager, final
    int position) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userID = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getRedBeanRankList(sessionId, userID)
                .subscribeWith(new RxVPagerSubscribe(
                        "getRedBeanRankList", xRefreshView, pagerLoadManager,
                        position) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The superclass handler runs before the view gets the JSON; onFail below
                        // does not call super and passes only the error message.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.getRankSuccess(jsonObject, position);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.getRankFail(error.getErrorMsg(),
                                    position);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        // super.onErrorCode runs first, then the raw error JSON goes to the view
                        // with the position.
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.getRankErrorCode(jsonObject, position);
                        }
                    }
                }));
    }

    /**
     * Same flow as loadRedBeanRank, but it calls DataManager.getLastWeekRankList and reports
     * through the getLastWeekRank view callbacks, still tagged with the caller's position.
     */
    @Override
    public void getLastWeekRankList(XRefreshView xRefreshView, PagerLoadManager pagerLoadManager,
                                    final int position) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userID = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getLastWeekRankList(sessionId, userID)
                .subscribeWith(new RxVPagerSubscribe(
                        "getLastWeekRankList", xRefreshView, pagerLoadManager,
                        position) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.getLastWeekRankSuccess(jsonObject,
                                    position);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.getLastWeekRankFail(error.getErrorMsg
                                    (), position);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.getLastWeekRankErrorCode(jsonObject,
                                    position);
                        }
                    }
                }));
    }
}
