package com.bravavia.user.view.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.user.R;
import com.bravavia.user.activity.LoginNewUserActivity;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.presenter.LoginNewUserPresenter;
import com.bravavia.user.presenter.impl.NewUserLoginPresenter;
import com.bravavia.user.view.AccountInfoView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 账号管理里"添加新账号"的登录页（LoginNewUserActivity 承载）：账号密码登录，
 * 需要时弹图形验证码；登录成功后保存账号，取发现页配置，再进入主页。
 */
public class LoginNewUserFragment extends BaseMvpFragment implements AccountInfoView {

    private EditText mUsername;
    private EditText mPassword;
    private TextView mLogin;
    private View mLoading;
    private CommValidCodeDialog validCodeDialog;
    private DbFetcher dbFetcher;
    private String username;
    private String password;
    private boolean loginIdle = true;

    @Override
    protected AbsPresenter initPresenter() {
        return new NewUserLoginPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_login_new_user;
    }

    @Override
    protected void inflateView(View rootView) {
        dbFetcher = DataManager.instance().dbFetcher();
        mUsername = rootView.findViewById(R.id.username_edit);
        mPassword = rootView.findViewById(R.id.password_edit);
        mLogin = rootView.findViewById(R.id.login);
        mLoading = rootView.findViewById(R.id.loading_layout);
        mLoading.setVisibility(View.GONE);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                attemptLogin();
            }
        });
    }

    private void attemptLogin() {
        if (!loginIdle) {
            return;
        }
        username = mUsername.getText().toString().trim();
        password = mPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_username));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
            return;
        }
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            ToastHelper.show(getResources().getString(R.string.user_no_available_network));
            return;
        }
        showLoading();
        if (mPresenter != null) {
            ((LoginNewUserPresenter) mPresenter).authCode(this, username, password);
        }
    }

    private void showLoading() {
        loginIdle = false;
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        loginIdle = true;
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    public void onAuthCodeError(String message) {
        hideLoading();
        ToastHelper.show(TextUtils.isEmpty(message) ? getString(R.string.user_login_fail) : message);
    }

    public void onLoginError(String message) {
        hideLoading();
        ToastHelper.show(TextUtils.isEmpty(message) ? getString(R.string.user_login_fail) : message);
    }

    /**
     * The server wants the image code: ask for it, then check the login again with the same
     * signed password and key.
     */
    public void showImageCaptcha(final String signPwd, final String authCode) {
        hideLoading();
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String validCode, View view) {
                if (TextUtils.isEmpty(validCode)) {
                    ToastHelper.show(getResources().getString(R.string.user_must_fill_in_image_captcha));
                    return;
                }
                CheckLoginRequestBean bean = new CheckLoginRequestBean();
                bean.setPadUnique(HttpConfig.CUID);
                bean.setUserName(username);
                bean.setSignPwd(signPwd);
                bean.setAuthCode(authCode);
                bean.setThirdType(0);
                bean.setValidCode(validCode);
                bean.setVerifyCodeStyle(1);
                bean.setFragment(LoginNewUserFragment.this);
                showLoading();
                validCodeDialog.dismiss();
                if (mPresenter != null) {
                    ((LoginNewUserPresenter) mPresenter).checkLogin(bean);
                }
            }
        });
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 1, "/fingerlogin/images/getLoginImage.html"));
    }

    /**
     * Saves the new account as the current one (prefs, saved-account list) and asks for the
     * discover settings; the main screen opens after that answer.
     */
    public void onLoginSuccess(LoginBean loginBean) {
        int userId = (int) loginBean.getUserId();
        String sessionId = loginBean.getSessionId();
        if (!TextUtils.isEmpty(loginBean.getMobilePhone())) {
            UserSession.getInstance().setAccount(loginBean.getMobilePhone());
            CCSPUtil.put(mContext, "userBindPhone", loginBean.getMobilePhone());
        } else {
            UserSession.getInstance().setAccount("");
            CCSPUtil.put(mContext, "userBindPhone", "");
        }
        UserSession.getInstance().setForceUpdate(false);
        UserSession.getInstance().setLoginType(loginBean.getIsFirstLogin());
        NewPlayer.javaUpdateLoginData(userId, username, sessionId);
        String md5 = StringHelper.convertMD5(password);
        if (dbFetcher != null && getActivity() != null) {
            if (isSavedUser(String.valueOf(userId))) {
                dbFetcher.updateUseRloginTime(getActivity(), String.valueOf(userId), System.currentTimeMillis());
                dbFetcher.updateUserPassword(getActivity(), String.valueOf(userId), md5);
            } else {
                dbFetcher.insertNewUserIntoDataBase(getActivity(), new UserEntity(String.valueOf(userId), username, md5));
            }
        }
        CCSPUtil.put(mContext, "getUnreadCoupon", true);
        CCSPUtil.put(mContext, "is_apply", 1);
        CCSPUtil.put(mContext, "username", username);
        CCSPUtil.put(mContext, "password", password);
        CCSPUtil.put(mContext, "login_type", "0");
        CCSPUtil.put(mContext, "Auto_login", true);
        CCSPUtil.put(mContext, "userId", userId);
        CCSPUtil.put(mContext, "session_id", sessionId);
        CCSPUtil.put(mContext, "access_token", loginBean.getAccessToken());
        CCSPUtil.put(mContext, "refresh_token", loginBean.getRefreshToken());
        CCSPUtil.put(mContext, "close_picture", loginBean.getIsClosePictureByDay());
        CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetBadge = true;
        GlobalUtil.needGetReceiveRedBean = true;
        if (mPresenter != null) {
            ((LoginNewUserPresenter) mPresenter).loadControlDiscover();
        }
    }

    private boolean isSavedUser(String userId) {
        List<UserEntity> users = dbFetcher.queryUserInfoFromDatabase(getActivity());
        if (users != null) {
            for (UserEntity user : users) {
                if (userId.equals(user.getUserid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onControlDiscoverSuccess(ControlItemBean controlItemBean) {
        GlobalUtil.needRefreshMainItem = true;
        CCSharedData.setControlDiscover(mContext, controlItemBean);
        goMain();
    }

    public void onControlDiscoverError() {
        goMain();
    }

    private void goMain() {
        hideLoading();
        InputMethodUtil.hideActivitySoftInput(getActivity());
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        boolean goMain = getActivity() == null
                || getActivity().getIntent().getSerializableExtra(LoginNewUserActivity.GO_MAIN_TAG) == null
                || Boolean.TRUE.equals(getActivity().getIntent().getSerializableExtra(LoginNewUserActivity.GO_MAIN_TAG));
        if (goMain) {
            GlobalJumpUtil.launchMain(mContext);
        }
        finishActivity();
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void endLoad() {
        hideLoading();
    }
}
