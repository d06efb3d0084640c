/*
 * Opens the right authorization screen for the current pad once its grant info has been fetched
 * from the server. handle first requires a bound phone, then asks the nested AuthorizationRequest
 * holder to call getAuthorizationInfo. The holder's observer passes success, failure and
 * error-code replies back to the private callbacks here, but only while the host is alive. The
 * requestPending flag stops a second request while one is in flight, and each of the three
 * callbacks resets it. On success, the grant code, the pad's grant status and a stored
 * "first_come_author" flag together pick the guide screen, the authorization screen or the
 * authorization-info screen.
 */
package com.bravavia.device.biz.pad.action;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.CommonJsonUtil;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.GrantBean;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.biz.pad.action.base.BaseActionHolder;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class AuthorizationAction extends BaseAction<AuthorizationAction.AuthorizationRequest> {

    /**
     * True when no request is in flight. handle clears it before sending, so repeated taps do not
     * send duplicate requests.
     */
    private boolean requestPending = true;

    public AuthorizationAction(PadManagePanelPresenter host) {
        super(host);
        // Builds the lazyHolder that handle uses, giving it a back reference to this action so
        // replies can reach the private callbacks.
        createLazyHolder(new AuthorizationRequest(this));
    }

    @Override
    public void handle(PadBean remindData) {
        if (remindData == null) {
            return;
        }
        // Reads the bound phone from shared user data. A null or empty value counts as unbound,
        // which sends the user to the bind-phone screen instead of sending a request.
        String userBindPhone = (String) CCSharedData.getUserData("user_bind_phone");
        boolean isPhoneBind = !TextUtils.isEmpty(userBindPhone);
        if (isPhoneBind) {
            if (remindData.getPadCode() == null) {
                return;
            }
            if (requestPending) {
                requestPending = false;
                lazyHolder.requestAuthorization(remindData.getPadCode());
            }
        } else {
            ToastHelper.show("需要先绑定手机号");
            GlobalJumpUtil.launchBindPhone(context);
        }
    }


    private void onAuthInfoLoaded(JSONObject result) {
        // Reset first, so the early returns below still let a later tap send a new request.
        requestPending = true;
        PadBean curPad = host.getHostFragment().getCurrentPad();
        if (curPad == null) {
            return;
        }
        GrantBean bean = CommonJsonUtil.grantInfo(result);
        // An unparsable reply returns early without opening any screen.
        if (bean == null) {
            return;
        }
        // Only an empty grant code together with a pad grant status of "0" takes this branch with
        // the bare pad. Any other pair, such as a non-empty code, builds a GrantListBean instead.
        if ("".equals(bean.getmGrantCode()) && "0".equals(curPad.getPadGrantStatus())) {
            // When the flag was never stored it defaults to true, so a first visit opens the guide
            // in mode 0 with the pad itself.
            Boolean isFirstEnter = (Boolean) CCSPUtil.get(
                    context,
                    "first_come_author", true);
            if (isFirstEnter) {
                //授权指南
                GlobalJumpUtil.launchPadAuthGuide(context, 0, curPad);
            } else {
                GlobalJumpUtil.launchAuthorization(context, curPad);
            }
        } else {
            // Combines the pad's expiry, remaining-time and recovery fields with the parsed grant
            // bean, so the target screen gets both in one object.
            GrantListBean grantListBean = new GrantListBean(
                    curPad.getExpireTime(),
                    curPad.getLeftRecoveryDays(),
                    curPad.getLeftOnlineTime(),
                    curPad.getLeftControlTime(),
                    curPad.getLeftTimeInHour(),
                    curPad.getLeftTimeInMinute(),
                    curPad.getPadCode(),
                    curPad.getPadName(),
                    curPad.getRecoveryStatus(),
                    bean);
            Boolean isFirstEnter = (Boolean) CCSPUtil.get(
                    context,
                    "first_come_author", true);
            if (isFirstEnter) {
                // Guide mode 1 receives the grant list bean. The same two boolean flags go to both
                // possible targets.
                GlobalJumpUtil.launchPadAuthGuide(context, 1, grantListBean, false, true);
            } else {
                GlobalJumpUtil.launchAuthorizationInfo(context, grantListBean, false, true);
            }
        }
        requestPending = true;
    }

    private void onAuthRequestFailed(String errMsg) {
        // Resets the flag so the user can retry after a network failure. errMsg is not shown; the
        // toast text is fixed.
        requestPending = true;
        ToastHelper.show("请检查网络！！");
    }

    private void onAuthErrorCode(JSONObject errResult) {
        ToastHelper.show(errResult.getString("resultInfo"));
        requestPending = true;
        // Passes the server's resultCode to UpdateApkUtil's isNeedUpdata check, using the host
        // fragment's fragment manager.
        UpdateApkUtil.getInstance(host.getHostFragment().getFragmentManager()).isNeedUpdata(errResult.getInteger("resultCode"));
    }

    /**
     * Performs the network call for the action. Each reply is forwarded only if the action is
     * non-null and isHostAlive returns true.
     */
    static class AuthorizationRequest extends BaseActionHolder<AuthorizationAction> {

        AuthorizationRequest(AuthorizationAction action) {
            super(action);
        }

        void requestAuthorization(String padCode) {
            if (context == null) {
                return;
            }
            // Session id and user id come from preferences, defaulting to "" and 0 when they are
            // absent.
            String sessionId = (String) CCSPUtil.get(context,
                    "session_id", "");
            int userId = (int) CCSPUtil.get(context,
                    "userId", 0);

            // Registered through addDisposable so the holder can dispose of the subscription.
            addDisposable(DataManager.instance().getAuthorizationInfo(
                    sessionId,
                    userId,
                    padCode)
                    .subscribeWith(new BaseJSONObserver(
                            "getAuthorizationInfo") {
                        @Override
                        public void onSuccess(JSONObject resultJson) {
                            if (action != null && action.isHostAlive()) {
                                action.onAuthInfoLoaded(resultJson);
                            }
                        }

                        @Override
                        public void onFail(ErrorBean errorBean) {
                            if (action != null && action.isHostAlive()) {
                                action.onAuthRequestFailed(errorBean.getErrorMsg());
                            }
                        }

                        @Override
                        public void onErrorCode(JSONObject errResult) {
                            if (action != null && action.isHostAlive()) {
                                action.onAuthErrorCode(errResult);
                            }
                        }
                    }));
        }
    }

}
