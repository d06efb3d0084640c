/*
 * Runs the account login screen: it prefills and offers saved accounts from the local database,
 * checks the typed credentials and hands them to LoginPresenter, then reacts to the presenter's
 * callbacks for access tokens, captchas, errors and success. A click on the login button stores
 * the typed text in pendingUsername and pendingPassword, and later steps all reuse that pair:
 * handler-driven retries, loginWithAccessToken, the captcha dialogs and onLoginResult.
 * onLoginResult saves the session into shared preferences and the database, then asks the
 * presenter for control-discover data. The onControlDiscover callbacks close the activity. WeChat
 * results arrive through a broadcast receiver registered in onStart, and QQ results arrive through
 * QqLoginListener, and both send third-party check-login requests. The loginIdle flag keeps a
 * second request from starting while one is in flight.
 */
package com.bravavia.user.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.gc.new_brivitor.NewPlayer;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.AppHostUtil;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.AccessTokenBean;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.activity.RegisterActivity;
import com.bravavia.user.activity.RestorePasswordActivity;
import com.bravavia.user.adapter.SavedUserAdapter;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.login.NumericChecker;
import com.bravavia.user.presenter.LoginPresenter;
import com.bravavia.user.presenter.impl.LoginPresenterImpl;
import com.bravavia.user.view.AccountInfoView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the AccountInfoView driven by LoginPresenter. Retry messages posted to handler come back
 * to this fragment through handleMessage.
 */
public class LoginFragment extends BaseMvpFragment implements AccountInfoView, BaseOuterHandler.IMsgCallback {

    private static final String TAG = "LoginFragment";
    /**
     * The message code that retryLogin posts and handleMessage consumes to run attemptLogin again.
     */
    private static final int HANDLE_MSG_LOGIN = 0;

    @BindView(R2.id.tv_switch_host)
    TextView tvSwitchHost;
    @BindView(R2.id.net_work)
    ImageView mNetWork;
    @BindView(R2.id.delete_name)
    ImageView mDeleteName;
    @BindView(R2.id.password_is_visible)
    ImageView mPasswordVisible;
    @BindView(R2.id.delete_pwd)
    ImageView mDeletePwd;
    @BindView(R2.id.forget_password)
    TextView mForgetPasswordButton;
    @BindView(R2.id.layout_top)
    RelativeLayout mLayoutTop;
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.register)
    TextView mTvRegister;
    @BindView(R2.id.arrow)
    ImageView mArrowButton;
    @BindView(R2.id.username_edit)
    AutoCompleteTextView mUsernameText;
    @BindView(R2.id.password_edit)
    AutoCompleteTextView mPasswordText;
    @BindView(R2.id.all_pager_click)
    View mAllPagerClick;
    @BindView(R2.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R2.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R2.id.login)
    TextView mLogin;
    @BindView(R2.id.fl_login)
    FrameLayout mLoginLayout;
    @BindView(R2.id.customer_service)
    ImageView mCustomerServiceView;
    @BindView(R2.id.layout_all)
    LinearLayout mLayoutAll;

    /**
     * Drop-down adapter built from userEntities in inflateView. Its positions are matched against
     * userEntities in the item click listener.
     */
    SavedUserAdapter usernameAdapter;
    Animation loadingAnimation;

    /**
     * Assigned in onCreate and read in inflateView, handleActivityResult and onLoginResult, so it
     * must be set before the view is inflated.
     */
    private DbFetcher dbFetcher;
    private IntentFilter receiverFilter;
    private GT3GeetestUtils geeTest;
    private CommValidCodeDialog validCodeDialog;
    private NewCommonDialog passwordErrorDialog;
    private NewCommonDialog nameErrorDialog;
    private Tencent tencent;
    /**
     * Snapshot of the typed username taken on the login click. Retries, the captcha dialogs,
     * onLoginResult storage and the account passed to NewPlayer all reuse it rather than the live
     * field.
     */
    private String pendingUsername;
    /**
     * Snapshot of the typed password. loginWithAccessToken hashes it and onLoginResult stores it
     * for account-password logins.
     */
    private String pendingPassword;
    private LoginReceiver loginReceiver;
    private List<ArrayMap<String, String>> hostList;
    private List<UserEntity> userEntities;
    private KeyBoardHelper keyBoardHelper;
    /**
     * createPresenter reads this value, so it only reaches the presenter when setThirdClientLogin
     * runs before the presenter is created. When true, it also skips the network and
     * customer-service entries, the sp user deletion and the resultCode routing.
     */
    private boolean fromThirdClientLogin = false;
    /**
     * Reset to 0 on each login click and incremented by retryLogin. Retries stop once it reaches
     * HOST_LIST size plus one.
     */
    private int retryCount = 0;
    /**
     * True when no login request is in flight. The login click clears it. It is set again by
     * hideLoading, by the validation failures in attemptLogin and by dismissal of the captcha
     * dialog.
     */
    private boolean loginIdle = true;
    /**
     * Prevents onStart from registering loginReceiver twice. launchRegister clears it after
     * unregistering, so the next onStart registers a fresh receiver.
     */
    private boolean receiverRegistered = false;
    /**
     * LoginReceiver handles a broadcast only while this is true, and clears it after handling one
     * broadcast.
     */
    private boolean weixinPending = false;
    private boolean qqPending = false;
    /**
     * When true, onLoginResult shows the GeeTest success dialog and onCaptchaFinished shows the
     * failure dialog. onGeeTestValidated clears it.
     */
    private boolean geeTestRequired = false;
    /**
     * While false, the username watcher clears the password on most edits. setPasswordAutoFilled
     * sets it from outside, and choosing a drop-down item resets it to false.
     */
    private boolean passwordAutoFilled;
    private boolean resumed;

    private QqLoginListener qqLoginListener;
    /**
     * Posts retry messages back to handleMessage. onDestroy nulls it, and retryLogin then gives up
     * instead of posting.
     */
    private BaseOuterHandler<LoginFragment> handler = new BaseOuterHandler<>(this);

    /**
     * createPresenter is protected, so a subclass can override it to supply a different
     * LoginPresenter.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenterImpl(fromThirdClientLogin);
    }

    /**
     * Refreshes hostList from SingletonHolder.HOST_LIST on every message. msg.obj carries
     * retryCount as an Integer, and the cast unboxes it, so any other object type would throw
     * ClassCastException.
     */
    @Override
    public void handleMessage(Message msg) {
        hostList = SingletonHolder.HOST_LIST;//得到初始化过后的HOSTLIST
        switch (msg.what) {
            case HANDLE_MSG_LOGIN:
                int tempHost = (int) msg.obj;
                Rlog.d("poll", "username:" + pendingUsername + "password:" + pendingUsername);
                // Resends the credentials captured at click time. attemptLogin checks them and the
                // network again before calling the presenter.
                attemptLogin(pendingUsername, pendingPassword);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbFetcher = DataManager.instance().dbFetcher();
        geeTest = new GT3GeetestUtils(mContext);
        // mPresenter may not exist yet at this point, depending on when the base class creates it,
        // so the uuid check runs only when it does.
        if (null != mPresenter) {
            ((LoginPresenter) mPresenter).checkAndSetUuid();
        }
    }

    public void setThirdClientLogin(boolean fromThirdClientLogin) {
        this.fromThirdClientLogin = fromThirdClientLogin;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings the login button state in line with whatever username is in the field each time
        // the fragment starts.
        updateLoginButtonState();
        if (!receiverRegistered) {
            loginReceiver = new LoginReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("authlogin");
            // From API 33 the export flag is passed explicitly, so only this app can deliver
            // "authlogin". Older versions instead require senders to hold the package-scoped
            // permission named in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(loginReceiver, receiverFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(loginReceiver, receiverFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
            receiverRegistered = true;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_login;
    }

    public QqLoginListener getQqLoginListener() {
        return qqLoginListener;
    }

    @Override
    public void inflateView(View rootView) {
        tvSwitchHost.setVisibility(View.GONE);//TODO 隐藏, 线上该入口
        // The network-speed and customer-service entries are switched on only for normal logins.
        // For third-client logins they keep their layout visibility.
        if (!fromThirdClientLogin) {
            mNetWork.setVisibility(View.VISIBLE);
            initCustomerService();
        }
        // extractUsernames and extractPasswords below iterate this list, so the query result must
        // be non-null here even though later checks allow for null.
        userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
        usernameAdapter = new SavedUserAdapter(mContext,
                R.layout.user_item_username_drop_down,
                extractUsernames(userEntities),
                extractPasswords(userEntities),
                mUsernameText,
                mPasswordText,
                this,
                userEntities) {

            // Re-queries the database after the adapter changes its users. The item click listener
            // indexes userEntities by adapter position, so the two lists have to stay in step.
            @Override
            public void onUsersChanged() {
                userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
            }
        };
        // Prefills the first saved account. The stored password goes through
        // StringHelper.convertMD5 before display, and the cursor is placed after the username.
        if (null != userEntities && userEntities.size() > 0) {
            mUsernameText.setText(userEntities.get(0).getUsername());
            mPasswordText.setText(StringHelper.convertMD5(userEntities.get(0).getPassword()));
            Rlog.d(TAG, "user name set to " + userEntities.get(0).getUsername());
            Rlog.d(TAG, "user password set");
            mUsernameText.setSelection(mUsernameText.length());
        }

        // When the adapter removes its last saved user, the arrow is hidden because there is
        // nothing left to drop down.
        usernameAdapter.setListener(new SavedUserAdapter.UserListListener() {
            @Override
            public void onLastUserRemoved() {
                mArrowButton.setVisibility(View.GONE);
            }
        });
        // The arrow starts visible only when at least one saved user exists.
        if (userEntities == null || userEntities.size() == 0) {
            mArrowButton.setVisibility(View.GONE);
        } else {
            mArrowButton.setVisibility(View.VISIBLE);
        }
        mUsernameText.setAdapter(usernameAdapter);
        // AutoCompleteTextView replaces the username text before calling this listener. The
        // password set here therefore lands after any clearing the username watcher did for that
        // change.
        mUsernameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userEntities != null) {
                    String password = userEntities.get(position).getPassword();
                    if (mPasswordText != null) {
                        mPasswordText.setText(StringHelper.convertMD5(password));
                    }
                    passwordAutoFilled = false;
                }
            }
        });
        mArrowButton.setFocusable(true);
        // Both fields start with a hidden cursor and show it on the first touch. The touch
        // listeners return false so the normal focus and drop-down handling still runs.
        mUsernameText.setCursorVisible(false);
        mUsernameText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mUsernameText && !mUsernameText.isCursorVisible()) {
                    mUsernameText.setCursorVisible(true);// 再次点击显示光标
                }
                return false;
            }
        });
        mPasswordText.setCursorVisible(false);
        mPasswordText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mPasswordText && !mPasswordText.isCursorVisible()) {
                    mPasswordText.setCursorVisible(true);// 再次点击显示光标
                }
                return false;
            }
        });
        // Added after the prefill above, so setting the saved username does not fire the watcher
        // and wipe the prefilled password.
        addUsernameWatcher();
        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // Sets the delete button's visibility from the prefilled password, because the watcher
        // added below only reacts to later edits.
        if (!StringUtil.isEmpty(mPasswordText.getText().toString())) {
            mDeletePwd.setVisibility(View.VISIBLE);
        } else {
            mDeletePwd.setVisibility(View.GONE);
        }
        // Shows the visibility toggle and delete button while the password is non-empty and hides
        // both for empty text. The null checks cover callbacks that arrive after the views are
        // unbound.
        mPasswordText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (null == mPasswordText) {
                    return;
                }
                if (mPasswordText != null && mPasswordText.getText().toString().length() == 0) {
                    mPasswordVisible.setVisibility(View.GONE);
                } else {
                    mPasswordVisible.setVisibility(View.VISIBLE);
                }

                if (null == mDeletePwd) {
                    return;
                }
                if (mPasswordText != null && mPasswordText.getText().toString().length() > 0) {
                    mDeletePwd.setVisibility(View.VISIBLE);
                } else {
                    mDeletePwd.setVisibility(View.GONE);
                }
            }
        });
        // With no saved users this returns early and the arrow stays hidden. Otherwise the arrow
        // is shown while focused, and on focus loss it is hidden only if the username is empty.
        mUsernameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null == mUsernameText || null == mArrowButton) {
                    return;
                }
                if (userEntities == null || userEntities.size() == 0) {
                    return;
                }
                if (hasFocus) {
                    mArrowButton.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(mUsernameText.getText().toString())) {
                        mArrowButton.setVisibility(View.GONE);
                    } else {
                        mArrowButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The visibility toggle stays shown while the field has focus, even when it is empty. On
        // blur it is hidden only for empty text.
        mPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (null == mPasswordText || null == mPasswordVisible) {
                    return;
                }
                if (hasFocus) {
                    mPasswordVisible.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(mPasswordText.getText().toString())) {
                        mPasswordVisible.setVisibility(View.GONE);
                    } else {
                        mPasswordVisible.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        initAnimation();
        StatisticsHelper.statisticsStatInfo("loginFragment", null);
    }

    private void initAnimation() {
        //加载动画
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.basic_anim_repeat_circle);
        // A linear interpolator gives the repeating spin a constant speed. The animation is loaded
        // once here, and showLoading restarts it on each call.
        LinearInterpolator lin = new LinearInterpolator();
        loadingAnimation.setInterpolator(lin);
    }

    private void initCustomerService() {
        mCustomerServiceView.setVisibility(View.VISIBLE);
        mCustomerServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores fast repeated taps, so a double tap does not open the service center
                // twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Ntalker.getBaseInstance().logout();
                InputMethodUtil.hideActivitySoftInput(getActivity());
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    @OnClick({R2.id.register, R2.id.delete_name, R2.id.arrow, R2.id.delete_pwd, R2.id.password_is_visible,
            R2.id.login, R2.id.forget_password, R2.id.tv_switch_host, R2.id.btn_close, R2.id.net_work})
    public void onViewClicked(View view) {
        // One fast-click filter covers every id bound by the annotation above.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Library-module R ids are not compile-time constants, so the ids are compared in an
        // if/else chain rather than a switch, and the annotation uses R2 ids.
        int id = view.getId();
        if (id == R.id.register) {
            launchRegister("");
        } else if (id == R.id.delete_name) {
            Rlog.d(TAG, "mDeleteName button clicked");
            if (null == mUsernameText || null == mPasswordText || null == mPasswordVisible) {
                return;
            }
            // Clearing the username fires the username watcher, which disables the login button
            // and hides the delete button. Clearing the password through its own watcher then
            // hides its icons.
            mUsernameText.requestFocus();
            mUsernameText.setSelection(mUsernameText.length());
            mUsernameText.setText("");
            mPasswordText.setText("");
            Rlog.d(TAG, "user name cleared by clicking delete-username-button");
            Rlog.d(TAG, "user password cleared by clicking delete-username-button");
            mPasswordVisible.setVisibility(View.GONE);
            return;
        } else if (id == R.id.arrow) {
            // The arrow refreshes the drop-down only when saved users exist. With an empty list
            // the tap does nothing.
            if (userEntities != null && userEntities.size() > 0) {
                usernameAdapter.refreshSavedUsers();
            }
        } else if (id == R.id.delete_pwd) {
            if (mPasswordText != null && mPasswordVisible != null) {
                // The password watcher runs inside setText below and hides the toggle again for
                // empty text, so the toggle ends up hidden after this branch.
                mPasswordVisible.setVisibility(View.VISIBLE);
                mPasswordText.setText("");
                Rlog.d(TAG, "user password cleared by clicking delete-pwssword-button");
            }
        } else if (id == R.id.password_is_visible) {
            if (null == mPasswordText || null == mPasswordVisible)
                return;
            // The check matches only the exact value set by the else branch, so a field carrying
            // any other input type is switched to visible on the first tap. Each switch moves the
            // cursor back to the end of the text.
            if (mPasswordText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                mPasswordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_gone);
                mPasswordText.setSelection(mPasswordText.getText().length());
            } else {
                mPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mPasswordVisible.setImageResource(R.drawable.user_icon_password_visible);
                mPasswordText.setSelection(mPasswordText.getText().length());
            }
        } else if (id == R.id.login) {
            // A new attempt starts only when loginIdle is true. It clears the flag, resets
            // retryCount and snapshots both fields into the pending values that later steps reuse.
            if (loginIdle && null != mUsernameText && null != mPasswordText) {
                Rlog.d(TAG, "perform mLogin...");
                loginIdle = false;
                retryCount = 0;
                pendingUsername = mUsernameText.getText().toString();
                pendingPassword = mPasswordText.getText().toString();
                attemptLogin(pendingUsername, pendingPassword);
            } else {
                Rlog.d(TAG, "u r not able to mLogin!");
            }
        } else if (id == R.id.forget_password) {
            launchRestorePassword("");
        } else if (id == R.id.tv_switch_host) {
            showHostPopup();
        } else if (id == R.id.btn_close) {
            InputMethodUtil.hideActivitySoftInput(getActivity());
            // Hides the keyboard, then runs resetLoginState, which ends in a control-discover load
            // with isCalledBack true.
            resetLoginState();
        } else if (id == R.id.net_work) {
            GlobalJumpUtil.launchNetworkSpeed(mContext);
        }
    }

    /**
     * Marks the main screens for refresh. The sp user is removed only for normal logins.
     * saveBuildConfig then calls loadControlDiscover(true), whose callbacks go through
     * LoginActivity.callBackPressed.
     */
    public void resetLoginState() {
        Rlog.d("deviceFragment", "LoginFragment resetLoginState");
        GlobalUtil.needRefreshMainItem = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        if (!fromThirdClientLogin) {
            DataManager.instance().getSpFetcher().deleteUser();
        }
        saveBuildConfig();
    }

    private void launchRegister(String username) {
        // Unregisters the receiver before the register screen opens. Clearing receiverRegistered
        // lets onStart register a new receiver on return.
        if (loginReceiver != null && receiverRegistered && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
            loginReceiver = null;
            receiverRegistered = false;
        }
        Intent intent;
        // A username that passes NumericChecker is handed to the register screen. Any other value
        // opens it without one.
        if (NumericChecker.isNumeric(username)) {
            intent = RegisterActivity.getStartIntent(mContext, username, "mLogin");
        } else {
            intent = RegisterActivity.getStartIntent(mContext, "mLogin");
        }
        intent.putExtra("isFromThirdClientAuthLogin", fromThirdClientLogin);
        // The outcome comes back with REQUEST_CODE_REGISTER, which handleActivityResult handles.
        launchActivityForResult(intent, LoginActivity.REQUEST_CODE_REGISTER);
    }

    private void launchRestorePassword(String username) {
        Intent intent;
        // The same numeric rule decides whether the username goes to the password-restore screen.
        // Its result returns with REQUEST_CODE_RESTORE_PASSWORD.
        if (NumericChecker.isNumeric(username)) {
            intent = RestorePasswordActivity.newIntentWithUserName(mContext, username);
        } else {
            intent = RestorePasswordActivity.newIntent(mContext);
        }
        intent.putExtra("isFromThirdClientAuthLogin", fromThirdClientLogin);
        launchActivityForResult(intent, LoginActivity.REQUEST_CODE_RESTORE_PASSWORD);
    }

    /**
     * Each of the five popup entries maps to a type from 0 to 4 for setHostEnvironment and
     * dismisses the popup after a non-double click.
     */
    private void showHostPopup(){
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.user_layout_host_popup_window, null);
        TextView tvDebugMode = (TextView)popupView.findViewById(R.id.tv_debug_mode);//测试环境
        TextView tvDevelopMode= (TextView)popupView.findViewById(R.id.tv_develop_mode);//开发环境
        TextView tvFormatMode = (TextView)popupView.findViewById(R.id.tv_standard_mode);//标准环境
        TextView tvPlaytestMode = (TextView)popupView.findViewById(R.id.tv_play_test_mode);//生产测试环境
        TextView tvRealMode = (TextView)popupView.findViewById(R.id.tv_release_mode);//生产环境

        // 创建一个PopuWidow对象
        final PopupWindow popupWindow = new PopupWindow(mRootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The popup is built with mRootView as its content, and that content is replaced by
        // popupView before it is shown.
        tvDebugMode.setOnClickListener(new OnNotDoubleClickListener(){
            @Override
            public void onNotDoubleClick(View view) {
                setHostEnvironment(0);
                popupWindow.dismiss();
            }
        });

        tvDevelopMode.setOnClickListener(new OnNotDoubleClickListener(){
            @Override
            public void onNotDoubleClick(View view) {
                setHostEnvironment(1);
                popupWindow.dismiss();
            }
        });

        tvFormatMode.setOnClickListener(new OnNotDoubleClickListener(){
            @Override
            public void onNotDoubleClick(View view) {
                setHostEnvironment(2);
                popupWindow.dismiss();
            }
        });

        tvPlaytestMode.setOnClickListener(new OnNotDoubleClickListener(){
            @Override
            public void onNotDoubleClick(View view) {
                setHostEnvironment(3);
                popupWindow.dismiss();
            }
        });

        tvRealMode.setOnClickListener(new OnNotDoubleClickListener(){
            @Override
            public void onNotDoubleClick(View view) {
                setHostEnvironment(4);
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        // Anchors the popup under the host label, offset horizontally by the padding_broad
        // dimension and vertically by 15 pixels.
        popupWindow.showAsDropDown(
                tvSwitchHost,
                (int)getResources().getDimension(R.dimen.padding_broad),
                15
        );//设置显示在控件下方(添加偏移量15)
    }

    /**
     * Types 0 to 4 each set a label. Any other type leaves the label unchanged but is still stored
     * under "debugHostUrl" and passed to AppHostUtil.setManualHost.
     */
    public void setHostEnvironment(int type) {
        switch (type) {
            case 0:
                tvSwitchHost.setText("测试环境");
                break;
            case 1:
                tvSwitchHost.setText("开发环境");
                break;
            case 2:
                tvSwitchHost.setText("标准环境");
                break;
            case 3:
                tvSwitchHost.setText("生产测试");
                break;
            case 4:
                tvSwitchHost.setText("生产环境");
                break;
        }
        CCSPUtil.put(mContext, "debugHostUrl", type);
        AppHostUtil.setManualHost(mContext, type);

    }

    /**
     * Listens for "authlogin". It reads "weixin_code" only while weixinPending is set, shows
     * loading and sends a WeChat check-login with isAuto "0". Clearing the flag means repeated
     * broadcasts are ignored.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (weixinPending) {
                String weixinCode = intent.getStringExtra("weixin_code");

                showLoading();
                CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
                checkLoginRequestBean.setPadUnique(HttpConfig.CUID);
                checkLoginRequestBean.setWeixinCode(weixinCode);
                checkLoginRequestBean.setThirdType(CheckLoginRequestBean.WECHAT);
                checkLoginRequestBean.setIsAuto("0");
                checkLoginRequestBean.setFragment(LoginFragment.this);
                if (mPresenter != null) {
                    ((LoginPresenter) mPresenter).checkLogin4(checkLoginRequestBean);
                }
                weixinPending = false;
            }
        }
    }


    /**
     * Shifts the content down by a distance that UIUtils computes from the login button's position
     * and the keyboard height. The margin is applied only when topMargin is 0, so repeated pop
     * events do not stack.
     */
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyboardHeight) {
            //通过登录按钮在屏幕中的位置和键盘高度来计算偏移量
            if (null == mLayoutContent || null == mLogin) {
                return;
            }
            if (keyboardHeight < 250) { //当键盘高度小于250视为键盘收起
                return;
            }
            final int distance = UIUtils.viewBottomDistanceKeyBoardSize(getActivity(), mLogin, keyboardHeight);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = distance;
            }
            mLayoutContent.setLayoutParams(layoutParams);

        }

        @Override
        public void onKeyBoardClose(int oldKeyboardHeight) {
            if (null == mLayoutContent) {
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutContent.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                mLayoutContent.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Every username change refreshes the login button. When passwordAutoFilled is false and the
     * text length is not 11, the password is cleared. Typing "abc" has length 3 and clears it,
     * while a username of exactly 11 characters keeps it.
     */
    private void addUsernameWatcher() {
        mUsernameText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                updateLoginButtonState();
                if (!passwordAutoFilled && mUsernameText.length() != 11
                        && mPasswordText != null) {
                    mPasswordText.setText("");
                    Rlog.d(TAG, "user password cleared afterTextChanged");
                }
            }
        });
    }

    /**
     * The button is enabled whenever the username is non-empty. The password is not considered
     * here, and attemptLogin rejects an empty one instead.
     */
    private void updateLoginButtonState() {
        if (null == mUsernameText || null == mLogin || null == mDeleteName || null == mLogin) {
            return;
        }
        if (mUsernameText.getText().toString().length() > 0) {
            mLogin.setEnabled(true);
            mDeleteName.setVisibility(View.VISIBLE);

            mLogin.setBackgroundResource(R.drawable.basic_common_red_button_bg);
        } else {
            mLogin.setEnabled(false);
            mDeleteName.setVisibility(View.GONE);
            mLogin.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
        }
    }

    /**
     * Sets the username before the password, so any clearing by the username watcher happens first
     * and the converted password survives. The drop-down is then opened.
     */
    public void fillCredentials(String username, String password) {
        if (null == mUsernameText || null == mPasswordText) {
            return;
        }
        mUsernameText.setText(username);
        mPasswordText.setText(StringHelper.convertMD5(password));
        Rlog.d(TAG, "user name set to " + username);
        Rlog.d(TAG, "user password set");
        mUsernameText.showDropDown();
    }

    /**
     * Returns usernames in the same order as users, in parallel with extractPasswords, for the
     * adapter. The list must be non-null, and an empty list gives an empty result.
     */
    private List<String> extractUsernames(List<UserEntity> users) {
        List<String> usernames = new ArrayList<>();
        for (UserEntity user : users) {
            usernames.add(user.getUsername());
        }
        return usernames;
    }

    private List<String> extractPasswords(List<UserEntity> users) {
        List<String> passwords = new ArrayList<>();
        for (UserEntity user : users) {
            passwords.add(user.getPassword());
        }
        return passwords;
    }

    /**
     * Copies three build-config flags from VersionUtil into shared preferences, then requests
     * control-discover data with isCalledBack true.
     */
    public void saveBuildConfig() {
        boolean need_deal = VersionUtil.getInstance().isBuildConfigNeedDeal();
        boolean need_task = VersionUtil.getInstance().isBuildConfigNeedTask();
        boolean need_discover = VersionUtil.getInstance().isBuildConfigNeedDiscover();
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDeaL", need_deal);
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedTask", need_task);
        CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDiscover", need_discover);
        Rlog.d("main_tab", "setControlDiscover isNeedDeal:" + need_deal);
        Rlog.d("main_tab", "setControlDiscover isNeedTask:" + need_task);
        Rlog.d("main_tab", "setControlDiscover isNeedDiscover:" + need_discover);
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).loadControlDiscover(true);
        }
    }

    /**
     * A null result is ignored. A register result flagged as logged-in finishes the activity.
     * Otherwise the returned username and password are put in the fields, username first, so the
     * watcher cannot wipe the password.
     */
    public void handleActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        String username;
        String password;
        switch (requestCode) {
            case LoginActivity.REQUEST_CODE_REGISTER:
                boolean isSuccess = data.getBooleanExtra("is_login_success_after_register", false);
                if (isSuccess) {
                    finishActivity();
                    return;
                }
                username = data.getStringExtra("username");
                password = data.getStringExtra("password");
                if (mUsernameText != null) {
                    mUsernameText.setText(username);
                }
                if (mPasswordText != null) {
                    mPasswordText.setText(password);
                }
                Rlog.d(TAG, "user name set to " + username);
                Rlog.d(TAG, "user password set");
                break;

            case LoginActivity.REQUEST_CODE_RESTORE_PASSWORD:
                username = data.getStringExtra("UserId");
                password = data.getStringExtra("Password");
                // The database password is updated only when both extras are non-empty and
                // dbFetcher exists, and it is stored through StringHelper.convertMD5.
                if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password) && null != dbFetcher) {
                    dbFetcher.updateUserPassword(getActivity(), username, StringHelper.convertMD5(password));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks the username, the password and network connectivity in that order. Each failure shows
     * its toast and sets loginIdle directly, because hideLoading returns before resetting it when
     * the loading view is unbound.
     */
    private void attemptLogin(String username, String password) {
        if (StringUtil.isEmpty(username)) {
            hideLoading();
            loginIdle = true;
            ToastHelper.show(this.getResources().getString(R.string.user_must_fill_in_username));
            return;
        }
        if (StringUtil.isEmpty(password)) {
            hideLoading();
            ToastHelper.show(this.getResources().getString(R.string.user_must_fill_in_password));
            loginIdle = true;
            return;
        }
        if (!AbstractNetworkHelper.isConnected(getActivity())) {
            hideLoading();
            loginIdle = true;
            ToastHelper.show(this.getResources().getString(R.string.user_no_available_network));
            return;
        }
        // Loading stays visible until a callback such as endLoad, refreshValidCode or
        // finishLoginFlow hides it.
        showLoading();
        if (username != null && mPresenter != null) {
            ((LoginPresenter) mPresenter).login(username, password);
        } else {
            loginIdle = true;
        }
    }

    /**
     * Checks userid against the userEntities snapshot. A null list counts as new, and userid must
     * be non-null because equals is called on it.
     */
    private boolean isNewUser(String userid) {
        if (null == userEntities) {
            return true;
        } else {
            for (UserEntity user : userEntities) {
                if (userid.equals(user.getUserid())) {
                    return false;
                }
            }
            return true;
        }
    }

    private void showLoading() {
        if (null == mIvLoading) {
            return;
        }
        // Shows the full-page view mAllPagerClick together with the spinning loader.
        mAllPagerClick.setVisibility(View.VISIBLE);
        mIvLoading.setEnabled(true);
        mIvLoading.setVisibility(View.VISIBLE);
        mIvLoading.startAnimation(loadingAnimation);
    }

    /**
     * Besides hiding the loader, this marks the fragment idle again, so each caller also
     * re-enables the login button's click handling.
     */
    private void hideLoading() {
        if (null == mIvLoading) {
            return;
        }
        loginIdle = true;
        mAllPagerClick.setVisibility(View.GONE);
        mIvLoading.setEnabled(false);
        mIvLoading.setVisibility(View.GONE);
        mIvLoading.clearAnimation();
    }

    public void setPasswordAutoFilled(Boolean passwordAutoFilled) {
        this.passwordAutoFilled = passwordAutoFilled;
    }

    /**
     * The dialog captures username, password and authCode. Callers pass the GeeTest validate value
     * or the presenter's pair as password. An empty code only shows a toast, and a filled one
     * sends a check-login with thirdType 0 and verifyCodeStyle 1.
     */
    private void showValidCodeDialog(final String username, final String password, final String authCode) {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(final String validCode, View view) {
                if (StringUtil.isEmpty(validCode)) {
                    ToastHelper.show(LoginFragment.this.getResources().getString(R.string.user_must_fill_in_image_captcha));
                } else {
                    CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
                    checkLoginRequestBean.setUserName(username);
                    checkLoginRequestBean.setSignPwd(password);
                    checkLoginRequestBean.setAuthCode(authCode);
                    checkLoginRequestBean.setThirdType(0);
                    checkLoginRequestBean.setValidCode(validCode);
                    checkLoginRequestBean.setVerifyCodeStyle(1);
                    checkLoginRequestBean.setFragment(LoginFragment.this);
                    if (mPresenter != null) {
                        ((LoginPresenter) mPresenter).checkLogin4(checkLoginRequestBean);
                    }
                }
            }
        });

        validCodeDialog.setonDismissListener(new CommValidCodeDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the non-cancelable dialog is what lets a new login start.
                loginIdle = true;
            }
        });
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 1, "/fingerlogin/images/getLoginImage.html"));
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();

    }

    /**
     * Hides loading and keyboard, then marks data for refresh and enables the screen ad. For
     * normal logins a "resultCode" of "-1" opens the main screen and "-2" returns RESULT_OK. Any
     * other value does neither, and the activity always finishes.
     */
    private void finishLoginFlow() {
        hideLoading();
        InputMethodUtil.hideActivitySoftInput(getActivity());

        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalUtil.needGetWenDaoTaskAward = true;//登陆成功后获取问道化的奖励
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        if (!fromThirdClientLogin && getActivity() != null) {
            String resultCode = null;
            try {
                resultCode = getActivity().getIntent().getStringExtra("resultCode");
            } catch (ClassCastException e) {
                e.printStackTrace();
                Rlog.e(TAG, "ClassCastException 1, resultCode=" + getActivity().getIntent().getBooleanExtra("resultCode", false));
            } catch (Exception e) {
                e.printStackTrace();
                Rlog.e(TAG, "ClassCastException 2, resultCode=" + getActivity().getIntent().getBooleanExtra("resultCode", false));
            }
            if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-1")) {
                GlobalJumpUtil.launchMain(mContext);
            } else if (!TextUtils.isEmpty(resultCode) && resultCode.equals("-2")) {
                setActivityResult(Activity.RESULT_OK);
            }
        }
        super.finishActivity();
    }

    @Override
    public void endLoad() {
        hideLoading();
    }

    @Override
    public void startLoad() {

    }

    /**
     * Signs the password in two steps with StringHelper.stringToMD5. For userId 42 and a pending
     * password "pw", rPass is stringToMD5("42##pw"), and signPwd is stringToMD5(rPass followed by
     * the sign key). The pending password is hashed, not the password argument.
     */
    public void loginWithAccessToken(String username, String password, AccessTokenBean tokenBean) {
        String rPass = StringHelper.stringToMD5(tokenBean.getUserId() + "##" + pendingPassword);
        String signPwd = StringHelper.stringToMD5(rPass + tokenBean.getSignKey());

        CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
        checkLoginRequestBean.setPadUnique(HttpConfig.CUID);
        checkLoginRequestBean.setUserName(username);
        checkLoginRequestBean.setAuthCode(tokenBean.getAuthCode());
        checkLoginRequestBean.setSignPwd(signPwd);
        checkLoginRequestBean.setFragment(this);
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).checkLogin4(checkLoginRequestBean);
        }
    }

    /**
     * Gives up when HOST_LIST is null, the fragment is destroyed, or retryCount reaches size plus
     * one. With 3 hosts, counts 1 to 3 post a retry, and the fourth call shows reason, for four
     * attempts in all.
     */
    public void retryLogin(String reason) {
        retryCount++;
        if (null == SingletonHolder.HOST_LIST || retryCount >= (SingletonHolder.HOST_LIST.size() + 1) || null == handler) {
            hideLoading();
            ToastHelper.show(reason);
            return;
        }
        Message message = handler.obtainMessage();
        message.what = HANDLE_MSG_LOGIN;
        message.obj = retryCount;
        handler.sendMessage(message);
    }

    /**
     * Everything after the GeeTest dialog runs inside one try block. Any exception is only
     * printed, and loadControlDiscover is then skipped, so the finish flow never starts.
     */
    public void onLoginResult(LoginBean responseBean, int loginType) {
        CCSPUtil.put(mContext, "getUnreadCoupon", Boolean.valueOf(true)); //获得体验卷信息再次可查询
        GlobalUtil.needGetBadge = true;
        if (geeTestRequired) {
            geeTest.showSuccessDialog();
        }
        try {
            int userId = (int) responseBean.getUserId();
            String session = responseBean.getSessionId();
            String accessToken = responseBean.getAccessToken();
            String refreshToken = responseBean.getRefreshToken();
            Rlog.d("checkLogin", "userId: " + userId);
            Rlog.d("checkLogin", "session received");
            Rlog.d("checkLogin", "accessToken received");
            Rlog.d("checkLogin", "mobilePhone: " + responseBean.getMobilePhone());
            // The bound mobile phone becomes the session account, or an empty string when absent,
            // so getAccount below always has a value to test.
            if (!TextUtils.isEmpty(responseBean.getMobilePhone())) {
                UserSession.getInstance().setAccount(responseBean.getMobilePhone());
                CCSPUtil.put(mContext, "userBindPhone", responseBean.getMobilePhone());
            } else {
                UserSession.getInstance().setAccount("");
                CCSPUtil.put(mContext, "userBindPhone", "");
            }
            // NewPlayer receives "1" in place of the account when no username was typed, as in the
            // WeChat and QQ paths.
            if (TextUtils.isEmpty(pendingUsername)) {
                NewPlayer.javaUpdateLoginData(userId, "1", session);
            } else {
                NewPlayer.javaUpdateLoginData(userId, pendingUsername, session);
            }
            int isClosePictureByDay = responseBean.getIsClosePictureByDay();
            int isFirst = responseBean.getIsFirstLogin();
            UserSession.getInstance().setLoginType(isFirst);
            Rlog.d("checkLogin", "isFist: " + isFirst);
            Rlog.d("checkLogin", "isClosePictureByDay: " + isClosePictureByDay);
            String password = "";
            // Type 0 is the account-password path. The converted password is inserted for a new
            // user id, or the login time and password are updated for a known one, and the typed
            // credentials go to preferences.
            if (loginType == 0) {
                UserSession.getInstance().setForceUpdate(false);
                password = StringHelper.convertMD5(pendingPassword);
                if (dbFetcher != null) {
                    if (isNewUser(String.valueOf(userId))) {
                        dbFetcher.insertNewUserIntoDataBase(getActivity(), new UserEntity(String.valueOf(userId), pendingUsername, password));
                    } else {
                        dbFetcher.updateUseRloginTime(getActivity(), String.valueOf(userId), System.currentTimeMillis());
                        dbFetcher.updateUserPassword(getActivity(), String.valueOf(userId), password);
                    }
                }
                CCSPUtil.put(mContext, "username", pendingUsername);
                CCSPUtil.put(mContext, "password", pendingPassword);
                CCSPUtil.put(mContext, "login_type", "0");//自己注册的账号直接显示账号信息（因为不属于第三方登录）
            } else {
                UserSession.getInstance().setForceUpdate(true);
                // Third-party logins keep no password. The stored username comes from the
                // phone-based account, and the login_type value encodes WeChat as "1" and QQ as
                // "2".
                if (!UserSession.getInstance().getAccount().isEmpty()) {
                    CCSPUtil.put(mContext, "username", UserSession.getInstance().getAccount());
                } else {
                    CCSPUtil.put(mContext, "username", "");
                }
                CCSPUtil.put(mContext, "password", "");
                if (loginType == CheckLoginRequestBean.WECHAT) {
                    CCSPUtil.put(mContext, "login_type", "1");
                } else if (loginType == CheckLoginRequestBean.QQ) {
                    CCSPUtil.put(mContext, "login_type", "2");
                }
                String opid = responseBean.getOpid();
                CCSPUtil.put(mContext, "third_open_id", opid);
            }
            CCSPUtil.put(mContext, "is_apply", 1);
            CCSPUtil.put(mContext, "Auto_login", Boolean.valueOf(true));
            CCSPUtil.put(mContext, "userId", userId);
            CCSPUtil.put(mContext, "session_id", session);
            CCSPUtil.put(mContext, "access_token", accessToken);
            CCSPUtil.put(mContext, "refresh_token", refreshToken);
            CCSPUtil.put(mContext, "close_picture", isClosePictureByDay);
            CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
            GlobalUtil.needGetReceiveRedBean = true;
            // 触发显示首次广告条件
            long oldDate = (Long) CCSPUtil.get(mContext, "FIRSTLOGIN"
                    + userId, 0L);
            // Records a first login of the day when no time is stored, or when TimeUtil.LongToDate
            // gives different values for now and the stored time. In that case it stores now and
            // raises the per-user first-ad flag.
            if (oldDate == 0
                    || !TimeUtil.LongToDate(System.currentTimeMillis()).equals(
                    TimeUtil.LongToDate(oldDate))) {
                CCSPUtil.put(mContext, "FIRSTLOGIN" + userId,
                        System.currentTimeMillis());
                CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
            }
            // The false flag sends the presenter's callbacks to finishLoginFlow through the userId
            // check, since userId has just been stored.
            if (null != mPresenter) {
                ((LoginPresenter) mPresenter).loadControlDiscover(false);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }


    /**
     * Forwards the account and validation message to the presenter to fetch a new image code.
     */
    public void submitCaptcha(String username, String validationMsg) {
        if (null != mPresenter) {
            ((LoginPresenter) mPresenter).refreshValidCode(username, validationMsg);
        }
    }


    /**
     * Builds a new dialog on each call. Its OK button opens the register screen with the current
     * username text, and the isAdded check keeps getResources from running while detached.
     */
    public void showNameErrorDialog() {
        nameErrorDialog = new NewCommonDialog();
        nameErrorDialog.isNeedTitle(false);
        nameErrorDialog.isContentCenter(true);
        nameErrorDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                if (null != mUsernameText) {
                    pendingUsername = mUsernameText.getText().toString();
                    launchRegister(pendingUsername);
                } else {
                    launchRegister("");
                }

            }
        });


        if (!nameErrorDialog.isVisible() && this.isAdded()) {
            String title = getResources().getString(R.string.user_prompt_title);
            String msg = getResources().getString(R.string.user_prompt_name_error);
            String btnText = "立即注册";
            String btnCancel = "取消";
            openDialog(this, nameErrorDialog, nameErrorDialog.getArgumentsBundle(title, msg, btnText, btnCancel));
        }
    }

    /**
     * Same pattern as the name error dialog, but OK opens password restore for the current
     * username.
     */
    public void showPasswordErrorDialog() {
        passwordErrorDialog = new NewCommonDialog();
        passwordErrorDialog.isContentCenter(true);
        passwordErrorDialog.isNeedTitle(false);
        passwordErrorDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                if (null != mUsernameText) {
                    pendingUsername = mUsernameText.getText().toString();
                    launchRestorePassword(pendingUsername);
                } else {
                    launchRestorePassword("");
                }
            }
        });
        if (!passwordErrorDialog.isVisible() && this.isAdded()) {
            String title = getResources().getString(R.string.user_prompt_title);
            String msg = getResources().getString(R.string.user_prompt_password_error);
            String btnText = "找回密码";
            String btnCancel = "取消";
            openDialog(this, passwordErrorDialog, passwordErrorDialog.getArgumentsBundle(title, msg, btnText, btnCancel));
        }
    }


    /**
     * If the captcha dialog is showing, it loads a new image, shows the verify error and clears
     * the input. Otherwise it opens a new dialog with pendingUsername, pair and code. Loading is
     * hidden in both cases.
     */
    public void refreshValidCode(String pair, String code) {
        if (null != validCodeDialog && null != validCodeDialog.getDialog() && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.setImageCode();
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.showSoftInput();
        } else {
            showValidCodeDialog(pendingUsername, pair, code);
        }
        hideLoading();
    }

    /**
     * Shows the GeeTest failure dialog only when that check was required, then asks the presenter
     * for a new image code.
     */
    public void onCaptchaFinished(String account, String password) {
        hideLoading();
        if (geeTest != null && geeTestRequired) {
            geeTest.showFailedDialog();
        }
        if (null != mPresenter) {
            ((LoginPresenter) mPresenter).refreshValidCode(account, password);
        }
    }

    /**
     * Stores the control item, then either returns through LoginActivity, which requires that host
     * type, or finishes the login once a non-zero userId is stored. With userId 0 and no callback
     * it does nothing.
     */
    public void onControlDiscoverSuccess(ControlItemBean itemBean, boolean isCalledBack) {
        GlobalUtil.needRefreshMainItem = true;
        Rlog.d("deviceFragment", "controlDiscoverSuccess resetLoginState");
        CCSharedData.setControlDiscover(mContext, itemBean);
        if (isCalledBack && null != getActivity()) {
            ((LoginActivity) getActivity()).callBackPressed();
        } else if ((Integer) CCSPUtil.get(mContext, "userId", 0) != 0) {
            finishLoginFlow();
        }
    }

    /**
     * Mirrors the success path without storing anything, so a failed load still completes a login
     * that already stored its userId.
     */
    public void onControlDiscoverFail(boolean isCalledBack) {
        if (isCalledBack && null != getActivity()) {
            ((LoginActivity) getActivity()).callBackPressed();
        } else if ((Integer) CCSPUtil.get(mContext, "userId", 0) != 0) {
            finishLoginFlow();
        }
    }

    /**
     * Closes a showing captcha dialog. The GeeTest failure dialog is shown whenever geeTest
     * exists, regardless of geeTestRequired.
     */
    public void dismissValidCode() {
        if (null != validCodeDialog && null != validCodeDialog.getDialog() && validCodeDialog.getDialog().isShowing()) {
            validCodeDialog.dismiss();
        }
        if (null != geeTest) {
            geeTest.showFailedDialog();
        }
    }

    /**
     * Moves from GeeTest to the image captcha. validate and seccode fill the dialog's password and
     * authCode slots.
     */
    public void onGeeTestValidated(String challenge, String validate, String seccode) {
        showValidCodeDialog(pendingUsername, validate, seccode);
        geeTestRequired = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
        updateCustomerServiceIcon();
    }

    /**
     * A stored "customerBadge" whose string form is "0" selects the drawable with a badge. A null
     * or any other value selects the plain icon.
     */
    private void updateCustomerServiceIcon() {
        Object badgeNum = CCSharedData.getUserData("customerBadge");
        if (badgeNum == null || !String.valueOf(badgeNum).equals("0")) {
            if (null != mCustomerServiceView) {
                mCustomerServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        } else {
            if (null != mCustomerServiceView) {
                mCustomerServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != keyBoardHelper) {
            keyBoardHelper.onDestory();
        }
        // Drops queued retries and nulls the handler, so a late retryLogin stops instead of
        // posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        AppUpdateManager.getInstance().releaseContext();
        hideLoading();
        qqLoginListener = null;
        // Unregisters only when the receiver is still held, because launchRegister may already
        // have unregistered and nulled it.
        if (getActivity() != null && loginReceiver != null) {
            getActivity().unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
        if (geeTest != null) {
            geeTest.destory();
        }
    }

    /**
     * 腾讯QQ登录回调
     */
    public class QqLoginListener implements IUiListener {

        /**
         * onComplete dereferences owner without a null check, so it must be assigned before the
         * SDK delivers a result.
         */
        LoginFragment owner;

        /**
         * The response is cast to JSONObject. Missing keys raise JSONException, which is only
         * printed. All three values must be non-empty before the token is set and a QQ check-login
         * with isAuto "0" is sent.
         */
        @Override
        public void onComplete(Object response) {
            Rlog.d("tsy_game", "BaseUiListener json:" + response);
            try {
                String accessToken = ((JSONObject) response).getString("access_token");
                String openId = ((JSONObject) response).getString("openid");
                String expiresInStr = ((JSONObject) response).getString("expires_in");

                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(expiresInStr)) {
                    if (owner.tencent != null) {
                        // 非使用AccessToken请求方式，可以用openId
                        owner.tencent.setOpenId(openId);
                        // 使用accessToken请求方式
                        owner.tencent.setAccessToken(accessToken, expiresInStr);
                    }
                    owner.showLoading();
                    CheckLoginRequestBean checkLoginRequestBean = new CheckLoginRequestBean();
                    checkLoginRequestBean.setPadUnique(HttpConfig.CUID);
                    checkLoginRequestBean.setThirdType(CheckLoginRequestBean.QQ);
                    checkLoginRequestBean.setQqopenid(openId);
                    checkLoginRequestBean.setQqTocken(accessToken);
                    checkLoginRequestBean.setIsAuto("0");
                    checkLoginRequestBean.setFragment(owner);
                    if (owner.mPresenter != null) {
                        ((LoginPresenter) owner.mPresenter).checkLogin4(checkLoginRequestBean);
                    }
                    // Logs out of the SDK session once the token has been handed to the presenter.
                    if (owner.tencent != null) {
                        owner.tencent.logout(owner.mContext);
                    }
                }
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        /**
         * Only shows a toast. Loading is not shown before the QQ request, so nothing needs hiding
         * here.
         */
        @Override
        public void onError(UiError uiError) {
            ToastHelper.show("授权失败");
        }

        @Override
        public void onCancel() {
        }
    }
}
