/*
 * Fetches the auto-renewal pad list and the user's device list and passes them to the view. Both
 * methods read the session id and user id from CCSPUtil after a null-context check and register
 * their subscription with addSubscribe. The list request is tied to a pull-to-refresh XRefreshView
 * through RxRefreshSubscribe. The device request decodes its reply into a DeviceBean through
 * ObjectObserver.
 */
package com.bravavia.transaction.purchase.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.transaction.purchase.activity.AutoRenewalPadListActivity;
import com.bravavia.transaction.purchase.presenter.AutoRenewalPadListPresenter;

public class AutoRenewalPadListPresenterImpl extends AutoRenewalPadListPresenter{

    /**
     * Loads the pad list with getAutoRenewalPadList and reports it through onListLoaded,
     * onListFailed or onListError.
     */
    @Override
    public void refreshPads(XRefreshView xRefreshView) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getAutoRenewalPadList(sessionId, userId)
                .subscribeWith(new RxRefreshSubscribe("getAutoRenewalPadList", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // super runs before the view is told, so the base observer, which was
                        // given xRefreshView, handles its part of the reply first. The same order
                        // holds in onErrorCode.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.onListLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // onFail does not call super, so here only the view hears about the
                        // failure message.
                        if (mView != null) {
                            mView.onListFailed(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.onListError(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Also reads access_token and sends it, with the fixed argument "1", to getDeviceList. An
     * unset token is sent as an empty string.
     */
    @Override
    public void loadPads() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userId, "1", accessToken)
                .subscribeWith(new ObjectObserver("getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(Object object) {
                        // The cast matches the DeviceBean.class target type handed to the
                        // observer.
                        DeviceBean deviceBean = (DeviceBean) object;
                        handleDevice(deviceBean);
                    }

                    protected void handleDevice(DeviceBean data) {
                        if (mView != null) {
                            mView.setDevice(data);
                        }
                    }

                    // Error-code replies are swallowed here, and setDevice is not called for them.
                    @Override
                    protected void onErrorCode(String msg) {
                    }
                }));
    }
}
