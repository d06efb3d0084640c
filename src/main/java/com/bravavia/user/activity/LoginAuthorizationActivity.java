/*
 * Lets another app get an authorization code for the account last used in the main client. The app
 * starts it with the thridpartylogin action and a clientId, and it returns errorCode, errorMsg and
 * authorizationCode. Each onResume reloads the saved account from preferences and the user
 * database. With no account it opens LoginActivity in third-party mode, and on the next resume
 * still without one it returns the stored error. The confirm button dispatches on the saved login
 * type to password, WeChat or QQ login; each ends in a presenter request whose outcome comes back
 * through the ThirdLoginView callbacks.
 */
package com.bravavia.user.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.user.AuthConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.user.R;
import com.bravavia.user.adapter.AuthLoginAccountAdapter;
import com.bravavia.user.bean.AuthLoginBean;
import com.bravavia.user.login.ThirdPartyLoginHelper;
import com.bravavia.user.presenter.ThirdLoginPresenter;
import com.bravavia.user.presenter.impl.ThirdLoginPresenterImpl;
import com.bravavia.user.view.ThirdLoginView;
import com.bravavia.user.widget.RecyclerPopupWindow;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthorizationActivity extends BaseMvpActivity implements ThirdLoginView {
    /**
     * This is set from the launching intent, and onCreate finishes when it is empty, so every
     * authorization request below carries a non-empty id.
     */
    private String clientId = "";


    private LoadingUtils loadingUtils;

    private QqLoginListener qqListener = new QqLoginListener();
    private ThirdPartyLoginHelper thirdPartyLogin;
    private WxLoginReceiver wxReceiver;

    @BindView(R.id.imgv_title_line)
    ImageView imgvTitleLine;
    @BindView(R.id.img_v_red_logo)
    ImageView imgvRedLogo;
    @BindView(R.id.imgvArrow)
    ImageView imgvArrow;
    @BindView(R.id.login)
    Button btnLogin;
    @BindView(R.id.img_v_user_icon)
    ImageView imgvUserIcon;
    @BindView(R.id.img_v_icon_tip)
    ImageView imgvIconTip;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R.id.load_tv)
    TextView mLoadTv;

    /**
     * Saved accounts from the database, minus the current one when removeCurrentUserEntity
     * applies; never null after loadSavedUser.
     */
    private List<UserEntity> userEntities;
    private int userId = 0;
    private String accessToken;
    private String refreshToken;
    private String sessionId;
    private String username;
    private String password;
    private String userAvatar;
    private String nickname;

    private String thirdOpenId;
    /**
     * Server login types sent below are QQ 1, WeChat 2, signature 3 and token 4, unlike the local
     * loginType.
     */
    public static final int SERVER_LOGIN_TYPE_ACCESS_TOKEN = 4;  // 服务器用的登录类型之一

    /**
     * Local login type read from preferences: 0 password, 1 WeChat, 2 QQ (matching the tip icons
     * in showUserInfo), and -1 when none is stored.
     */
    private int loginType;
    /**
     * These credentials are used by the confirm button for password login and by the signature in
     * accessTokenSuccess; picking an account from the list replaces them.
     */
    private String lastUsername;
    private String lastPassword;

    /**
     * This is the result reported when the user backs out or no login happens; later failures
     * overwrite it.
     */
    private int errorCode = AuthConstants.ERROR_CANCELLED;
    private String errorMsg = "登录取消";

    private RecyclerPopupWindow accountPopup;

    /**
     * Set once LoginActivity has been opened, so the next resume with no account ends the flow
     * instead of reopening it.
     */
    private boolean pendingThirdLogin = false;  // 待登录标签
    /**
     * WxLoginReceiver ignores broadcasts unless this is true, so it only handles a code after a
     * WeChat request started here.
     */
    private boolean wxLoginPending = false;    // 待微信登录标签

    private AccountSelectListener accountSelectListener;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_activity_login_authorization;
    }


    private void initFresco() {
        try {
            Fresco.initialize(this,
                    ImagePipelineConfig
                            .newBuilder(LoginAuthorizationActivity.this)
                            .setDownsampleEnabled(true)
                            .build());
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; an exception during initialisation is only printed, and
        // creation continues.
        initFresco();
        super.onCreate(savedInstanceState);

        accountSelectListener = new AccountSelectListener();

        Intent intent = getIntent();
        String action = intent.getAction();
        clientId = intent.getStringExtra("clientId");
        // Both the action and a non-empty clientId are required; otherwise the activity finishes
        // without setting a result, and thirdPartyLogin stays null, which onDestroy and
        // onActivityResult check.
        if (!"com.bravavia.app.thridpartylogin".equals(action) || TextUtils.isEmpty(clientId)) {
            this.finish();
            return;
        }

        initToolbar();

        thirdPartyLogin = new ThirdPartyLoginHelper();
        wxReceiver = new WxLoginReceiver();
        thirdPartyLogin.registerLoginReceiver(this, wxReceiver); // 注册微信授权结束监听器
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume so a login completed in LoginActivity is picked up on return; a
        // loginType of -1 means nothing usable is stored.
        loadSavedUser();

        // 优先使用客户端登陆过的信息，展示在登录界面中
        if ((!TextUtils.isEmpty(username) || !TextUtils.isEmpty(thirdOpenId)) && loginType != -1) {
            showUserInfo(userId, username, userAvatar, loginType);
            pendingThirdLogin = false; // 界面显示用户信息，取消待登录标签
        } else {
            // Reached on return from LoginActivity with still no account; the result is the stored
            // errorCode and errorMsg, which mean cancelled unless a failure replaced them.
            if (!pendingThirdLogin) {
                launchLoginActivity();
            } else {
                onThirdPartyLoginResult(null, errorCode, errorMsg);   // 如果有待登录标签，登录返回
            }
        }
    }

    // 跳转至登陆界面
    private void launchLoginActivity() {
        tvUserName.setText("");
        imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
        imgvUserIcon.setImageResource(R.drawable.basic_icon_avatar_unlogin);
        ToastHelper.show("请先在小貓手机客户端登录！");
        // The third-party flag makes LoginActivity keep the stored user and leave its result
        // unset.
        Intent intent = LoginActivity.getStartIntent(LoginAuthorizationActivity.this, false);
        intent.putExtra("isFromThirdClientAuthLogin", true);
        launchActivity(intent);
        pendingThirdLogin = true;  // 设置待登录标签
    }

    private void initToolbar() {
        setUpToolBar(R.id.title, "");
        imgvTitleLine.setVisibility(View.GONE);
        imgvArrow.setVisibility(View.VISIBLE);

        View tvTitle = findViewById(R.id.title);
        tvTitle.setVisibility(View.GONE);

        // This drives the loading overlay: starLoad shows it with a message, and the failure and
        // success paths below call successLoad.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
    }

    private void loadSavedUser() {
        Object obj;
        // Each value is cast to the type of its default; login_type is stored as a string and
        // parsed, so the default "-1" yields -1.
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "userId", 0);
        userId = (Integer) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "username", "");
        username = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "password", "");
        password = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "access_token", "");
        accessToken = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "refresh_token", "");
        refreshToken = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "session_id", "");
        sessionId = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "user_avatar", "");
        userAvatar = (String) obj;
        obj = CCSPUtil.get(LoginAuthorizationActivity.this, "user_nickname", "");
        nickname = (String) obj;

        // The confirm button uses the saved credentials until an account is chosen from the list.
        lastUsername = username;
        lastPassword = password;
        obj = CCSPUtil.get(mContext, "third_open_id", "");
        thirdOpenId = (String) obj;
        obj = CCSPUtil.get(mContext, "login_type", "-1");
        loginType = Integer.valueOf((String) obj);
        userEntities = DataManager.instance().dbFetcher().queryUserInfoFromDatabase(LoginAuthorizationActivity.this);
        if (userEntities == null) {
            userEntities = new ArrayList<>(0);
        }
        removeCurrentUserEntity();
    }

    private void removeCurrentUserEntity() {
        // Skipped when no user id is stored or the saved login is a password login, so in those
        // cases the current account stays listed. For example, userId 42 with entries whose ids
        // are "7" and "42" removes index 1; only the first match is removed.
        if (!(userId == 0 || loginType == 0)) {
            int needRemoveItemOffset = -1;
            if (userEntities.size() > 0) {
                for (int i = 0; i < userEntities.size(); i++) {
                    UserEntity entity = userEntities.get(i);
                    if (entity == null) continue;
                    if (String.valueOf(userId).equals(entity.getUserid())) {
                        needRemoveItemOffset = i;
                        break;
                    }
                }
                if (needRemoveItemOffset != -1) {
                    userEntities.remove(needRemoveItemOffset);
                }
            }
        }
    }

    private String findIconUrl(int userId, int loginType) {
        // Only password accounts are looked up, by numeric user id; the result is "" when nothing
        // matches or the entity has no icon, and that parses to an empty Uri.
        if (loginType == 0 && userId != 0) {
            for (UserEntity e : userEntities) {
                if (e == null) continue;
                if (Integer.valueOf(e.getUserid()) == userId) {
                    String iconurl = e.getIconurl();
                    return iconurl == null ? "" : iconurl;
                }
            }
        }
        return "";
    }


    /**
     * 展示用户数据
     */
    private void showUserInfo(int userId, String username, String userAvatar, int loginType) {
        String url = TextUtils.isEmpty(userAvatar) ? findIconUrl(userId, loginType) : userAvatar;
        Uri uri = Uri.parse(url);
        imgvUserIcon.setImageURI(uri);

        if (loginType == 1) {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_wx);
        } else if (loginType == 2) {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_qq);
        } else {
            imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
        }

        tvUserName.setText(username);

        // From onResume the arguments are the fields themselves, so one of the two rules always
        // makes this true, and the fetch runs only when the avatar or the name is empty. From the
        // account menu, showUserInfo(0, ..., 1) with a saved WeChat login also qualifies through
        // the second rule.
        boolean canAutoLogin = (this.userId == userId) && (loginType == 0) && (this.loginType == 0);

        if (loginType == this.loginType && loginType != 0) {
            canAutoLogin = true;
        }

        if (!TextUtils.isEmpty(userAvatar) && !TextUtils.isEmpty(username)) {
            canAutoLogin = false;
        }

        // 缺少头像或用户名时，从服务器获取用户信息
        if (canAutoLogin) {
            ((ThirdLoginPresenter) mPresenter).findUserInfo(userId, accessToken, sessionId);
        }
    }

    @OnClick({R.id.login, R.id.imgvArrow})
    public void onClick(View view) {
        // Taps that ClickChecker judges too fast are ignored.
        if (ClickChecker.instance().tooFast(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.login) {
            doLogin();
        } else if (R.id.imgvArrow == id) {
            showAccountMenu();
        }
    }

    // 显示帐号列表
    private void showAccountMenu() {
        // The popup is created once and reused, but a new adapter over the current userEntities is
        // built each time it opens.
        if (accountPopup == null) {
            accountPopup = new RecyclerPopupWindow(LoginAuthorizationActivity.this, Color.parseColor("#DEDEDE"));
        }
        AuthLoginAccountAdapter authLoginAccountAdapter = new AuthLoginAccountAdapter(this, userEntities, accountSelectListener);
        authLoginAccountAdapter.setLoginInfo(loginType, username, userAvatar);
        accountPopup.show(rlUserInfo, authLoginAccountAdapter);
    }

    // 确定按钮登录
    private void doLogin() {
        // A saved type of -1, or any other unknown value, does nothing.
        switch (loginType) {
            case 0:
                loginWithPassword(lastUsername, lastPassword);
                break;
            case 1:
                loginWithWechat();
                break;
            case 2:
                loginWithQq();
                break;
            default:
                break;
        }
    }

    // 微信登陆
    private void loginWithWechat() {
        // When the saved WeChat login still has a token, canLoginWith has already sent the token
        // request, so the SDK login is skipped.
        if (canLoginWith(1)) {
            return;
        }

        if (thirdPartyLogin != null) {
            // wxLoginPending takes the helper's return value, so the receiver accepts a code only
            // when this request actually started.
            wxLoginPending = thirdPartyLogin.loginWeChat(LoginAuthorizationActivity.this);
        }
    }

    // QQ 登陆
    private void loginWithQq() {
        if (canLoginWith(2)) {
            return;
        }
        if (thirdPartyLogin != null) {
            thirdPartyLogin.loginQq(LoginAuthorizationActivity.this, qqListener);
        }
    }

    // 账号登录
    private void loginWithPassword(String username, String password) {
        if (mPresenter != null) {
            // The failure and success callbacks below stop the loader.
            loadingUtils.starLoad("正在获取授权");
            ((ThirdLoginPresenter) mPresenter).authCode2(username, password);
        }
    }

    // 显示选择的用户信息
    private void showSelectedAccount(String username, String password, String imgUrl) {
        // Only the display and the credentials for the next doLogin change; loginType is kept, so
        // the confirm button still dispatches on the saved type.
        lastUsername = username;
        lastPassword = password;
        if (imgUrl == null) imgUrl = "";
        Uri imgUri = Uri.parse(imgUrl);
        imgvUserIcon.setImageURI(imgUri);
        tvUserName.setText(username);
        imgvIconTip.setImageResource(R.drawable.user_icon_tip_brivitor);
    }

    // 返回 true 表示已改用保存的 token 授权，无需再走第三方登录
    private boolean canLoginWith(int loginType) {
        // Password logins (type 0) and a type other than the saved one always take the caller's
        // full flow. For example, a saved type 2 with a token, a session and userId 42 sends a
        // token request with server type 4 and user id "42", then returns true.
        if (this.loginType == 0) {
            return false;
        }
        if (this.loginType != loginType) {
            return false;
        }

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sessionId)) return false;
        if (userId == 0) return false;
        if (mPresenter != null) {
            ((ThirdLoginPresenter) mPresenter).accessTokenAuthorization2(clientId, SERVER_LOGIN_TYPE_ACCESS_TOKEN, "code", userId + "", accessToken, refreshToken, sessionId);
        }
        return true;
    }

    protected ThirdLoginPresenter createPresenter() {
        return new ThirdLoginPresenterImpl();
    }

    @Override
    public void accessTokenSuccess(String bindEmail, String bindMobile, AccessTokenBean bean) {
        if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        // signature = MD5(MD5(userId + "##" + lastPassword) + signKey); user id 42 and password p
        // hash "42##p", and that digest with signKey appended is hashed again. It is sent with
        // server type 3.
        String userId = String.valueOf(bean.getUserId());
        String signKey = bean.getSignKey();
        String dataString = userId + "##" + lastPassword;
        String firstString = StringHelper.stringToMD5(dataString);
        String secondString = firstString + signKey;
        String signature = StringHelper.stringToMD5(secondString);
        ((ThirdLoginPresenter) mPresenter).brivitorAuthorization2(clientId, 3, "code", bindEmail, signature);
    }

    @Override
    public void accessTokenFail(String msg) {
        if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
            return;
        }
        ToastHelper.show(msg);
        loadingUtils.successLoad();
        // Stored so that a later back press reports this failure instead of a cancellation.
        errorCode = AuthConstants.ERROR_AUTH_CODE_FAILED;
        errorMsg = "账号登录口令获取失败";
    }

    @Override
    public void onGetThirdLoginAuthCodeSuccess(AuthLoginBean entity) {
        if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
            return;
        }
        ToastHelper.show("登录成功");
        // Returns the code to the caller and finishes; LOGIN_SUCCESS in errorCode marks success,
        // because the result code is RESULT_OK in every case.
        onThirdPartyLoginResult(entity.getAuthorizationCode(), AuthConstants.LOGIN_SUCCESS, "");
        loadingUtils.successLoad();
    }

    @Override
    public void onGetThirdLoginAuthCodeFailed(int code, String msg) {
        if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
            return;
        }
        // Tokens are reread from preferences so a retry uses the current values.
        accessToken = (String) CCSPUtil.get(LoginAuthorizationActivity.this, "access_token", "");
        refreshToken = (String) CCSPUtil.get(LoginAuthorizationActivity.this, "refresh_token", "");
        sessionId = (String) CCSPUtil.get(LoginAuthorizationActivity.this, "session_id", "");

        // 错误码 1100001 时，微信或QQ账号重新走第三方授权
        if (1100001 == code && (1 == loginType || 2 == loginType)) {
            // The loader stays on and no error is recorded, because a new SDK login follows.
            if (thirdPartyLogin != null) {
                if (1 == loginType) {
                    wxLoginPending = thirdPartyLogin.loginWeChat(LoginAuthorizationActivity.this);
                } else {
                    thirdPartyLogin.loginQq(LoginAuthorizationActivity.this, qqListener);
                }
            }
            return;
        }
        ToastHelper.show("登录失败: " + msg);
        loadingUtils.successLoad();
        errorCode = code;
        errorMsg = msg;
    }

    // 获取用户信息结果
    @Override
    public void findUserInfoSuccess(int userId, UserInfo userInfo) {
        if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
            return;
        }
        if (userInfo == null) {
            return;
        }

        // An existing name is kept, and the server nickname is only used when there is none. The
        // avatar is always replaced, with "" when the server has none.
        if (!TextUtils.isEmpty(username)) {
            tvUserName.setText(username);
        } else {
            username = userInfo.getNickName();
            tvUserName.setText(username);
        }

        userAvatar = userInfo.getImageUrl() == null ? "" : userInfo.getImageUrl();

        if (!TextUtils.isEmpty(userAvatar)) {
            imgvUserIcon.setImageURI(Uri.parse(userAvatar));
        }

        updateIconFromUserInfo(userId, userInfo);
    }

    // 为列表中缺少头像的账号补上头像地址
    private void updateIconFromUserInfo(int userId, UserInfo userInfo) {
        // Only the first entity with this id and no icon is updated, and only when the server sent
        // an image URL; findIconUrl and the account menu then read the updated list.
        for (UserEntity e : userEntities) {
            if (e == null) continue;
            if (Integer.valueOf(e.getUserid()) == userId
                    && TextUtils.isEmpty(e.getIconurl()) && !TextUtils.isEmpty(userInfo.getImageUrl())) {
                e.setIconurl(userInfo.getImageUrl());
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the helper receives the result; when onCreate finished early the helper is null and
        // nothing happens.
        if (thirdPartyLogin != null) thirdPartyLogin.handleQqResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with a result: the stored errorCode and errorMsg and no
        // authorization code.
        onThirdPartyLoginResult(null, errorCode, errorMsg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // thirdPartyLogin is null when onCreate finished early, and then no receiver was
        // registered.
        if (thirdPartyLogin != null) thirdPartyLogin.unregisterLoginReceiver(this, wxReceiver); // 注销微信授权监听器
    }

    // ================== inner classes ==================

    class QqLoginListener implements IUiListener {
        @Override
        public void onComplete(Object object) {
            if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
                return;
            }
            try {
                // A missing key throws JSONException, which is only printed: no request is sent
                // and the loader is not started.
                String access_token = ((JSONObject) object).getString("access_token");
                String openid = ((JSONObject) object).getString("openid");
                String expires_in = ((JSONObject) object).getString("expires_in");
                Rlog.d("LoginAuthorizationActivity", "QqAuthLoginListener, openid=" + openid
                        + ", expires_in=" + expires_in);

                // QQ uses server login type 1.
                if (mPresenter != null && !access_token.equals("")) {
                    ((ThirdLoginPresenter) mPresenter).qqAuthorization2(clientId, 1, "code", openid, access_token);
                }
                loadingUtils.starLoad("正在获取授权");
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @Override
        public void onError(UiError e) {
            // Errors and cancellation only stop the loader; errorCode is unchanged, so a back
            // press still reports the earlier state.
            loadingUtils.successLoad();
        }

        @Override
        public void onCancel() {
            loadingUtils.successLoad();
        }


    }

    class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!LifeCycleChecker.isActivitySurvival(LoginAuthorizationActivity.this)) {
                return;
            }
            // The flag is cleared after one broadcast, so each WeChat request is handled at most
            // once.
            if (!wxLoginPending)
                return;
            String wxCode = intent.getStringExtra("weixin_code");
            Rlog.d("LoginAuthorizationActivity", "WxAuthLoginReceiver, wxCode received = " + !TextUtils.isEmpty(wxCode));

            // WeChat uses server login type 2.
            if (mPresenter != null && !TextUtils.isEmpty(wxCode)) {
                ((ThirdLoginPresenter) mPresenter).wechatAuthorization2(clientId, 2, "code", wxCode);
            }
            loadingUtils.starLoad("正在获取授权");
            wxLoginPending = false;
        }
    }

    private class AccountSelectListener implements AuthLoginAccountAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Positions depend on the saved type, with n = userEntities.size(). For WeChat, 0 is
            // the saved WeChat account, 1..n are listed accounts (index position-1) and n+1 is QQ;
            // for QQ the two are swapped. Otherwise 0..n-1 are accounts, n is WeChat and anything
            // above is QQ. For example, a saved WeChat login with two accounts gives 0 WeChat, 1-2
            // accounts, 3 QQ.
            accountPopup.dismiss();

            if (loginType == 1) {  // 微信登录信息
                if (position == 0) {  // 微信
                    loginWithWechat();
                    // userId 0 with type 1 makes findIconUrl return "", so only the saved avatar
                    // is shown.
                    showUserInfo(0, username, userAvatar, 1);
                } else if (position == userEntities.size() + 1) {  // QQ
                    loginWithQq();
                } else {
                    UserEntity entity = userEntities.get(position - 1);
                    // The stored password goes through StringHelper.convertMD5 before becoming
                    // lastPassword and being sent.
                    showSelectedAccount(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()), entity.getIconurl());  // 显示用户信息
                    loginWithPassword(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()));   // 登录
                }
            } else if (loginType == 2) {  // QQ登录信息
                if (position == 0) {  // QQ
                    loginWithQq();
                    showUserInfo(0, username, userAvatar, 2);
                } else if (position == userEntities.size() + 1) {  // 微信
                    loginWithWechat();
                } else {
                    UserEntity entity = userEntities.get(position - 1);
                    showSelectedAccount(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()), entity.getIconurl());  // 显示用户信息
                    loginWithPassword(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()));   // 登录
                }
            } else {  // 账号登录信息
                if (position < userEntities.size()) {
                    UserEntity entity = userEntities.get(position);
                    showSelectedAccount(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()), entity.getIconurl());  // 显示用户信息
                    loginWithPassword(entity.getUsername(), StringHelper.convertMD5(entity.getPassword()));   // 登录
                } else if (position == userEntities.size()) {  // 微信
                    loginWithWechat();
                } else {  // QQ
                    loginWithQq();
                }
            }
        }
    }

    public void onThirdPartyLoginResult(String authCode, int errorCode, String errorMsg) {
        // The launching intent is reused as the result data, and authorizationCode is null on
        // every path except success. The result code is always RESULT_OK, so callers must check
        // errorCode.
        Intent intent = getIntent();
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsg", errorMsg);
        intent.putExtra("authorizationCode", authCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
