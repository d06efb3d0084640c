package com.bravavia.user.presenter.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.user.AuthConstants;
import com.bravavia.user.activity.LoginAuthorizationActivity;
import com.bravavia.user.bean.AuthLoginBean;
import com.bravavia.user.bean.AuthRefreshTokenBean;
import com.bravavia.user.presenter.ThirdLoginPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * All authorization calls share ThirdLoginAuthObserver; only the access-token path can refresh and
 * retry.
 */
public class ThirdLoginPresenterImpl extends ThirdLoginPresenter {

    @Override
    public void authCode2(final String openId, final String appId) {
        // The true flag is passed through to DataManager unchanged.
        addSubscribe(DataManager.instance().authCode(openId, true)
                .subscribeWith(new ObjectObserver("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        AccessTokenBean model = (AccessTokenBean) o;
                        handleAccessToken(model);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (null != mView) {
                            mView.accessTokenFail(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {
                        // An expired login is reported to the view as an ordinary token failure.
                        if (null != mView) {
                            mView.accessTokenFail(errorMsg);
                        }
                    }

                    protected void handleAccessToken(AccessTokenBean model) {
                        Rlog.d("okhttp", "authCodeSuccess  userId:" + model.getUserId());

                        if (null != mView) {
                            // The view gets back the two strings this call started with, along
                            // with the token bean.
                            mView.accessTokenSuccess(openId, appId, model);
                        }
                    }

                    @Override
                    protected void onFunction(Object data) {
                        // Keeps the base handling, then stops the view's loading state.
                        super.onFunction(data);

                        if (null == mView) {
                            return;
                        }
                        mView.endLoad();
                    }


                }));
    }

    @Override
    public void brivitorAuthorization2(String token, int type, String openId, String secret, String uuid) {
        // Null refresh data and type 0 mean a login-out here is always reported as a failure,
        // never refreshed.
        addSubscribe(DataManager.instance().brivitorAuthorization(token, type, openId, secret, uuid)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void qqAuthorization2(String token, int type, String openId, String secret, String uuid) {
        addSubscribe(DataManager.instance().qqAuthorization(token, type, openId, secret, uuid)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void wechatAuthorization2(String token, int type, String openId, String secret) {
        addSubscribe(DataManager.instance().wechatAuthorization(token, type, openId, secret)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void accessTokenAuthorization2(String token, int type, String openId, String secret, String nickName, String headImage, String uuid) {
        // This call supplies refresh data and the type, so its observer can refresh the token on
        // login-out.
        addSubscribe(DataManager.instance().accessTokenAuthorization(token, type, openId, secret, nickName, uuid)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, secret, headImage, token, openId, uuid, type)));
    }

    /**
     * Holds what a token refresh needs, so an expired login can recover without the user.
     */
    class ThirdLoginAuthObserver extends ObjectObserver {
        private String loginAccount;
        private String refreshToken;
        private String authNickname;
        private String authHeadImage;
        private String authSecret;
        private int authType;

        /**
         * Fields are stored in the order received; each caller fixes which value lands in which
         * slot.
         */
        ThirdLoginAuthObserver(@Nullable String tag, Class<AuthLoginBean> mClazz, String loginAccount, String refreshToken, String authNickname, String authHeadImage, String authSecret, int authType) {
            super(tag, mClazz);
            this.loginAccount = loginAccount;
            this.refreshToken = refreshToken;
            this.authNickname = authNickname;
            this.authHeadImage = authHeadImage;
            this.authSecret = authSecret;
            this.authType = authType;
        }

        @Override
        protected void onSuccess(Object data) {
            AuthLoginBean bean = (AuthLoginBean) data;
            notifyAuthSuccess(bean);
        }


        protected void notifyAuthSuccess(AuthLoginBean bean) {
            if (null != mView) {
                mView.onGetThirdLoginAuthCodeSuccess(bean);
            }
        }

        @Override
        protected void onErrorCode(int errorCode, String errorMsg) {
            if (null != mView) {
                mView.onGetThirdLoginAuthCodeFailed(errorCode, errorMsg);
            }
        }

        @Override
        protected void onErrorCode(String errorMsg) {
            if (null != mView) {
                // Errors without a code are reported with the fixed code 4.
                mView.onGetThirdLoginAuthCodeFailed(AuthConstants.ERROR_UNKNOWN, errorMsg);
            }
        }


        @Override
        protected void onLoginOut(String errorMsg) {
            //当授权登陆失败，登陆失效，这里刷新refresh token
            if (!TextUtils.isEmpty(refreshToken) && authType == LoginAuthorizationActivity.SERVER_LOGIN_TYPE_ACCESS_TOKEN) {
                refreshTokenByAuth(loginAccount, refreshToken, authNickname, authHeadImage, authSecret, authType);
            } else {
                if (null != mView) {
                    mView.onGetThirdLoginAuthCodeFailed(AuthConstants.ERROR_UNKNOWN, errorMsg);
                }
            }
        }
    }

    /**
     * Requests fresh tokens, then RefreshTokenObserver retries the access-token authorization.
     */
    public void refreshTokenByAuth(String refreshToken, String session_id, String nickName, String headImage, String secret, int type) {
        addSubscribe(DataManager.instance().refreshTokenByAuthLogin(session_id, refreshToken, secret)
                .subscribeWith(new RefreshTokenObserver("refreshTokenByAuth", nickName, headImage, secret, refreshToken, type)));
    }

    /**
     * Saves the refreshed tokens and session, then repeats the authorization with them.
     */
    class RefreshTokenObserver extends BaseJSONObserver {
        private String userName;
        private String thirdId;
        private String gender;
        private String headImage;
        private int loginType;

        RefreshTokenObserver(String flag, String userName, String thirdId, String gender, String headImage, int loginType) {
            super(flag);
            this.userName = userName;
            this.thirdId = thirdId;
            this.gender = gender;
            this.headImage = headImage;
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // A null body counts as a failed refresh.
            if (jsonObject == null) {
                notifyAuthFailed();
            } else {
                try {
                    // A missing code field throws during unboxing, and the catch below turns that
                    // into a failure.
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        AuthRefreshTokenBean response = jsonObject.getObject("response", AuthRefreshTokenBean.class);
                        String accToken = response.getAccessToken();
                        String refToken = response.getRefreshToken();
                        String newSession = response.getSessionId();
                        // Tokens and the session are saved before the retry, so later reads of
                        // preferences see the new values.
                        CCSPUtil.put(mContext, "access_token", accToken);
                        CCSPUtil.put(mContext, "refresh_token", refToken);
                        CCSPUtil.put(mContext, "session_id", newSession);
                        // The retry builds a fresh observer carrying the new session as its
                        // refresh data.
                        accessTokenAuthorization2(userName, loginType, thirdId, headImage, accToken, null, newSession);
                    } else {
                        notifyAuthFailed();
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing response object, is reported as a
                    // failed refresh.
                    notifyAuthFailed();
                }
            }
        }

        @Override
        public void onFail(ErrorBean errorBean) {
            notifyAuthFailed();
        }

        @Override
        public void onErrorCode(JSONObject jsonObject) {
            notifyAuthFailed();
        }

        private void notifyAuthFailed() {
            if (null != mView) {
                // Every refresh failure reaches the view with the same fixed code and an empty
                // message.
                mView.onGetThirdLoginAuthCodeFailed(1100001, "");
            }
        }
    }

    @Override
    public void findUserInfo(final int userId, String sessionId, String signKey) {
        // All inputs are required; a missing one skips the request without notifying the view.
        if (null == mContext || userId == 0 || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(signKey)) {
            return;
        }
        addSubscribe(DataManager.instance().getUserInfo(userId, sessionId, signKey)
                .subscribeWith(new ObjectObserver("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        UserInfo userInfo = (UserInfo) o;
                        handleUserInfo(userInfo);
                    }

                    // Business errors and an expired login are ignored, so the view gets no
                    // callback.
                    @Override
                    protected void onErrorCode(String errorMsg) {

                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {

                    }
                    protected void handleUserInfo(UserInfo userInfo) {
                        if (mView != null) {
                            // The id captured from the call is sent back to the view along with
                            // the loaded info.
                            mView.findUserInfoSuccess(userId, userInfo);
                        }
                    }


                }));
    }
}
