/*
 * Drives the registration screen: it sends the SMS code, creates the account, loads control items
 * and logs the new account in. Login is a two-step chain. authCode fetches a sign key and an auth
 * code, derives a signed password and passes a CheckLoginRequestBean to checkLogin. On success,
 * checkLogin stores an access-token bean in CCSharedData and then notifies the view. Each callback
 * that calls mView checks it for null. Most requests go through addSubscribe, but sendRegisterCode
 * and register2 subscribe directly.
 */
package com.bravavia.user.presenter.impl;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.login.AppUpdateHelper;
import com.bravavia.user.view.impl.RegisterFragment;
import com.jalvinia.libnetwork.NetworkManager;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

/**
 * fromThirdParty decides whether checkLogin runs the app update check after a login response.
 */
public class RegisterPresenterImpl extends com.bravavia.user.presenter.RegisterPresenter {

    private boolean fromThirdParty=false;

    public RegisterPresenterImpl(boolean fromThirdParty){
        this.fromThirdParty=fromThirdParty;
    }

    @Override
    public void loadControlDiscover() {
        // All three stored credentials go into the request: userId, session_id and access_token.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id","");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token","");
        addSubscribe(DataManager.instance().controlDiscover(userId, accessToken,session_id)
                .subscribeWith(new ObjectObserver("controlDiscover",ControlItemBean.class) {

                    @Override
                    public void onSuccess(Object o) {
                        handleControlItem((ControlItemBean) o);
                    }

                    // An error code and a logged-out reply end the same way, through
                    // onRegisterFinished, so the view gets the same call whichever of the two
                    // fires.
                    @Override
                    public void onErrorCode(String errorMessage){
                        if (mView != null) {
                            mView.onRegisterFinished();
                        }
                    }

                    @Override
                    protected void onLoginOut(String errorMessage) {
                        if (mView != null) {
                            mView.onRegisterFinished();
                        }
                    }

                    public void handleControlItem(ControlItemBean controlItemBean){
                        if (mView != null) {
                            mView.onControlItemLoaded(controlItemBean);
                        }
                    }
                }));
    }

    @Override
    public void sendRegisterCode(final String phone, final String imageCode, String input, String sessionId, String sCaptchaKey, int verifyCodeStyle) {
        DataManager.instance().getRegisterSMS(phone, imageCode, input, sessionId, sCaptchaKey, verifyCodeStyle)
                .subscribeWith(new BaseJSONObserver("getSMSWhileRegister") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onSmsSent(jsonObject, imageCode);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.onSmsSendError(errorBean.getErrorMsg(), imageCode);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            // An error-code reply goes to onRegisterResult rather than
                            // onSmsSendError, and it carries the whole JSON object.
                            mView.onRegisterResult(jsonObject,imageCode);
                        }
                    }

                });
    }

    @Override
    public void register2(String phone, String verductyCode, String loginPassword, String confirmPassword) {
        // The device IMEI is read through the application singleton and sent in the params
        // position of register.
        String params = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        DataManager.instance().register(phone, verductyCode, params, loginPassword, confirmPassword)
                .subscribe(new BaseJSONObserver("register") {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (mView != null) {
                            // The view receives the raw JSON reply and does its own parsing.
                            mView.onRegisterSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (mView != null) {
                            mView.showErrorMessage(errorBean.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        if (mView != null) {
                            mView.onRequestError(jsonObject);
                        }
                    }
                });

    }

    /**
     * Fetches an auth code and sign key for the new account, then logs in with them through
     * checkLogin.
     */
    @Override
    public void authCode(Fragment fragment, final String userName, final String password){
        // This is a final copy of the fragment, so the anonymous observer can attach it to the
        // login request it builds.
        final Fragment activity1=fragment;
        ObjectObserver o=new ObjectObserver("authCode",AccessTokenBean.class) {
            @Override
            protected void onSuccess(Object o) {
                handleAccessToken((AccessTokenBean)o);
            }
            protected void handleAccessToken(AccessTokenBean arg0) {
                // Logs the configured host address through NetworkManager before the password is
                // signed.
                NetworkManager.getInstance().log(AppBuildConfig.HOST_ADDRESS);
                String rSAsign=arg0.getSignKey();
                // signed password: md5(md5(userId + "##" + password) + signKey)
                String signPassword = StringHelper.stringToMD5(StringHelper.stringToMD5(arg0.getUserId() + "##" + password) + rSAsign);
                // Only the signed password goes into the request. The plain password stays inside
                // this closure.
                CheckLoginRequestBean request=new CheckLoginRequestBean();
                request.setUserName(userName);
                request.setSignPwd(signPassword);
                request.setAuthCode(arg0.getAuthCode());
                request.setFragment(activity1);
                // Chains straight into checkLogin. authCode's own view callbacks therefore cover
                // only the first step, and login success or failure is reported by checkLogin's
                // observer.
                checkLogin(request);
            }

            @Override
            protected void onErrorCode(String errorMessage) {
                if (mView != null) {
                    mView.onLoginErrorMessage(errorMessage);
                }
            }

            @Override
            protected void onLoginOut(String errorMessage) {
                if (mView != null) {
                    mView.onLoginErrorMessage(errorMessage);
                }
            }

            @Override
            protected void onFunction(Object object) {
                // After the base class has handled the reply, the view's login-error handler is
                // called with an empty message.
                super.onFunction(object);
                if (mView != null) {
                    mView.onLoginErrorMessage("");
                }
            }

        };
        addSubscribe(DataManager.instance().authCode(userName,true).subscribeWith(o));
    }

    @Override
    public void checkLogin(final CheckLoginRequestBean request){
        ObjectObserver o = new ObjectObserver("checkLogin",LoginBean.class) {
            @Override
            protected void onSuccess(Object o) {
                handleLogin((LoginBean) o);
            }

            protected void handleLogin(LoginBean result) {
                // The token bean is stored only while a view is attached. If mView is null when
                // the reply arrives, nothing is saved under tao_access_token_bean.
                if (mView != null) {
                    TaoAccessTokenBean bean = new TaoAccessTokenBean();
                    bean.setAccessToken(result.getAccessToken());
                    bean.setRefreshToken(result.getRefreshToken());
                    bean.setUserId(result.getUserId());
                    // The bean is stored before onLoginSucceeded, so the view's handler can
                    // already read it from CCSharedData.
                    CCSharedData.setWebViewData("tao_access_token_bean", bean);
                    // The thirdType of the original request is passed back to the view on both
                    // success and failure.
                    mView.onLoginSucceeded(result,request.getThirdType());
                }
            }

            @Override
            protected void onErrorCode(String msg) {
                if (mView != null) {
                    mView.onLoginFailed(request.getThirdType());
                }
            }

            @Override
            protected void onLoginOut(String errorMessage) {
                if (mView != null) {
                    mView.onLoginFailed(request.getThirdType());
                }
            }
            // These four specific server replies are folded into onErrorCode. Each therefore
            // reaches the view as onLoginFailed, and the msg text is not passed on.
            @Override
            protected void onImageCapatch(String msg) {
                onErrorCode(msg);
            }

            @Override
            protected void onLoginUserNameError(String msg) {
                onErrorCode(msg);
            }

            @Override
            protected void onLoginOverTimeResetPassword(String msg) {
                onErrorCode(msg);
            }

            @Override
            protected void onUserImageIdentError(String msg) {
                onErrorCode(msg);
            }

            @Override
            protected void onFunction(Object object) {
                // super runs first. Then, for logins that are not third-party, AppUpdateHelper
                // gets the context, the original request and the raw reply object.
                super.onFunction(object);
                if(!fromThirdParty){
                    AppUpdateHelper.checkAppUpdate(mContext, request, object);
                }
            }

        };
        addSubscribe(DataManager.instance().checkLogin(request,true).subscribeWith(o));
    }

    @Override
    public void verifyCodeStyle() {
        // No request is made. The method logs a debug message and asks the view for an image
        // captcha, passing an empty argument.
        if (mView != null) {
            Rlog.d("verifyCodeStyleSuccess","获取验证码样式失败");
            mView.onImageCaptchaNeeded("");
        }
    }
}
