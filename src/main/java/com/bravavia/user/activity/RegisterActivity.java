/*
 * Hosts the registration fragment and decides, from launch extras or saved state, whether
 * registration came from a third-party client auth login. Outside that flow it shows the
 * network-speed and customer-service buttons and clears the saved user on leaving. Inside it, the
 * fragment is told to log in after registering. A QQ SDK instance is created at start, logged out
 * when the launch intent asks, and receives activity results through the fragment's QQ listener.
 * Back presses close the verification panel first, and the toolbar back button asks for
 * confirmation while that panel is shown.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.user.R;
import com.bravavia.user.dialog.UserPromptDialog;
import com.bravavia.user.view.impl.RegisterFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.tencent.tauth.Tencent;

public class RegisterActivity extends BaseLayoutActivity {

    /**
     * 用户注册成功并返回时，页面携带的用户名
     */
    public static final String RESULT_INTENT_USERNAME_TAG = "username";
    /**
     * 用户注册成功并返回时，页面携带的密码
     */
    public static final String RESULT_INTENT_PASSWORD_TAG = "password";
    public static final String RESULT_INTENT_THIRD_REGISTER_LOGIN_SUCCESS = "is_login_success_after_register";
    /**
     * Launch extra key. When it is true and the QQ session is valid, onCreate logs that session
     * out.
     */
    public static final String QQ_OUT="resultCode";

    /**
     * Written back in onSaveInstanceState so the flag survives recreation and keeps choosing the
     * same buttons and fragment mode.
     */
    private boolean isFromThirdClientAuthLogin;
    private RegisterFragment registerFragment;
    /**
     * Stays null in the third-party flow because setupCustomService is skipped there, which is why
     * the badge refresh checks it.
     */
    private ImageView customServiceView;
    /**
     * Stays null when creation throws, and onCreate checks it before use.
     */
    private Tencent tencent;

    public static Intent getStartIntent(Context context,String tag) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("tag", tag);
        return intent;
    }
    /**
     * @param context
     * @param userName 注册时的用户名，登录->注册，可以携带登录时的用户名
     */
    public static Intent getStartIntent(Context context,String userName,String tag) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("tag", tag);
        intent.putExtra("userName", userName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "");
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        // Saved state is read only when the intent flag is false, so a true intent flag always
        // wins over the saved value.
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        if (!isFromThirdClientAuthLogin) {
            setupNetworkView();
            setupCustomService();
        }


        registerFragment = new RegisterFragment();
        // The fragment is told whether to log in after registering before it is attached, using
        // the flag resolved above.
        registerFragment.setNeedLoginAfterRegister(isFromThirdClientAuthLogin);

        setUpFragment(registerFragment);


        if (getIntent() != null && getIntent().getExtras() != null) {
            // A missing userName extra presets an empty string rather than null.
            String userName = getIntent().getExtras().getString("userName", "");
            registerFragment.setPresetUserName(userName);
        }
        //返回按钮监听
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(RegisterActivity.this);
                // While the verification panel is shown, a confirm dialog opens instead. Its
                // cancel listener calls onBackPressed, which hides the panel while it is still
                // showing rather than leaving the screen.
                if (registerFragment.isVerificationShowing()) {
                    UserPromptDialog userPromptDialog = new UserPromptDialog();
                    userPromptDialog.setonCancelClickedListener(new UserPromptDialog.CancelClickListener() {
                        @Override
                        public void onClick() {
                            onBackPressed();
                        }
                    });
                    // The visibility check keeps this dialog from being opened while it is already
                    // showing.
                    if (!userPromptDialog.isVisible()) {
                        openDialog(userPromptDialog, userPromptDialog.getArgumentsBundle(getResources().getString(R.string.user_prompt_title), getResources().getString(R.string.user_prompt_register_back), "继续注册", "返回"));
                    }
                } else {
                    RegisterActivity.this.onBackPressed();
                }
            }
        });

        try {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }

        boolean logout = getIntent().getBooleanExtra(QQ_OUT,false);
        if (tencent!=null){
            if (tencent.isSessionValid()&&logout){
                tencent.logout(mContext);
            }
        }


    }

    public Tencent getTencent(){
        return tencent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the QQ SDK only when the fragment has a QQ login listener; without one
        // they are not forwarded.
        RegisterFragment.QqLoginListener qqLoginListener = registerFragment.getQqLoginListener();
        if(qqLoginListener!=null){
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // The panel takes precedence over leaving. The first back press only hides it, and a
        // second one runs the exit path.
        if (registerFragment.isVerificationShowing()) {
            registerFragment.showVerificationPanel(false);
        } else {
            InputMethodUtil.hideActivitySoftInput(this);
            // The saved user is deleted only when leaving ordinary registration, that is, neither
            // the third-party auth flow nor a launch flagged isFromLoginNewUser.
            boolean isFromLoginNewUser = getIntent().getBooleanExtra("isFromLoginNewUser", false);
            if (!isFromThirdClientAuthLogin && !isFromLoginNewUser) {
                //清除用户的保存信息
                DataManager.instance().getSpFetcher().deleteUser();
            }

            // Skips the default back handling when the activity is already finishing.
            if (!isFinishing()) {
                super.onBackPressed();
            }
        }
    }

    private void setupNetworkView() {
        View view = findViewById(R.id.net_work);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Each service button ignores a fast double click so one tap opens only one
                // screen.
                GlobalJumpUtil.launchNetworkSpeed(mContext);
            }
        });
    }

    private void setupCustomService() {
        customServiceView = (ImageView) findViewById(R.id.custom_service);
        customServiceView.setVisibility(View.VISIBLE);
        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                InputMethodUtil.hideActivitySoftInput(RegisterActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the icon follows the shared badge value after returning
        // from another screen.
        refreshCustomServiceBadge();
    }

    private void refreshCustomServiceBadge() {
        Object object = CCSharedData.getUserData("customerBadge");
        // A customerBadge value whose text is "0" selects the icon with the badge. A null or any
        // other value selects the plain icon.
        if (object != null && "0".equals(object.toString())) {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        } else {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }
}
