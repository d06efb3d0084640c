/*
 * Runs the third-party and token login requests for a ThirdLoginView. authCode2 fetches an
 * AccessTokenBean for a user name and hands it back together with the name and password. The four
 * authorize calls share ThirdLoginAuthObserver, which passes an AuthLoginBean to the view or
 * reports a failure. Only accessTokenAuthorization2 gives that observer a refresh token, so only
 * that path can, on login-out, call refreshTokenByAuth, store the new tokens and session, and
 * retry once. findUserInfo fetches a UserInfo for a signed-in user id.
 */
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

public class ThirdLoginPresenterImpl extends ThirdLoginPresenter {

    @Override
    public void authCode2(final String userName, final String password) {
        addSubscribe(DataManager.instance().authCode(userName, true)
                .subscribeWith(new ObjectObserver("authCode", AccessTokenBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The observer was given AccessTokenBean.class, and this cast relies on
                        // that.
                        AccessTokenBean model = (AccessTokenBean) o;
                        handleAccessToken(model);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (null != mView) {
                            mView.accessTokenFail(errorMsg);
                        }
                    }

                    // A login-out during the auth code fetch reaches the view as the same
                    // access-token failure as an error code.
                    @Override
                    protected void onLoginOut(String errorMsg) {
                        if (null != mView) {
                            mView.accessTokenFail(errorMsg);
                        }
                    }

                    protected void handleAccessToken(AccessTokenBean model) {
                        Rlog.d("okhttp", "authCodeSuccess  userId:" + model.getUserId());

                        if (null != mView) {
                            mView.accessTokenSuccess(userName, password, model);
                        }
                    }

                    @Override
                    protected void onFunction(Object data) {
                        // The base step runs first; the view's loading then ends, and that step is
                        // skipped when the view is gone.
                        super.onFunction(data);

                        if (null == mView) {
                            return;
                        }
                        mView.endLoad();
                    }


                }));
    }

    @Override
    public void brivitorAuthorization2(String clientId, int loginType, String responseType, String account, String sign) {
        // Null refresh data and login type 0 mean a login-out here is always reported as a failure,
        // never refreshed.
        addSubscribe(DataManager.instance().brivitorAuthorization(clientId, loginType, responseType, account, sign)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void qqAuthorization2(String clientId, int loginType, String responseType, String openId, String accessToken) {
        addSubscribe(DataManager.instance().qqAuthorization(clientId, loginType, responseType, openId, accessToken)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void wechatAuthorization2(String clientId, int loginType, String responseType, String code) {
        addSubscribe(DataManager.instance().wechatAuthorization(clientId, loginType, responseType, code)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, null, null, null, null, null, 0)));
    }

    @Override
    public void accessTokenAuthorization2(String clientId, int loginType, String responseType, String userId, String accessToken, String refreshToken, String sessionId) {
        // This call supplies refresh data and the login type, so its observer can refresh the token on
        // login-out.
        addSubscribe(DataManager.instance().accessTokenAuthorization(clientId, loginType, responseType, userId, accessToken, sessionId)
                .subscribeWith(new ThirdLoginAuthObserver("authorize", AuthLoginBean.class, userId, refreshToken, clientId, responseType, sessionId, loginType)));
    }

    /**
     * One observer is made per authorize request. Its stored fields are used only to rebuild an
     * access-token request after a token refresh.
     */
    class ThirdLoginAuthObserver extends ObjectObserver {
        private String userId;
        private String refreshToken;
        private String clientId;
        private String responseType;
        private String sessionId;
        private int loginType;

        /**
         * mClazz goes up to ObjectObserver, and onSuccess casts the result it delivers to
         * AuthLoginBean.
         */
        ThirdLoginAuthObserver(@Nullable String tag, Class<AuthLoginBean> mClazz, String userId, String refreshToken, String clientId, String responseType, String sessionId, int loginType) {
            super(tag, mClazz);
            this.userId = userId;
            this.refreshToken = refreshToken;
            this.clientId = clientId;
            this.responseType = responseType;
            this.sessionId = sessionId;
            this.loginType = loginType;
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

        /**
         * There are two error overloads: this one passes the server's own code through, while the
         * message-only one below substitutes AuthConstants.ERROR_UNKNOWN.
         */
        @Override
        protected void onErrorCode(int errorCode, String errorMsg) {
            if (null != mView) {
                mView.onGetThirdLoginAuthCodeFailed(errorCode, errorMsg);
            }
        }

        @Override
        protected void onErrorCode(String errorMsg) {
            if (null != mView) {
                mView.onGetThirdLoginAuthCodeFailed(AuthConstants.ERROR_UNKNOWN, errorMsg);
            }
        }


        /**
         * A refresh needs both a non-empty refresh token and the access-token login type.
         * TextUtils.isEmpty treats null as empty, so the null refresh token passed by the account,
         * QQ and WeChat calls always leads to the failure branch.
         */
        @Override
        protected void onLoginOut(String errorMsg) {
            //当授权登陆失败，登陆失效，这里刷新refresh token
            if (!TextUtils.isEmpty(refreshToken) && loginType == LoginAuthorizationActivity.SERVER_LOGIN_TYPE_ACCESS_TOKEN) {
                refreshTokenByAuth(userId, refreshToken, clientId, responseType, sessionId, loginType);
            } else {
                if (null != mView) {
                    mView.onGetThirdLoginAuthCodeFailed(AuthConstants.ERROR_UNKNOWN, errorMsg);
                }
            }
        }
    }

    /**
     * Sends the refresh with the old refresh token, user id and session; the other values travel
     * in the observer so the retry can rebuild the authorize request.
     */
    public void refreshTokenByAuth(String userId, String refreshToken, String clientId, String responseType, String sessionId, int loginType) {
        addSubscribe(DataManager.instance().refreshTokenByAuthLogin(refreshToken, userId, sessionId)
                .subscribeWith(new RefreshTokenObserver("refreshTokenByAuth", clientId, responseType, sessionId, userId, loginType)));
    }

    /**
     * Handles the refresh reply: on code 0 it saves the new tokens and repeats the access-token
     * authorization, and every other path ends in notifyAuthFailed.
     */
    class RefreshTokenObserver extends BaseJSONObserver {
        private String clientId;
        private String responseType;
        private String sessionId;
        private String userId;
        private int loginType;

        RefreshTokenObserver(String flag, String clientId, String responseType, String sessionId, String userId, int loginType) {
            super(flag);
            this.clientId = clientId;
            this.responseType = responseType;
            this.sessionId = sessionId;
            this.userId = userId;
            this.loginType = loginType;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            // A null body counts as a failed refresh.
            if (jsonObject == null) {
                notifyAuthFailed();
            } else {
                try {
                    // getInteger returns an Integer. If "code" is absent, unboxing it throws and
                    // the catch reports failure; a missing "response" fails the same way once
                    // response is null.
                    int code = jsonObject.getInteger("code");
                    if (code == 0) {
                        AuthRefreshTokenBean response = jsonObject.getObject("response", AuthRefreshTokenBean.class);
                        String accToken = response.getAccessToken();
                        String refToken = response.getRefreshToken();
                        String newSession = response.getSessionId();
                        // The new values overwrite the stored access_token, refresh_token and
                        // session_id before the retry, so later reads of those keys see the
                        // refreshed session.
                        CCSPUtil.put(mContext, "access_token", accToken);
                        CCSPUtil.put(mContext, "refresh_token", refToken);
                        CCSPUtil.put(mContext, "session_id", newSession);
                        // The retry builds a fresh observer carrying the new session and no
                        // refresh token, so a second login-out is reported, not refreshed.
                        accessTokenAuthorization2(clientId, loginType, responseType, userId, accToken, null, newSession);
                    } else {
                        notifyAuthFailed();
                    }
                } catch (Exception e) {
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
                // Reports the same fixed error code with an empty message, whatever caused the
                // failure.
                mView.onGetThirdLoginAuthCodeFailed(1100001, "");
            }
        }
    }

    @Override
    public void findUserInfo(final int userId, String accessToken, String sessionId) {
        // Returns with no view callback when there is no context, the user id is 0, or the token
        // or session is null or empty.
        if (null == mContext || userId == 0 || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        addSubscribe(DataManager.instance().getUserInfo(userId, accessToken, sessionId)
                .subscribeWith(new ObjectObserver("findUserInfo", UserInfo.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        UserInfo userInfo = (UserInfo) o;
                        handleUserInfo(userInfo);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {

                    }

                    @Override
                    protected void onLoginOut(String errorMsg) {

                    }
                    protected void handleUserInfo(UserInfo userInfo) {
                        if (mView != null) {
                            // userId is captured from the final parameter and returned with the
                            // UserInfo, so the view gets the info together with the id that was
                            // requested.
                            mView.findUserInfoSuccess(userId, userInfo);
                        }
                    }


                }));
    }
}
