/*
 * Sends the three red-bean requests: loading the list waiting to be received, closing records, and
 * receiving. Each reads the session id, user id and access token from CCSPUtil, subscribes an
 * ObjectObserver to the matching DataManager call, and passes the result to
 * ReceiveRedBeanPresenter through mPresenter. Each call into the presenter is guarded by a null
 * check and isHostSurvival, so replies that arrive after the host is gone are dropped.
 */
package com.bravavia.app.biz.presenter.padlist;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ReceiveRedBeanList;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 领取红豆、关闭红豆功能的业务类，提供相关接口的网络访问功能。
 * 继承自{@link BaseActBizModel}，用于在MainActivity中处理红豆相关的副功能。
 */
public class ReceiveRedBeanModel extends BaseActBizModel<ReceiveRedBeanPresenter> {

    /**
     * 获取待领取的红豆列表。
     */
    public void loadWaitReceiveList(String statusType) {
        // Credentials are read again on each request, so a login change is seen on the next call.
        // Missing keys fall back to an empty string and 0, and the userId cast only works if the
        // value was stored as an Integer.
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        // The subscription is handed to addSubscribe from BaseActBizModel, and the observer is
        // tagged with the request name and parsed into ReceiveRedBeanList.
        addSubscribe(DataManager.instance()
                .rbcWaitReceiveList(userId, accessToken, sessionId, statusType)
                .subscribeWith(new ObjectObserver<ReceiveRedBeanList>("rbcWaitReceiveList", ReceiveRedBeanList.class) {
                    @Override
                    protected void onSuccess(ReceiveRedBeanList o) {
                        this.handleWaitReceiveList(o);
                    }

                    protected void handleWaitReceiveList(ReceiveRedBeanList result) {
                        // The presenter, or its host, may be gone by the time the reply arrives,
                        // so the result is only delivered while both are alive.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("ReceiveRedBean", "获取红豆待领取列表成功");
                            mPresenter.onWaitReceiveListLoaded(result);
                        }
                    }

                    // Errors and logout replies for this request do nothing, so a failed load
                    // simply leaves the presenter's current bubble state as it was.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                    }

                    @Override
                    protected void onLoginOut(String s) {
                    }
                }));
    }

    /**
     * 关闭或批量关闭待领取红豆记录。
     */
    public void closeRedBeanRecord(String recordId) {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        // The recordId may hold a single id or several ids joined by commas, and it is passed
        // through unchanged.
        addSubscribe(DataManager.instance()
                .closeRbcRecord(userId, accessToken, sessionId, recordId)
                .subscribeWith(new ObjectObserver<JSONObject>("closeRbcRecord", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject o) {
                        this.handleCloseSuccess(o);
                    }

                    // A failed close is only logged. The presenter is not told, and the records
                    // stay as they were on the server side.
                    @Override
                    protected void onErrorCode(String s) {
                        Rlog.d("ReceiveRedBean", "关闭接口请求失败 closeRbcRecordError");
                    }

                    protected void handleCloseSuccess(JSONObject o) {
                        Rlog.d("ReceiveRedBean", "关闭接口请求成功 closeRbcRecordSuccess");
                        // The success log is written before this guard, so it appears even when
                        // the host has already gone.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCloseSuccess();
                        }
                    }

                    @Override
                    protected void onLoginOut(String s) {
                    }
                }));
    }

    /**
     * 领取红豆。
     */
    public void receiveRedBean() {
        String sessionId = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "session_id", "");
        int userId = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "access_token", "");

        // No record ids are sent here; the request carries only the user credentials.
        addSubscribe(DataManager.instance()
                .receiveRbc(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver<JSONObject>("receiveRbc", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject o) {
                        this.handleReceiveSuccess(o);
                    }

                    @Override
                    protected void onErrorCode(String s) {
                        // A receive failure is the only error in this class that reaches the UI,
                        // through the fail tip that also dismisses the receive dialog.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            Rlog.d("ReceiveRedBean", "领取红豆是吧 receiveRbcError msg" + s);
                            mPresenter.showReceiveFailTip();
                        }
                    }

                    // On success the presenter swaps the receive dialog for a success tip, which
                    // closes itself after a delay.
                    protected void handleReceiveSuccess(JSONObject o) {
                        Rlog.d("ReceiveRedBean", "领取红豆成功 receiveRbcSuccess");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.showReceiveSuccessTip();
                        }
                    }

                    // Logout replies are ignored here as in the other two requests.
                    @Override
                    protected void onLoginOut(String s) {
                    }
                }));
    }
}
