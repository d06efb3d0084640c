/*
 * Issues two network requests for a single pad, a renewal and a detail lookup, and routes each
 * outcome back to the presenter. Both methods read the session id and user id through CCSPUtil,
 * subscribe an anonymous observer to the DataManager observable and hand the subscription to
 * addSubscribe. Every callback first checks that the presenter exists and that its host is still
 * alive, so results arriving after the host is gone are dropped. Neither method does anything
 * while mContext is null.
 */
package com.bravavia.device.biz.detail;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadDetailModel extends BaseFragBizModel<PadSinglePresenter> {
    
    /**
     * Renews the pad identified by padID and passes that id back with every result, so the
     * presenter can tell which pad a callback concerns.
     */
    public void renewPad(final String padID) {
        if (mContext == null) {
            return;
        }
        // The defaults given here are an empty session id and user id 0, and the request is sent
        // with whatever values come back.
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        addSubscribe(DataManager.instance().renewalPad(userId, sessionID, padID)
                .subscribeWith(new BaseJSONObserver("renewalPad") {

                    @Override
                    public void onSuccess(JSONObject jsonObj) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                mPresenter.onRequestSuccess(jsonObj, padID);
                            }
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                mPresenter.onRequestError(errorBean, padID);
                            }
                        }
                    }

                    // A response carrying a server error code goes to onReplaceResult, not
                    // onRequestError, so the presenter handles it apart from the ErrorBean path in
                    // onFail.
                    @Override
                    public void onErrorCode(JSONObject jsonObj) {
                        if (mPresenter != null) {
                            if (mPresenter.isHostSurvival()) {
                                mPresenter.onReplaceResult(jsonObj, padID);
                            }
                        }
                    }
                }));
    }
    
    /**
     * Loads a pad's details by pad code and clickHome flag; success reports the pad as online, and
     * both error codes and a logout report it as not ready.
     */
    public void loadPadDetail(final String padCode, final String clickHome) {
        if (mContext == null) {
            return;
        }
        String sessionID = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        // Argument order differs from renewalPad: getPadDetail takes the session id before the
        // user id.
        addSubscribe(DataManager.instance().getPadDetail(sessionID,userId,padCode,clickHome)
                .subscribeWith(new ObjectObserver("getPadDetail", PadBean.class) {

                    @Override
                    protected void onSuccess(Object padBean) {
                        notifyPadDetail((PadBean) padBean);
                    }

                    // Declared inside the anonymous observer, so only this observer's callbacks
                    // can reach it.
                    protected void notifyPadDetail(PadBean padBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.notifyPadOnline(padBean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMessage) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.notifyPadNotReady(errorMessage);
                        }
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.notifyPadNotReady(message);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObj, boolean sIsJson) {
                        // Calls super first so the base observer still handles the response, then
                        // logs the raw JSON under the PadDetail tag.
                        super.onSuccessJson(jsonObj, sIsJson);
                        Rlog.d("PadDetail","onSuccessJson:"+jsonObj);
                    }
                }));
    }
}
