/*
 * Re-authenticates a user from the modify-user screen in two chained requests and reports the
 * outcome to the view. authCode fetches an auth code and sign key, computes the signed password
 * and, while a view is attached, calls checkLogin with a CheckLoginRequestBean. checkLogin stores
 * the returned tokens for web views and reports success, while each of its error callbacks ends
 * loading and asks the view for a re-login with a message. loadControlDiscover refreshes control
 * items from the saved session, reporting onDataUpdated on failure.
 */
package com.bravavia.user.presenter.impl;

import android.support.v4.app.Fragment;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.login.AppUpdateHelper;
import com.bravavia.user.view.impl.ModifyUserFragment;
import com.jalvinia.libnetwork.NetworkManager;
import com.brivitor.libcommon.commonutil.StringHelper;

public class ModifyUserPresenterImpl extends com.bravavia.user.presenter.ModifyUserPresenter {

    @Override
    public void authCode(Fragment fragment,String userName, String passWord) {
        ObjectObserver subscribe = new ObjectObserver("authCode",
                AccessTokenBean.class) {
            @Override
            protected void onSuccess(Object beanObject) {
                handleAccessToken((AccessTokenBean) beanObject);
            }

            protected void handleAccessToken(AccessTokenBean accessTokenBean) {
                // Logs the host address through NetworkManager first, whether or not a view is
                // attached.
                NetworkManager.getInstance().log(AppBuildConfig.HOST_ADDRESS);
                if (mView != null) {
                    String signKey = accessTokenBean.getSignKey();
                    // 签名密码: md5(md5(userId + "##" + 密码) + signKey)
                    String MD5_One = accessTokenBean.getUserId() + "##" + passWord;
                    // Worked example with userId 42 and password "pw1": the first input is
                    // "42##pw1", hashed once; that hash string gets signKey appended and is hashed
                    // again, giving signPwd. The plain password never goes into the request bean.
                    String MD5_last = StringHelper.stringToMD5(MD5_One);
                    String SIGNPWD = StringHelper.stringToMD5(MD5_last + signKey);
                    CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
                    checkLoginRequestBean.setUserName(userName);
                    checkLoginRequestBean.setAuthCode(accessTokenBean.getAuthCode());
                    checkLoginRequestBean.setSignPwd(SIGNPWD);
                    checkLoginRequestBean.setFragment(fragment);
                    // The second request starts only while the view is attached; if it is gone,
                    // the flow stops after the auth code with no callback.
                    checkLogin(checkLoginRequestBean);
                }
            }

            @Override
            protected void onErrorCode(String messageInfo) {
                if (mView != null) {
                    // Error-code and logged-out outcomes both end in onLoginFailed with the server
                    // message.
                    mView.onLoginFailed(messageInfo);

                }
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                if (mView != null) {
                    mView.onLoginFailed(messageInfo);

                }
            }


            @Override
            protected void onFunction(Object beanObject) {
                super.onFunction(beanObject);
                if (mView != null) {
                    // A function payload from the auth-code step counts as a failure with an empty
                    // message.
                    mView.onLoginFailed("");
                }

            }
        };
        addSubscribe(DataManager.instance().authCode(userName, true).subscribeWith(subscribe));

    }

    public void checkLogin(CheckLoginRequestBean checkLoginRequestBean) {
        ObjectObserver subscribe = new ObjectObserver("checkLogin",
                LoginBean.class) {
            @Override
            protected void onSuccess(Object beanObject) {
                handleLoginSuccess((LoginBean) beanObject);

            }

            protected void handleLoginSuccess(LoginBean loginBean) {
                // Tokens are stored under "tao_access_token_bean" only while a view is attached,
                // so a late response with no view stores nothing.
                if (mView != null) {
                    TaoAccessTokenBean taoAccessTokenBean = new TaoAccessTokenBean();
                    taoAccessTokenBean.setAccessToken(loginBean.getAccessToken());
                    taoAccessTokenBean.setRefreshToken(loginBean.getRefreshToken());
                    taoAccessTokenBean.setUserId(loginBean.getUserId());
                    CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);
                    mView.onLoginSuccess(loginBean);
                }

            }

            @Override
            protected void onErrorCode(String messageInfo) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onReLoginRequired(messageInfo);
                }
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onReLoginRequired(messageInfo);
                }
            }

            @Override
            protected void onFunction(Object beanObject) {
                super.onFunction(beanObject);
                // Runs the app-update check with this request and the payload regardless of view
                // state; loading is not ended here.
                AppUpdateHelper.checkAppUpdate(mContext, checkLoginRequestBean, beanObject);
            }

            /**
             * 账号密码错误
             */
            @Override
            protected void onLoginUserNameError(String message) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onReLoginRequired(message);
                }
            }


            /**
             * 密码长时间未修改，需要重置
             */
            @Override
            protected void onLoginOverTimeResetPassword(String message) {
                if (mView != null) {
                    mView.endLoad();
                    mView.onReLoginRequired(message);
                }
            }

            /**
             * 需要图形验证
             */
            @Override
            protected void onImageCapatch(String message) {
                super.onImageCapatch(message);
                if (mView != null) {
                    mView.endLoad();
                    // After the base class handles the captcha case, the view gets a fixed prompt
                    // text instead of the server message.
                    mView.onReLoginRequired("请输入图形验证码");
                }
            }


        };
        addSubscribe(DataManager.instance().checkLogin(checkLoginRequestBean, true).subscribeWith(subscribe));
    }

    @Override
    public void loadControlDiscover() {
        // Same fallbacks as the login screen: userId 0 and empty strings when nothing is saved.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        ObjectObserver subscribe = new ObjectObserver("controlDiscover", ControlItemBean.class) {
            @Override
            public void onSuccess(Object bean) {
                handleControlItem((ControlItemBean) bean);
            }

            @Override
            public void onErrorCode(String messageInfo) {
                if (mView != null) {
                    // Both failure paths call onDataUpdated with no item, while success passes the
                    // ControlItemBean to onControlItemUpdated.
                    mView.onDataUpdated();
                }
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                if (mView != null) {
                    mView.onDataUpdated();
                }
            }

            public void handleControlItem(ControlItemBean controlItemBean) {
                if (mView != null) {
                    mView.onControlItemUpdated(controlItemBean);
                }
            }
        };
        addSubscribe(DataManager.instance().controlDiscover(userId, accessToken, sessionId).subscribeWith(subscribe));
    }
}
