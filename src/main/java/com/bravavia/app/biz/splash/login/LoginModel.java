/*
 * Runs the splash screen's login-related network requests and passes each outcome back to the
 * presenter. Each public method builds a request through DataManager and subscribes an
 * ObjectObserver subclass. That subclass maps success and every failure hook onto one pair of
 * presenter callbacks, and the subscription is registered with addSubscribe. Every callback first
 * checks that mPresenter is non-null and its host is alive, so results that arrive after the
 * screen is gone are dropped. Some side effects, such as resetting the base URL and writing the
 * taste flags, happen before or outside that check and so happen regardless.
 */
package com.bravavia.app.biz.splash.login;

import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.BindTasteBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

/**
 * Typed on LoginPresenter so the inherited mPresenter exposes the login callbacks directly;
 * mContext is also inherited and is used for preference access.
 */
public class LoginModel extends BaseActBizModel<LoginPresenter> {

    /**
     * First step of password auto-login: asks for an auth code for the saved user name, passing
     * false through unchanged. Each handled outcome ends in either onAuthCodeSuccess or
     * onAuthCodeFail on the presenter.
     */
    public void loginByAuthCode(String userName) {
        addSubscribe(DataManager.instance().authCode(userName, false)
                .subscribeWith(new ObjectObserver<AccessTokenBean>("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(AccessTokenBean bean) {
                        handleAuthCodeSuccess(bean);
                    }

                    // The base URL is reset to BriviTorURL's host before the liveness check, so it
                    // changes even when the presenter is gone, and the signed login check that
                    // follows uses that host.
                    protected void handleAuthCodeSuccess(AccessTokenBean bean) {
                        NetworkInitor.setBaseUrl(mContext, BriviTorURL.getHOST());
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeSuccess(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail(message);
                        }
                    }

                    // A logout response is treated as an ordinary auth-code failure, so the
                    // presenter clears the saved user and continues without login.
                    @Override
                    protected void onLoginOut(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail(message);
                        }
                    }

                    // Keeps the base handling via super, then reports failure with an empty
                    // message, which onAuthCodeFail takes as "show no toast".
                    @Override
                    protected void onFunction(Object o) {
                        super.onFunction(o);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAuthCodeFail("");
                        }
                    }
                }));
    }

    /**
     * Sends the login check for both paths: the signed-password request and the WeChat/QQ open-id
     * request. The observer captures request so that its third-party type can be handed back on
     * success.
     */
    public void checkLogin2(CheckLoginRequestBean request) {
        addSubscribe(DataManager.instance().checkLogin(request, false)
                .subscribeWith(new ObjectObserver<LoginBean>("checkLogin", LoginBean.class) {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        handleLoginSuccess(bean);
                    }

                    // Copies the access token, refresh token and user id into a TaoAccessTokenBean
                    // shared under tao_access_token_bean. This happens only while the host is
                    // alive, so a late response stores nothing and triggers nothing.
                    protected void handleLoginSuccess(LoginBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            TaoAccessTokenBean tokenBean = new TaoAccessTokenBean();
                            tokenBean.setAccessToken(bean.getAccessToken());
                            tokenBean.setRefreshToken(bean.getRefreshToken());
                            tokenBean.setUserId(bean.getUserId());
                            CCSharedData.setWebViewData("tao_access_token_bean", tokenBean);
                            mPresenter.onCheckLoginSuccess(bean, request.getThirdType());
                        }
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(message);
                        }
                    }

                    // The user-name, reset-password and image-identification hooks all keep the
                    // base behaviour via super, then report failure with the server's message.
                    @Override
                    protected void onLoginUserNameError(String message) {
                        super.onLoginUserNameError(message);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(message);
                        }
                    }

                    @Override
                    protected void onLoginOverTimeResetPassword(String message) {
                        super.onLoginOverTimeResetPassword(message);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(message);
                        }
                    }

                    @Override
                    protected void onUserImageIdentError(String message) {
                        super.onUserImageIdentError(message);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(message);
                        }
                    }

                    // The image-captcha case passes an empty message after the base handling, so
                    // onCheckLoginFail shows no toast for it.
                    @Override
                    protected void onImageCapatch(String message) {
                        super.onImageCapatch(message);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail("");
                        }
                    }


                    @Override
                    protected void onLoginOut(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail(message);
                        }
                    }

                    // Any other handled result also ends as a silent failure, which clears the
                    // saved user and moves on to control discovery.
                    @Override
                    protected void onFunction(Object o) {
                        super.onFunction(o);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckLoginFail("");
                        }
                    }

                }));
    }

    /**
     * Reads the credentials that onCheckLoginSuccess has just written, so it must run after those
     * puts. The userId entry must hold an Integer for the cast; when the key is absent it falls
     * back to 0.
     */
    public void bindTasteDevice() {
        String toke = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        addSubscribe(DataManager.instance().bindExperienceDevice(userId, sessionId, toke)
                .subscribeWith(new ObjectObserver<BindTasteBean>("bindTastePad", BindTasteBean.class) {
                    @Override
                    protected void onSuccess(BindTasteBean bean) {
                        handleBindTasteSuccess(bean);
                    }

                    // On error the flags are set to fixed values (is_apply 1, applyTasteStatus 1,
                    // empty applyTasteInfo) instead of being left stale. The flow then continues
                    // through onBindTasteFinish exactly as it does on success.
                    @Override
                    protected void onErrorCode(String message) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        CCSharedData.setAppData("applyTasteStatus", 1);
                        CCSharedData.setAppData("applyTasteInfo", "");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onBindTasteFinish();
                        }
                    }


                    // A logout gets the same fixed flag values and the same finish call, so the
                    // binding step can never stop the splash flow.
                    @Override
                    protected void onLoginOut(String message) {
                        CCSPUtil.put(mContext, "is_apply", 1);
                        CCSharedData.setAppData("applyTasteStatus", 1);
                        CCSharedData.setAppData("applyTasteInfo", "");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onBindTasteFinish();
                        }
                    }

                    // A null bean leaves the stored flags untouched but still finishes, so the
                    // presenter always advances.
                    protected void handleBindTasteSuccess(BindTasteBean bean) {
                        if (bean != null) {
                            CCSPUtil.put(mContext, "is_apply", bean.getIsApplyTaste());
                            CCSharedData.setAppData("applyTasteStatus", bean.getApplyTasteStatus());
                            CCSharedData.setAppData("applyTasteInfo", bean.getApplyTasteInfo());
                        }
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onBindTasteFinish();
                        }
                    }
                }));
    }


    /**
     * The final request on every splash path. The values it reads may still be the defaults 0 and
     * empty when no login happened. Note that the token is passed before the session id.
     */
    public void loadControlDiscover() {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String cookies = (String) CCSPUtil.get(mContext, "session_id", "");
        String toke = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().controlDiscover(userId, toke, cookies)
                .subscribeWith(new ObjectObserver<ControlItemBean>("controlDiscover", ControlItemBean.class) {
                    @Override
                    public void onSuccess(ControlItemBean controlItemBean) {
                        handleControlDiscover(controlItemBean);
                    }

                    // Both the error and logout hooks report a failure with no message, because
                    // the presenter goes to the main screen on either outcome.
                    @Override
                    public void onErrorCode(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onControlDiscoverFail();
                        }
                    }


                    @Override
                    protected void onLoginOut(String message) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onControlDiscoverFail();
                        }
                    }

                    // Hands the whole bean to the presenter, which stores it and leaves the splash
                    // screen.
                    public void handleControlDiscover(ControlItemBean controlItemBean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onControlDiscoverSuccess(controlItemBean);
                        }
                    }
                }));
    }
}
