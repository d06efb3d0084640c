/*
 * Drives the splash screen's automatic login and always ends by loading control-discover data and
 * jumping to the main screen. startLogin loads the saved credentials, and autoLogin then chooses a
 * path from the saved version name, the auto-login flag, the credentials and login_type. A
 * password login runs the auth-code request and then a signed-password check, while WeChat or QQ
 * logins go straight to the check with the saved open id. A successful check persists the session
 * and may bind a taste device, and every failure clears the saved user. All paths converge on
 * fetchControlDiscover, whose success and failure both set controlDiscovered and call
 * SplashActivity.jump2Main.
 */
package com.bravavia.app.biz.splash.login;

import android.text.TextUtils;

import com.gc.new_brivitor.NewPlayer;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.aesc.TripleDesUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class LoginPresenter extends BaseActBizPresenter {
    private static final String TAG = "SplashLogic";
    /**
     * The saved password as loaded from preferences. It is hashed for the signed login and written
     * back after a successful check.
     */
    private String password;
    /**
     * The saved third-party open id, sent for WeChat or QQ logins.
     */
    private String thirdOpenId;

    /**
     * Set when autoLogin starts; each later log line reports the milliseconds elapsed since this
     * value.
     */
    private long startTime = 0;

    private String username;

    /**
     * Becomes true once control discovery finishes, whether it succeeded or failed; nothing here
     * resets it.
     */
    private boolean controlDiscovered = false;

    /**
     * Delegates to newBizModel so that a subclass can supply another LoginModel; the rest of this
     * class casts mModel to LoginModel.
     */
    @Override
    protected BaseActBizModel getBizModel() {
        return newBizModel();
    }

    protected LoginModel newBizModel() {
        return new LoginModel();
    }

    public boolean isControlDiscovered() {
        return controlDiscovered;
    }

    /**
     * The order matters: autoLogin reads username, password and thirdOpenId, which stay null until
     * loadSavedCredentials fills them.
     */
    public void startLogin() {
        loadSavedCredentials();
        autoLogin();
    }

    private void loadSavedCredentials() {
        username = (String) CCSPUtil.get(mHostActivity, "username", "");
        password = (String) CCSPUtil.get(mHostActivity, "password", "");
        thirdOpenId = (String) CCSPUtil.get(mHostActivity, "third_open_id", "");
    }

    /**
     * Every branch, including the failure and null-model fallbacks, eventually calls
     * fetchControlDiscover, either directly or through a model callback.
     */
    public void autoLogin() {
        startTime = System.currentTimeMillis();
        Rlog.d(TAG, "自动登录流程 autoLogin start time:" + startTime);
        // 当本版本号和存储的版本号不一样时，不自动登录
        if (!AppBuildConfig.VERSION_NAME.equals(CCSPUtil.get(mHostActivity, "versionName", ""))) {
            // A stored versionName that differs from the current one, including a missing one
            // compared as empty, skips login altogether.
            Rlog.d(TAG, "!isSameVersion");
            fetchControlDiscover();
        } else if (!(Boolean) CCSPUtil.get(mHostActivity, "Auto_login", false)) {// 判断是否勾选自动登录选项
            Rlog.d(TAG, "无需自动登录");
            fetchControlDiscover();
        } else if (TextUtils.isEmpty(username) && TextUtils.isEmpty(thirdOpenId)) {
            // With neither a user name nor an open id saved, any leftover user record is cleared
            // before continuing without login.
            DataManager.instance().getSpFetcher().deleteUser();
            Rlog.d(TAG, "SplashActivity_autoLogin   TextUtils.isEmpty(username");
            fetchControlDiscover();
        } else {
            // login_type defaults to "0" when the key is absent, but an explicitly empty stored
            // value skips login.
            String loginType = (String) CCSPUtil.get(mHostActivity, "login_type", "0");

            if (TextUtils.isEmpty(loginType)) {
                Rlog.d(TAG, "TextUtils.isEmpty(loginType)");
                fetchControlDiscover();
            } else {
                Rlog.d(TAG, "autoLogin：" + "loginType：" + loginType);

                // "0" signs in with the user name through the auth-code step, "1" uses the WeChat
                // open id, "2" uses the QQ open id, and any other value skips login. In each
                // branch a null mModel falls back to control discovery.
                switch (loginType) {
                    case "0":
                        if (mModel != null) {
                            Rlog.d(TAG, "mModel.authCode(mSavedUsername)");
                            ((LoginModel) mModel).loginByAuthCode(username);
                        } else {
                            fetchControlDiscover();
                        }
                        break;
                    case "1": {
                        CheckLoginRequestBean bean = new CheckLoginRequestBean();
                        bean.setPadUnique(HttpConfig.CUID);
                        bean.setOpid(String.valueOf(thirdOpenId));
                        bean.setThirdType(CheckLoginRequestBean.WECHAT);
                        bean.setIsAuto("1");
                        if (mModel != null) {
                            ((LoginModel) mModel).checkLogin2(bean);
                        } else {
                            fetchControlDiscover();
                        }
                    }
                    break;
                    case "2": {
                        CheckLoginRequestBean bean = new CheckLoginRequestBean();
                        bean.setPadUnique(HttpConfig.CUID);
                        // The QQ branch sends the open id in both qqopenid and opid; the WeChat
                        // branch fills only opid.
                        bean.setQqopenid(String.valueOf(thirdOpenId));
                        bean.setOpid(String.valueOf(thirdOpenId));
                        bean.setThirdType(CheckLoginRequestBean.QQ);
                        bean.setIsAuto("1");
                        if (mModel != null) {
                            ((LoginModel) mModel).checkLogin2(bean);
                        } else {
                            fetchControlDiscover();
                        }
                    }
                    break;
                    default: {
                        fetchControlDiscover();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing when mModel is null; otherwise the model's result arrives in
     * onControlDiscoverSuccess or onControlDiscoverFail.
     */
    public void fetchControlDiscover() {
        if (mModel != null) {
            Rlog.d(TAG, "control Main item   controlDiscover");
            ((LoginModel) mModel).loadControlDiscover();
        }
    }

    /**
     * Second step of password login: hashes the saved password together with the returned user id
     * and sign key, then sends the check with the auth code.
     */
    public void onAuthCodeSuccess(AccessTokenBean bean) {
        String signKey = bean.getSignKey();
        int userId = bean.getUserId();
        String authCode = bean.getAuthCode();
        Rlog.d(TAG, "自动登录流程  authCodeSuccess 耗时:"
                + (System.currentTimeMillis() - startTime));
        loginWithSignedPassword(signKey, userId, username, password, authCode);
    }

    /**
     * An empty message suppresses the toast. The saved user is cleared through deleteUser before
     * the flow moves on without login.
     */
    public void onAuthCodeFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
        Rlog.d(TAG, "自动登录流程  authCodeFail 耗时:"
                + (System.currentTimeMillis() - startTime));
        DataManager.instance().getSpFetcher().deleteUser();
        fetchControlDiscover();
    }

    /**
     * thirdType comes from the request bean captured by the model's checkLogin2 call.
     */
    public void onCheckLoginSuccess(LoginBean bean, int thirdType) {
        CCSPUtil.put(mHostActivity, "getUnreadCoupon", true);
        GlobalUtil.needGetBadge = true;
        String sessionId = bean.getSessionId();
        String toke = bean.getAccessToken();
        String refreshToken = bean.getRefreshToken();
        int userId = (int) bean.getUserId();
        // A non-zero thirdType passes the fixed string "1" to NewPlayer in place of the password;
        // a zero value passes the saved password.
        if (thirdType != 0) {
            CCSharedData.setUserData("is_third_party", true);
            // 更新连接取流的登录信息
            NewPlayer.javaUpdateLoginData(userId, "1", sessionId);
        } else {
            CCSharedData.setUserData("is_third_party", false);
            NewPlayer.javaUpdateLoginData(userId, password, sessionId);
        }

        // The phone is written to both stores, and an empty value overwrites any earlier one so
        // that a previous user's phone does not remain.
        String mobilePhone = bean.getMobilePhone();
        if (!TextUtils.isEmpty(mobilePhone)) {
            CCSPUtil.put(mHostActivity, "userBindPhone", mobilePhone);
            CCSharedData.setUserData("user_bind_phone", mobilePhone);
        } else {
            CCSharedData.setUserData("user_bind_phone", "");
            CCSPUtil.put(mHostActivity, "userBindPhone", "");
        }
        int isClosePictureByDay = bean.getIsClosePictureByDay();
        CCSharedData.setUserData("is_fist_login", bean.getIsFirstLogin());
        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalUtil.needRefreshMessageList = true;

        int isApplyTaste = bean.getIsApplyTaste();
        CCSPUtil.put(mHostActivity, "is_apply", isApplyTaste);
        // 重新赋值
        CCSPUtil.put(mHostActivity, "username", username);
        // These values come from the fields loaded at start, not from the response, so a
        // third-party login writes back whatever user name and password were loaded.
        CCSPUtil.put(mHostActivity, "password", password);
        CCSPUtil.put(mHostActivity, "userId", userId);
        CCSPUtil.put(mHostActivity, "session_id", sessionId);
        CCSPUtil.put(mHostActivity, "access_token", toke);
        CCSPUtil.put(mHostActivity, "refresh_token", refreshToken);
        CCSPUtil.put(mHostActivity, "close_picture", isClosePictureByDay);
        // Keys are made per user by appending the id: for user 42 the key is PAD_ADS_NEED_SHOW42.
        CCSPUtil.put(mHostActivity, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetReceiveRedBean = true;
        // FIRSTLOGIN plus the user id holds the first login time of the day. When it is absent (0)
        // or its date differs from today's, it is reset to now and ISFIRSTSHOWAD is set to 1. For
        // example, a value stored yesterday at 23:50 fails the date match today, so the reset runs
        // at most once per user per calendar day. The stored value must be a Long for the cast.
        long hasLogin = (long) CCSPUtil.get(mHostActivity, "FIRSTLOGIN" + userId, 0L);
        if ((hasLogin == 0) || !(TimeUtil.LongToDate(System.currentTimeMillis())
                .equals(TimeUtil.LongToDate(hasLogin)))) {
            CCSPUtil.put(mHostActivity, "FIRSTLOGIN" + userId, System.currentTimeMillis());
            CCSPUtil.put(mHostActivity, "ISFIRSTSHOWAD" + userId, 1);
        }
        Rlog.d(TAG, "自动登录流程  checkLoginSuccess 耗时:"
                + (System.currentTimeMillis() - startTime));

        // Binding is tried only when the server reports isApplyTaste 0, a non-empty token exists
        // and autoBindTaste is 1; otherwise the flow goes straight to control discovery.
        if (isApplyTaste == 0 && !TextUtils.isEmpty(toke)
                && bean.getAutoBindTaste() == 1) {
            if (mModel != null) {
                Rlog.d("bindTastePad", "bindTastePad");
                ((LoginModel) mModel).bindTasteDevice();
            } else {
                fetchControlDiscover();
            }
        } else {
            fetchControlDiscover();
        }
    }

    /**
     * Shared by every check-login failure hook. An empty message shows no toast, and the saved
     * user is always cleared.
     */
    public void onCheckLoginFail(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.show(message);
        }
        DataManager.instance().getSpFetcher().deleteUser();
        fetchControlDiscover();
    }

    /**
     * Every binding outcome (success, error, logout) converges here before control discovery.
     */
    public void onBindTasteFinish() {
        Rlog.d(TAG, "自动登录流程  bindTasteFinish 耗时:"
                + (System.currentTimeMillis() - startTime));
        fetchControlDiscover();
    }

    /**
     * Stores the bean for the rest of the app before leaving. The cast requires the host activity
     * to be SplashActivity.
     */
    public void onControlDiscoverSuccess(ControlItemBean controlItemBean) {
        CCSharedData.setControlDiscover(mHostActivity, controlItemBean);
        Rlog.d(TAG, "自动登录流程  controlDiscoverSuccess 耗时:"
                + (System.currentTimeMillis() - startTime));
        controlDiscovered = true;
        ((SplashActivity) mHostActivity).jump2Main();
    }

    /**
     * Leaves for the main screen without control data, so a failed request never blocks the app.
     */
    public void onControlDiscoverFail() {
        Rlog.d(TAG, "自动登录流程  controlDiscoverFail 耗时:"
                + (System.currentTimeMillis() - startTime));
        controlDiscovered = true;
        ((SplashActivity) mHostActivity).jump2Main();
    }

    /**
     * The signature is MD5(MD5(userId + "##" + password) + signKey). For user 7 with password abc,
     * the string 7##abc is hashed, and that result followed by the sign key is hashed again, so
     * only the signature enters the request.
     */
    private void loginWithSignedPassword(String signKey, int userId, String strUsername, String pswd, String authCode) {
        String userSeqPwd = TripleDesUtil.stringToMD5(userId + "##" + pswd);
        String signUserPwd = TripleDesUtil.stringToMD5(userSeqPwd + signKey);
        checkLoginWithParams(strUsername, signUserPwd, authCode);
    }

    /**
     * Builds a request carrying only the user name, signature and auth code. No third-party type
     * is set, which is the password case in onCheckLoginSuccess.
     */
    private void checkLoginWithParams(String strUsername, String signUserPwd, String authCode) {

        CheckLoginRequestBean bean = new CheckLoginRequestBean();
        bean.setUserName(strUsername);
        bean.setSignPwd(signUserPwd);
        bean.setAuthCode(authCode);

        if (mModel != null) {
            Rlog.d(TAG, "checkLogin");
            ((LoginModel) mModel).checkLogin2(bean);
        } else {
            fetchControlDiscover();
        }
    }
}
