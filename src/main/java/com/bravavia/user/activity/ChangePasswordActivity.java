/*
 * Lets a signed-in user change their password through three fields: old, new and confirm. Each
 * field has a clear icon and a show/hide icon. Text watchers track whether each field's trimmed
 * text is at least 8 characters, and they enable the submit button only when all three are.
 * Tapping submit runs the local checks in order and then passes the three strings to the
 * presenter. The presenter answers through the PhoneBindView callbacks. Success logs the user out
 * everywhere and opens the login screen, while errors show a toast. The canRequest flag blocks a
 * second submit until one of those callbacks resets it.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.user.R;
import com.bravavia.user.presenter.ChangePasswordPresenter;
import com.bravavia.user.presenter.impl.ChangePasswordPresenterImpl;
import com.bravavia.user.view.PhoneBindView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class ChangePasswordActivity extends BaseMvpActivity implements PhoneBindView {



    @BindView(R.id.old_password)
    AutoCompleteTextView mOldPassword;
    /**
     * Not bound by ButterKnife; it is looked up in initCustomServiceView, so it stays null until
     * onCreate has run.
     */
    ImageView customServiceView;
    @BindView(R.id.old_delete_pwd)
    ImageView mOldDeletePwd;
    /**
     * Snapshots of the three fields, taken only when submit is tapped; the watchers read the views
     * directly instead.
     */
    private String oldPassword;
    @BindView(R.id.old_password_is_visible)
    ImageView mOldPasswordVisible;
    @BindView(R.id.password)
    AutoCompleteTextView mNewPassword;
    @BindView(R.id.delete_pwd)
    ImageView mDeletePwd;
    @BindView(R.id.password_is_visible)
    ImageView mPasswordVisible;
    private String newPassword;
    @BindView(R.id.password_confirm)
    AutoCompleteTextView mAgainNewPassword;
    @BindView(R.id.delete_pwd_confirm)
    ImageView mDeletePwdConfirm;
    @BindView(R.id.password_is_visible_confirm)
    ImageView mPasswordVisibleConfirm;
    @BindView(R.id.change_password)
    Button mChangePassword;
    private String againNewPassword;
    /**
     * Each flag is set by its own field's watcher and means that field's trimmed text has at least
     * 8 characters. The button is enabled only when a watcher sees all three flags true.
     */
    private boolean oldPasswordValid = false;
    private boolean newPasswordValid = false;
    private boolean againPasswordValid = false;
    /**
     * Cleared just before a request is sent and set back to true in showChangePasswordSuccess,
     * showErrorMessage and handleResponse. If none of these is called, later submit taps do
     * nothing.
     */
    private boolean canRequest = true;

    /**
     * The base class stores this as mPresenter, and submitChangePassword casts it to
     * ChangePasswordPresenter, so createPresenter must return that type.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * A plain explicit intent with no extras; the screen needs no input to start.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty title; the ids toolbar, title and custom_service used here must exist in one of
        // the two layouts returned below, or the lookups return null.
        setUpToolBar(R.id.title, "");
        // 给标题栏一个白色背景色
        findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.basic_white));
        // Watchers are attached before the visibility toggle below. Text changes made from then on
        // go through them.
        addPasswordWatchers();
        initCustomServiceView();
        // Flips the old-password field once at startup. If the layout's input type is not exactly
        // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, the old password becomes visible and gets the
        // visible icon.
        togglePasswordVisibility(mOldPassword,mOldPasswordVisible);

    }

    private void initCustomServiceView() {
        customServiceView = (ImageView) findViewById(R.id.custom_service);
        customServiceView.setVisibility(View.VISIBLE);
        customServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the service center is not launched twice.
                if(ClickUtil.isFastDoubleClick()){
                    return;
                }
                // The keyboard is hidden before leaving so it does not stay over the next screen.
                InputMethodUtil.hideActivitySoftInput(ChangePasswordActivity.this);
                GlobalJumpUtil.launchMainServiceCenter(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the icon follows the shared value after returning from
        // other screens.
        updateCustomServiceBadge();
    }

    /**
     * A stored value whose string form is exactly "0" selects the icon with a badge. Any other
     * value, such as "3", or a missing value selects the plain icon.
     */
    private void updateCustomServiceBadge(){
        Object value = CCSharedData.getUserData("customerBadge");
        if (value != null&&"0".equals(value.toString())) {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.basic_icon_custom_service_with_badge);
            }
        }else {
            if (customServiceView != null) {
                customServiceView.setImageResource(R.drawable.base_icon_custom_service);
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.user_fragment_change_password;
    }

    @OnClick({R.id.change_password, R.id.delete_pwd, R.id.password_is_visible, R.id.old_delete_pwd, R.id.old_password_is_visible, R.id.delete_pwd_confirm, R.id.password_is_visible_confirm})
    public void onViewClicked(View view) {
        // Guards every bound view, so a quick second tap on submit or on an icon is ignored.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        int id = view.getId();
        if (id == R.id.change_password) {
            oldPassword = mOldPassword.getText().toString(); //旧密码
            newPassword = mNewPassword.getText().toString();   //新密码
            againNewPassword = mAgainNewPassword.getText().toString();    //确认新密码
            // Checks run in a fixed order and only the first failure is shown. For example, old
            // "abc12345", new "newpass1" and confirm "newpass2" pass the empty checks and stop at
            // the mismatch toast, with no request sent.
            if ("".equals(oldPassword)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_old_password));
            } else if ("".equals(newPassword)) {
                ToastHelper.show(getResources().getString(R.string.user_must_fill_in_password));
            } else if (!newPassword.equals(againNewPassword)) {
                ToastHelper.show(getResources().getString(R.string.user_password_and_confirm_inconsistent));
            } else if (!StringHelper.checkPassWordNO(newPassword)) {
                ToastHelper.show(getResources().getString(R.string.user_check_password_number));
            } else {
                // A tap while an earlier request is still waiting for its callback is silently
                // dropped.
                if(canRequest){
                    canRequest = false;
                    submitChangePassword(oldPassword, newPassword, againNewPassword);
                }
            }
        } else if (id == R.id.delete_pwd) {
            clearPasswordField(mNewPassword, mPasswordVisible);
        } else if (id == R.id.password_is_visible) {
            togglePasswordVisibility(mNewPassword, mPasswordVisible);
        } else if (id == R.id.old_delete_pwd) {
            clearPasswordField(mOldPassword, mOldPasswordVisible);
        } else if (id == R.id.old_password_is_visible) {
            togglePasswordVisibility(mOldPassword, mOldPasswordVisible);
        } else if (id == R.id.delete_pwd_confirm) {
            clearPasswordField(mAgainNewPassword, mPasswordVisibleConfirm);
        } else if (id == R.id.password_is_visible_confirm) {
            togglePasswordVisibility(mAgainNewPassword, mPasswordVisibleConfirm);
        }
    }

    /**
     * All three watchers follow the same pattern. They refresh their own icons and set their own
     * flag, and they enable the button only if the other two flags are already true. Dropping
     * below 8 disables the button at once. Example: old and new both have 8 characters, and
     * confirm goes from 7 to 8. The confirm flag becomes true, the other two are true, and the
     * button is enabled. Until the first edit, the button keeps the state set in the layout.
     */
    private void addPasswordWatchers() {
        mOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcons(mOldPassword, mOldPasswordVisible, mOldDeletePwd);
                // Length is measured after trim, so "  abcdef  " counts as 6 and leaves the field
                // invalid.
                if (mOldPassword.getText().toString().trim().length() >= 8) {
                    oldPasswordValid = true;
                    if(newPasswordValid&&againPasswordValid){
                        enableChangeButton();
                    }
                } else {
                    disableChangeButton();
                    oldPasswordValid = false;
                }
            }
        });
        mNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcons(mNewPassword, mPasswordVisible, mDeletePwd);
                if (mNewPassword.getText().toString().trim().length() >= 8) {
                    newPasswordValid = true;
                    if(oldPasswordValid&&againPasswordValid){
                        enableChangeButton();
                    }
                } else {
                    disableChangeButton();
                    newPasswordValid = false;
                }
            }
        });
        mAgainNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcons(mAgainNewPassword, mPasswordVisibleConfirm, mDeletePwdConfirm);
                if (mAgainNewPassword.getText().toString().trim().length() >= 8) {
                    againPasswordValid = true;
                    if(newPasswordValid&&oldPasswordValid){
                        enableChangeButton();
                    }
                } else {
                    disableChangeButton();
                    againPasswordValid = false;
                }
            }
        });
    }

    /**
     * With empty text the show/hide icon is hidden; otherwise it and the clear icon are shown. A
     * null clear icon leaves only the show/hide icon updated.
     */
    private void updateClearIcons(AutoCompleteTextView mPassword, ImageView mPasswordVisible, ImageView mDeletePwd) {
        if (mPassword == null) {
            return;
        }
        if (mPassword != null && mPassword.getText().toString().length() == 0) {
            mPasswordVisible.setVisibility(View.GONE);
        } else {
            mPasswordVisible.setVisibility(View.VISIBLE);
        }

        if (mDeletePwd == null) {
            return;
        }
        if (mPassword != null && mPassword.getText().toString().length() > 0) {
            mDeletePwd.setVisibility(View.VISIBLE);
        } else {
            mDeletePwd.setVisibility(View.GONE);
        }
    }

    /**
     * The enabled state and the background are changed together so the button's look always
     * matches whether it responds.
     */
    private void enableChangeButton() {
        mChangePassword.setEnabled(true);
        mChangePassword.setBackgroundResource(R.drawable.user_bg_fillet_red_side_white);
    }

    private void disableChangeButton() {
        mChangePassword.setEnabled(false);
        mChangePassword.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
    }

    /**
     * The confirm text is forwarded too, even though it has already been checked to equal the new
     * password.
     */
    private void submitChangePassword(String oldPassword, String newPassword, String againNewPassword) {
        ((ChangePasswordPresenter) mPresenter).changePassword2(oldPassword, newPassword, againNewPassword);
    }

    // 清除输入框的内容
    private void clearPasswordField(AutoCompleteTextView mPassword, ImageView mPasswordVisible) {

        // Both views must be non-null or nothing happens. setText("") below fires the field's
        // watcher, which sees empty text. It then hides the show/hide and clear icons again,
        // clears that field's flag and disables the button.
        if (mPassword == null) {
            return;
        }
        if (mPasswordVisible == null) {
            return;
        }
        mPasswordVisible.setVisibility(View.VISIBLE);
        mPassword.setText("");
    }

    // 切换密码的显示与隐藏
    private void togglePasswordVisibility(AutoCompleteTextView mPassword, ImageView mPasswordVisible) {

        // Does nothing if either view is null.
        if (mPassword == null) {
            return;
        }
        if (mPasswordVisible == null) {
            return;
        }
        // The whole input type is compared with the visible-password variation alone. The visible
        // state is set without TYPE_CLASS_TEXT, while the hidden state adds TYPE_CLASS_TEXT to the
        // password variation, so each branch produces the type the other branch tests for.
        if (mPassword.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) { //如果输入类型和所设置的类型一致，代表此时密码可见
            mPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);  //隐藏密码
            mPasswordVisible.setImageResource(R.drawable.user_icon_password_gone);  //切换成不可见图像
            // Changing the input type can move the caret, so it is put back after the last
            // character in both branches.
            mPassword.setSelection(mPassword.getText().length());
        } else {  //否则密码不可见
            mPassword.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            mPasswordVisible.setImageResource(R.drawable.user_icon_password_visible);   //切换成显示
            mPassword.setSelection(mPassword.getText().length());
        }
    }

    @Override
    public void showChangePasswordSuccess() {
        // Success always ends the session. The web view component is told to log out, the chat SDK
        // logs out and auto login is turned off. Global refresh flags are set so other screens
        // reload their data.
        ToastHelper.show("修改密码成功" + "," + "需要重新登录");
        Rlog.e("tao_game", "loginOut changePwdSuccess:");
        CC.obtainBuilder("WebViewComponent")
                .setActionName("tao_game_fragment")
                .setContext(mContext)
                .addParam("purpose_name", "tao_game_login_out")
                .build()
                .call();
        Ntalker.getBaseInstance().logout();
        CCSPUtil.put(mContext, "Auto_login", false);
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshMessageList = true;
        // The login screen is started with "-1" and RESULT_OK is returned to the caller before
        // this screen finishes.
        launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
        setResult(RESULT_OK);
        finish();
        // Reset even though the screen is finishing, to match the other callbacks.
        canRequest = true;
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastHelper.show(msg);
        // Re-arms submit so the user can correct the input and try again.
        canRequest = true;
    }

    @Override
    public void handleResponse(JSONObject jsonObject) {
        // On session timeout, login is opened and this screen finishes, but execution goes on, so
        // the resultInfo toast and the update check below still run.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finish();
        }

        String resultInfo = jsonObject.getString("resultInfo");
        ToastHelper.show(resultInfo);

        // The response's resultCode is handed to the update helper, which decides whether an app
        // update is needed.
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        canRequest = true;

    }

    /**
     * Protected so it can be overridden, but any replacement must implement
     * ChangePasswordPresenter because of the cast in submitChangePassword.
     */
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenterImpl();
    }
}
