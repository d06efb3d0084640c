/*
 * Requests a token refresh through DataManager and reports the outcome to the attached
 * TaoTokenView through onRefreshTokenResult. A parsed TaoAccessTokenBean is delivered only when
 * the JSON reply is non-null with code 0. A non-zero code, a null reply, onFail and onErrorCode
 * each deliver null instead, so the view can treat null as a failed refresh.
 */
package com.bravavia.webview.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.webview.presenter.RefreshTokenPresenter;

public class RefreshTokenPresenterImpl extends RefreshTokenPresenter {

    @Override
    public void refreshToken2() {
        // The subscription is handed to addSubscribe from the base presenter rather than kept
        // here.
        addSubscribe(DataManager.instance().refreshToken().subscribeWith(new BaseJSONObserver("getUser") {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        // The "response" field is mapped onto TaoAccessTokenBean, so the view may
                        // still get null on code 0 if that field is absent.
                        TaoAccessTokenBean response = jsonObject.getObject("response", TaoAccessTokenBean.class);
                        // Every branch checks mView first, so no callback is made when no view is
                        // attached.
                        if (mView != null) {
                            mView.onRefreshTokenResult(response);
                        }
                    } else {
                        if (mView != null) {
                            mView.onRefreshTokenResult(null);
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.onRefreshTokenResult(null);
                    }
                }
            }

            @Override
            public void onFail(ErrorBean errorBean) {
                if (mView != null) {
                    mView.onRefreshTokenResult(null);
                }

            }

            @Override
            public void onErrorCode(JSONObject jsonObject) {
                if (mView != null) {
                    mView.onRefreshTokenResult(null);
                }
            }
        }));

    }
}
