/*
 * Drives the red bean record screen: the paged record history, pending red beans and claiming
 * them, pad exchange standards and exchanges, the user profile, the device list and exchange
 * rates. Each public method reads credentials from CCSPUtil, makes one DataManager request and
 * subscribes an observer whose callbacks pass results to mView, skipping the call when mView is
 * null. Methods that read from mContext return early when it is null. rbcWaitReceiveList and
 * receiveRbc read from SingletonHolder.APPLICATION instead, so they run without a context. No
 * method calls another, so they can be invoked in any order.
 */
package com.bravavia.task.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.RbcRateBean;
import com.bravavia.basic.bean.ReceiveRedBeanList;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.task.activity.RedBeanRecordActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class RedBeanRecordPresenterImpl extends com.bravavia.task.presenter.RedBeanRecordPresenter {
    /**
     * Returns with no request when mContext is null; otherwise fetches one page of records, with
     * pageNum and pageSize chosen by the caller.
     */
    @Override
    public void getRbcRecord(XRefreshView refreshView, int pageNum, int pageSize) {
        if (mContext == null) {
            return;
        }
        // Credentials are read on every call, so a login that happens between calls is reflected
        // in the next request.
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userID = (int) CCSPUtil.get(mContext, "userId", 0);
        // All numbers in this request, including pageNum and pageSize, are sent as strings.
        addSubscribe(DataManager.instance().getRbcRecord(sessionId, String.valueOf(userID),
                String.valueOf(pageNum), String.valueOf(pageSize))
                .subscribeWith(new RxRefreshSubscribe(
                        "getRbcRecord", refreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.showRecords(jsonObject);
                        }
                    }

                    // onFail does not call super; it passes only the error message to the view's
                    // switchBaseUrlAndLoad, while error codes still run the superclass handler
                    // first.
                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.switchBaseUrlAndLoad(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.onRecordRequestFailed(jsonObject);
                        }
                    }
                }));
    }

    /**
     * Credentials come from SingletonHolder.APPLICATION rather than mContext, so there is no
     * context check, and remindType is passed through unchanged; onSuccess receives a
     * ReceiveRedBeanList.
     */
    @Override
    public void rbcWaitReceiveList(String remindType) {
        String  sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int    userId    = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken   = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        addSubscribe(DataManager.instance().rbcWaitReceiveList(userId, accessToken, sessionId, remindType)
                .subscribeWith(new ObjectObserver<ReceiveRedBeanList>(
                        "rbcWaitReceiveList", ReceiveRedBeanList.class) {
                    @Override
                    protected void onSuccess(ReceiveRedBeanList receiveRedBeanList) {
                        handleReceiveList(receiveRedBeanList);
                    }

                    // Error codes and logouts are both ignored here, so the view shows nothing
                    // when the pending list cannot be loaded.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    // Logs the success and hands the list to showReceiveTip, both only when mView
                    // is set.
                    protected void handleReceiveList(ReceiveRedBeanList list) {
                        if (mView != null) {
                            Rlog.d(
                                    "ReceiveRedBean",
                                    "获取红豆待领取列表成功");
                            mView.showReceiveTip(list);

                        }
                    }
                }));
    }

    /**
     * Claims the pending red beans with the same three credentials as rbcWaitReceiveList but no
     * remind type; the response body is not inspected, so any onSuccess shows the success tip.
     */
    @Override
    public void receiveRbc() {
        String  sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int    userId    = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken   = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");
        addSubscribe(DataManager.instance().receiveRbc(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<JSONObject>(
                        "receiveRbc", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject msg) {
                        handleReceiveSuccess(msg);
                    }

                    // A claim error is logged with its message, but the view only gets a generic
                    // failure tip and never sees the message.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            Rlog.d("ReceiveRedBean",
                                    "领取红豆失败 receiveRbcError msg" + errorMsg);
                            mView.showReceiveFailTip();
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    // This logs even when mView is null, whereas the error path logs only when
                    // mView is set.
                    protected void handleReceiveSuccess(JSONObject object) {

                        Rlog.d(
                                "ReceiveRedBean",
                                "领取红豆成功 receiveRbcSuccess");
                        if (mView != null) {
                            mView.showReceiveSuccessTip();
                        }
                    }
                }));
    }

    /**
     * Returns when mContext is null; sign and padCode are sent as given along with the session and
     * user id. Error codes go to onCommonFailed and onFail messages to onLoadFailed.
     */
    @Override
    public void getPadRbcStandard(String sign, String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int    userID    = (int) CCSPUtil.get(mContext, "userId", 0);
        // getPadRbcStandard and getPadRbcStandardIos send the same request; only the log tag and
        // the success callback differ.
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userID, sign, padCode)
                .subscribeWith(new BaseJSONObserver(
                        "getPadRbcStandard") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onExchangeListLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCommonFailed(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onLoadFailed(error.getErrorMsg());
                        }
                    }
                }));
    }

    /**
     * Returns when mContext is null. Results go three ways: success to onExchangeSuccess with the
     * days, an error-code JSON to onResultFailed, and the onFail message to onConnectFailed.
     */
    @Override
    public void exchangeDevice(String padCode, final int days) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int    userID    = (int) CCSPUtil.get(mContext, "userId", 0);
        // Days are sent as a string and echoed back to the view with the result.
        addSubscribe(DataManager.instance().exchangeDevice(sessionId, userID, padCode,
                String.valueOf(days))
                .subscribeWith(new BaseJSONObserver(
                        "exchangeDevice") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onExchangeSuccess(jsonObject, days);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onResultFailed(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onConnectFailed(error.getErrorMsg());
                        }
                    }
                }));
    }

    /**
     * Returns when mContext is null. An error code makes the view reload with roll polling, and
     * this is the only method in the class that reports a logout through onKickedOut.
     */
    @Override
    public void getUserInfo() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int    userID    = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken   = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getUserInfo(userID, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<UserInfo>(
                        "findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.reloadWithRollPolling(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.onKickedOut(msg);
                        }
                    }

                    protected void handleUserInfo(UserInfo userInfo) {
                        if (mView != null) {
                            mView.onUserInfoLoaded(userInfo);
                        }
                    }
                }));
    }

    /**
     * Keep its failure handling in step with getPadRbcStandard: both call onCommonFailed and
     * onLoadFailed with the same arguments, so the view cannot tell from those callbacks which of
     * the two requests failed.
     */
    @Override
    public void getPadRbcStandardIos(String sign, String padCode) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int    userID    = (int) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().getPadRbcStandard(sessionId, userID, sign,
                padCode)
                .subscribeWith(new BaseJSONObserver(
                        "getPadRbcStandardIos") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onIosListLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onCommonFailed(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if (mView != null) {
                            mView.onLoadFailed(error.getErrorMsg());
                        }
                    }
                }));
    }

    /**
     * The fixed string "1" is passed between the user id and the access token. The argument order
     * here starts with the session id, while getUserInfo starts with the user id.
     */
    @Override
    public void getDeviceList() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int    userID    = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken   = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getDeviceList(sessionId, userID, "1", accessToken)
                .subscribeWith(new ObjectObserver<DeviceBean>(
                        "getDeviceList", DeviceBean.class) {
                    @Override
                    protected void onSuccess(DeviceBean deviceBean) {
                        handleDeviceList(deviceBean);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.onPadListFailed(errorMsg);
                        }
                    }

                    // A logout is reported as a pad list failure with an empty message, so the
                    // view cannot tell it apart from an error code whose message is empty.
                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.onPadListFailed("");
                        }
                    }

                    protected void handleDeviceList(DeviceBean deviceBean) {
                        if (mView != null) {
                            mView.onPadListLoaded(deviceBean);
                        }
                    }
                }));
    }

    @Override
    public void getRbcExchangeRate(final String padType, final String padGrade) {
        // This has no context check and sends no session or user credentials, only the pad type and
        // grade.
        addSubscribe(DataManager.instance().getRbcExchangeRate(padType, padGrade)
                .subscribeWith(new ObjectObserver<RbcRateBean>(
                        "exchangePadTimeRate", RbcRateBean.class) {
                    @Override
                    protected void onSuccess(RbcRateBean rbcRateBean) {
                        handleRate(rbcRateBean);
                    }

                    // The error message is shown directly through ToastHelper rather than through
                    // mView, so it appears even when mView is null; logout is not overridden here.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        ToastHelper.show(errorMsg);
                    }

                    // Needs both mView and a non-null rateBean. padType and padGrade are final, so
                    // the view gets the rate paired with the exact type and grade this request was
                    // made for, even if the caller has since asked for another.
                    protected void handleRate(RbcRateBean rateBean) {
                        if (mView != null && rateBean != null) {
                            mView.cacheExchangeRate(padType,
                                    padGrade, rateBean.getRbcRate());
                        }
                    }
                }));
    }
}
