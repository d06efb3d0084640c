package com.bravavia.app.biz.presenter;

import com.billy.cc.core.component.CC;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 签到任务: shows in the drawer whether today's sign-in is done. The state comes from the task
 * module (TaskComponent "sign_in_dialog" / getSignInTask), which answers through
 * SignInTaskCallback.
 */
public class SignInTaskRemindPresenter extends BaseActBizPresenter<MainActivity, BaseActBizModel>
        implements SignInTaskCallback {

    static final String TEXT_SIGN_IN = "签到";
    static final String TEXT_SIGNED_IN = "已签到";

    /**
     * Refreshed on every resume, so coming back from the sign-in screen shows the new state.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestSignState();
    }

    public void requestSignState() {
        if (!isHostSurvival()) {
            return;
        }
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            showSignText(TEXT_SIGN_IN);
            return;
        }
        CC.obtainBuilder("TaskComponent")
                .setActionName("sign_in_dialog")
                .setContext(mHostActivity)
                .addParam("purpose_name", "getSignInTask")
                .addParam("callBackValue", this)
                .build()
                .call();
    }

    @Override
    public void resultSignState(boolean isSignIn) {
        Rlog.d("taskSignIn", "resultSignState:" + isSignIn);
        showSignText(isSignIn ? TEXT_SIGNED_IN : TEXT_SIGN_IN);
    }

    /**
     * A failed request leaves the entry inviting the user to sign in.
     */
    @Override
    public void getSignInTaskFail() {
        showSignText(TEXT_SIGN_IN);
    }

    private void showSignText(final String text) {
        if (!isHostSurvival() || mHostActivity.tvSignTask == null) {
            return;
        }
        mHostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isHostSurvival() && mHostActivity.tvSignTask != null) {
                    mHostActivity.tvSignTask.setText(text);
                }
            }
        });
    }
}
