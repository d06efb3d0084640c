/*
 * Drives the login screen's network steps and routes each server outcome to the view. login
 * requests an auth code for the user name and passes the returned token bean, with the entered
 * credentials, to the view's loginWithAccessToken. checkLogin4 posts a CheckLoginRequestBean,
 * publishes the returned tokens under "tao_access_token_bean" for web views, and maps each error
 * kind to a dialog, a refreshed verification code or a toast. loadControlDiscover reads the saved
 * session from preferences, and checkAndSetUuid creates a device id once. The callbacks check
 * mView for null before touching it, since a response may arrive after the view has gone.
 */
package com.bravavia.user.presenter.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.bean.MaintainBean;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.user.MaintainDialogHelper;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.login.AppUpdateHelper;
import com.bravavia.user.view.impl.LoginFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.UUID;

public class LoginPresenterImpl extends com.bravavia.user.presenter.LoginPresenter {
    /**
     * Only read in checkLogin4's onFunction branch: when true, AppUpdateHelper.checkAppUpdate is
     * skipped there, while dismissing the code dialog and ending the load still happen.
     */
    private boolean skipSaveAccount = false;

    public LoginPresenterImpl(boolean skipSaveAccount) {

        this.skipSaveAccount = skipSaveAccount;
    }

    @Override
    public void login(String userName, String passWord) {
        // Observer tagged "authCode" that parses the body as AccessTokenBean; userName and
        // passWord are captured so they reach the view unchanged alongside the token.
        ObjectObserver subscribe = new ObjectObserver("authCode",
                AccessTokenBean.class) {
            @Override
            protected void onSuccess(Object beanObject) {
                handleAccessToken((AccessTokenBean) beanObject);
            }

            @Override
            protected void onErrorCode(String messageInfo) {
                // The error-code and logged-out outcomes both fall back to retryLogin with the
                // server message.
                if (mView != null) {
                    mView.retryLogin(messageInfo);

                }
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                if (mView != null) {
                    mView.retryLogin(messageInfo);

                }
            }

            protected void handleAccessToken(AccessTokenBean accessTokenBean) {
                Rlog.d("okhttp", "authCodeSuccess  userId:" + accessTokenBean.getUserId());
                if (mView != null) {
                    // Only the user name was sent for the auth code; the password goes to the view
                    // together with the token so the next request can be built from both.
                    mView.loginWithAccessToken(userName, passWord, accessTokenBean);
                }

            }

            @Override
            protected void onFunction(Object beanObject) {
                // super runs first; then loading stops and the payload, cast to MaintainBean,
                // opens the maintenance dialog. mContext is cast to Activity, so this presenter
                // must be attached with an Activity context or this line throws.
                super.onFunction(beanObject);
                if (mView == null) {
                    return;
                }
                mView.endLoad();
                MaintainBean bean = (MaintainBean) beanObject;
                MaintainDialogHelper.getInstance().showMaintainDialog(bean, mView, (Activity) mContext);
            }
        };
        addSubscribe(DataManager.instance().authCode(userName, true).subscribeWith(subscribe));
    }

    @Override
    public void checkLogin4(CheckLoginRequestBean checkLoginRequestBean) {

        ObjectObserver subscribe = new ObjectObserver("checkLogin", LoginBean.class) {
            @Override
            protected void onSuccess(Object beanObject) {
                handleLoginSuccess((LoginBean) beanObject);

            }

            protected void handleLoginSuccess(LoginBean loginBean) {
                // Copies the three token fields into a TaoAccessTokenBean and publishes it before
                // the view null check, so the tokens are stored even if the screen has already
                // gone.
                TaoAccessTokenBean taoAccessTokenBean = new TaoAccessTokenBean();
                taoAccessTokenBean.setAccessToken(loginBean.getAccessToken());
                taoAccessTokenBean.setRefreshToken(loginBean.getRefreshToken());
                taoAccessTokenBean.setUserId(loginBean.getUserId());
                CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);
                if (mView != null) {
                    mView.dismissValidCode();
                    // The request's third-party type is passed along with the login result.
                    mView.onLoginResult(loginBean, checkLoginRequestBean.getThirdType());
                }

            }

            /**
             * 账号密码错误
             */
            @Override
            protected void onLoginUserNameError(String message) {
                // is_apply is set to 1 before the null check, so the flag is written even when no
                // view is attached; the same happens in every failure branch here except
                // onImageCapatch.
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.showNameErrorDialog();
                mView.dismissValidCode();
                mView.endLoad();
            }

            /**
             * 密码长时间未更新
             */
            @Override
            protected void onLoginOverTimeResetPassword(String message) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.showPasswordErrorDialog();
                mView.dismissValidCode();
                mView.endLoad();
            }

            /**
             * 需要用户身份验证
             */
            @Override
            protected void onUserImageIdentError(String message) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                // Unlike the dialog branches, loading is not ended here; the view receives this
                // request's signed password and auth code to refresh the verification code, and
                // the server message is toasted.
                mView.refreshValidCode(checkLoginRequestBean.getSignPwd(), checkLoginRequestBean.getAuthCode());
                ToastHelper.show(message);
            }

            /**
             * 验证码错误
             */
            @Override
            protected void onVerifyCodeIdentError(String message) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                // Same handling as the identity check: refresh the code with this request's
                // credentials and show the server message.
                mView.refreshValidCode(checkLoginRequestBean.getSignPwd(), checkLoginRequestBean.getAuthCode());
                ToastHelper.show(message);
            }

            /**
             * 图形验证码
             */
            @Override
            protected void onImageCapatch(String message) {
                // The code dialog is dismissed and loading ended before refreshValidCode is
                // called, so the view asks for a new code from a cleared state.
                super.onImageCapatch(message);
                if (mView == null) {
                    return;
                }
                mView.dismissValidCode();
                mView.endLoad();
                mView.refreshValidCode(checkLoginRequestBean.getSignPwd(), checkLoginRequestBean.getAuthCode());
            }

            @Override
            protected void onErrorCode(String messageInfo) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.dismissValidCode();
                mView.endLoad();
                // Generic error and logged-out cases share one outcome: close the code dialog,
                // stop loading, toast the server text.
                ToastHelper.show(messageInfo);
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                CCSPUtil.put(mContext, "is_apply", 1);
                if (mView == null) {
                    return;
                }
                mView.dismissValidCode();
                mView.endLoad();
                ToastHelper.show(messageInfo);
            }

            @Override
            protected void onFunction(Object beanObject) {
                super.onFunction(beanObject);
                if (mView == null) {
                    return;
                }
                if (!skipSaveAccount) {
                    // The whole request and the function payload are handed to the update check.
                    AppUpdateHelper.checkAppUpdate(mContext, checkLoginRequestBean, beanObject);
                }
                mView.dismissValidCode();
                mView.endLoad();
            }
        };
        addSubscribe(DataManager.instance().checkLogin(checkLoginRequestBean, true).subscribeWith(subscribe));
    }

    @Override
    public void loadControlDiscover(boolean isCalledBack) {
        // Missing preferences fall back to userId 0 and empty session and token strings; the
        // request is still sent with those values.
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
                    // isCalledBack is passed back unchanged to the view on both the failure and
                    // success paths.
                    mView.onControlDiscoverFail(isCalledBack);
                }
            }

            @Override
            protected void onLoginOut(String messageInfo) {
                if (mView != null) {
                    mView.onControlDiscoverFail(isCalledBack);
                }
            }

            public void handleControlItem(ControlItemBean controlItemBean) {
                if (mView != null) {
                    mView.onControlDiscoverSuccess(controlItemBean, isCalledBack);
                }
            }
        };
        addSubscribe(DataManager.instance().controlDiscover(userId, accessToken, sessionId).subscribeWith(subscribe));
    }

    @Override
    public void refreshValidCode(String userName, String passWord) {
        if (mView != null) {
            // No request is made; this only logs and asks the view to refresh the code with the
            // given credentials and stop loading.
            Rlog.d("verifyCodeStyle", "获取验证码样式失败");
            mView.refreshValidCode(userName, passWord);
            mView.endLoad();
        }
    }

    @Override
    public void checkAndSetUuid() {
        // Reads "uuid_code" from the application-wide preferences. A random UUID is generated,
        // stored and registered as the "uuid" POST parameter only when none is saved; when one
        // already exists this method just logs it.
        String uuid = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "uuid_code", "");
        com.brivitor.libcommon.commonutil.Rlog.d("checkAndSetUuid", "uuid:" + uuid);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            CCSPUtil.put(SingletonHolder.APPLICATION, "uuid_code", uuid);
            NetworkInitor.setPostParamsInterceptor("uuid", uuid);
        }
    }


}
