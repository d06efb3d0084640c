/*
 * Hosts a LoginFragment and sets it up from launch extras and saved state: whether login came from
 * a third-party client auth flow, and whether the password is shown as auto-filled. On creation
 * and on back press it marks the main, pad, task and personal-info views for refresh and, outside
 * the third-party flow, deletes the stored user. It also creates a Tencent (QQ) instance, can log
 * out an existing QQ session, and passes activity results to both the QQ SDK and the fragment.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.push.UMengManager;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.LoginFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.tencent.tauth.Tencent;

public class LoginActivity extends BaseLayoutActivity {

    public static final int REQUEST_CODE_REGISTER = 1;
    public static final int REQUEST_CODE_RESTORE_PASSWORD = 2;

    /**
     * 登陆的入口Activity返回值
     */
    public static final String RESULT_CODE = "resultCode";

    public static final String PASSWORD_STATE = "ps";

    public static final String QQ_OUT = "key_qq_out";


    public LoginFragment mLoginFragment;

    /**
     * Read from the launch intent first; the saved bundle is checked only when the intent gave
     * false, so a true from either source wins.
     */
    private boolean isFromThirdClientAuthLogin = false;

    /**
     * The Boolean is stored as a Serializable and read back in onCreate with getBooleanExtra,
     * which defaults to false.
     */
    public static Intent getStartIntent(Context context, Boolean passwordState) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PASSWORD_STATE, passwordState);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * A true qqOut makes onCreate log out a QQ session that is still valid.
     */
    public static Intent getStartIntent(Context context, Boolean passwordState, boolean qqOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PASSWORD_STATE, passwordState);
        bundle.putSerializable(QQ_OUT, qqOut);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * No PASSWORD_STATE is put here, so onCreate falls back to false for it.
     */
    public static Intent getStartIntent(Context context, String resultCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_CODE, resultCode);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_not_have_layout;
    }

    public Boolean passwordState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        isFromThirdClientAuthLogin = intent.getBooleanExtra("isFromThirdClientAuthLogin", false);
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        // Runs after the flag is settled because it decides whether the stored user is deleted;
        // mLoginFragment is still null here, so saveBuildConfig is skipped on this call.
        resetLoginState();
        if (!isFromThirdClientAuthLogin) {
            setResult(RESULT_OK);
        }

        mLoginFragment = new LoginFragment();
        mLoginFragment.setThirdClientLogin(isFromThirdClientAuthLogin);

        // getBoolean returns false when the key is missing, so any saved state makes passwordState
        // non-null and the intent fallback below is skipped.
        if (savedInstanceState != null)
            passwordState = savedInstanceState.getBoolean(PASSWORD_STATE);

        if (passwordState == null) {
            passwordState = getIntent().getBooleanExtra(PASSWORD_STATE, false);
        }
        mLoginFragment.setPasswordAutoFilled(passwordState);


        setUpFragment(mLoginFragment);

        // Kept in a field for getTencent and for passing results on in onActivityResult.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        boolean qqOut = getIntent().getBooleanExtra(QQ_OUT, false);
        if (tencent != null && tencent.isSessionValid() && qqOut) {
            tencent.logout(getApplicationContext());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        UMengManager.getInstance(mContext).setLoginBranch(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    private Tencent tencent;

    public Tencent getTencent() {
        return tencent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null)
            outState.putBoolean(PASSWORD_STATE, passwordState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The QQ SDK gets results only once the fragment has a QQ listener. The fragment itself
        // gets any RESULT_OK result, for example from REQUEST_CODE_REGISTER or
        // REQUEST_CODE_RESTORE_PASSWORD.
        LoginFragment.QqLoginListener qqLoginListener = mLoginFragment.getQqLoginListener();
        if (qqLoginListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            tencent.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            mLoginFragment.handleActivityResult(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideActivitySoftInput(this);
        resetLoginState();
    }

    public void callBackPressed() {
        // Skips the default back handling when the activity is already finishing.
        if (isFinishing()) return;
        super.onBackPressed();
    }

    private void resetLoginState() {
        Rlog.d("deviceFragment", "LoginActivity resetLoginState");
        // These refresh flags are set on every call, in the third-party flow as well.
        GlobalUtil.needRefreshMainItem = true;
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshTaskList = true;
        GlobalUtil.needRefreshPersonalInfo = true;

        if (!isFromThirdClientAuthLogin) {
            DataManager.instance().getSpFetcher().deleteUser();
        }

        // Guards the first call from onCreate, made before the fragment is created.
        if (mLoginFragment == null) {
            return;
        }
        mLoginFragment.saveBuildConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
