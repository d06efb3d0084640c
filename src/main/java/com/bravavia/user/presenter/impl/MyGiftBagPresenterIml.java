/*
 * Loads the user's gift bag list for a tab and sends a setGiftTag request, forwarding the server
 * JSON to the view. Both calls read the session id and user id from preferences, defaulting to an
 * empty string and 0, and return without a request when mContext is null.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.user.view.impl.MyGiftBagFragment;

public class MyGiftBagPresenterIml extends com.bravavia.user.presenter.MyGiftBagPresenter {

    @Override
    public void loadGiftList(XRefreshView xRefreshView,int useType, final int tabIndex) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .getMyGiftBag(sessionId, userId, useType)
                .subscribeWith(new RxRefreshSubscribe("getMyGiftBag", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.onGiftListLoaded(jsonObject, tabIndex);
                        }

                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showLoadError(errorBean.getErrorMsg(), tabIndex);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.onRequestError(jsonObject, tabIndex);
                        }
                    }
                }));

    }

    @Override
    public void setGiftTag() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance()
                .setGiftTag(sessionId, userId)
                .subscribeWith(new BaseJSONObserver("setGiftTag") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onResultSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {

                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // Error-code JSON goes to handleUpdateCheck, while a success body goes
                            // to onResultSuccess.
                            mView.handleUpdateCheck(jsonObject);
                        }
                    }
                }));
    }

}
