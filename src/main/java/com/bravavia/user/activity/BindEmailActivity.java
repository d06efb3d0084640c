/*
 * Runs the email binding screen as a step machine that swaps fragments inside one activity. The
 * bind, check and unbind fragments get the shared handler and post messages to it; handleMessage
 * swaps the fragment and records the current step. handleBackStep reads that step to decide what
 * the toolbar back button and the hardware back key do. The intent's email extra picks the first
 * fragment: an empty string shows the bind form, any other value shows the check screen.
 */
package com.bravavia.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.user.R;
import com.bravavia.user.view.impl.ApplyBindEmailFragment;
import com.bravavia.user.view.impl.BindEmailFragment;
import com.bravavia.user.view.impl.CheckEmailFragment;
import com.bravavia.user.view.impl.UnBingEmailFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.back)
    View mBackButton;

    private BindEmailFragment bindEmailFragment;
    private CheckEmailFragment checkEmailFragment;
    private UnBingEmailFragment unbindEmailFragment;


    /**
     * Current screen for back navigation: 1 is the bind or check form, 2 the apply-bind screen, 4
     * the unbind screen, and 3 is set by message 4 while the unbind fragment is shown.
     */
    private int step = 1;
    private BaseOuterHandler<BindEmailActivity> handler = new BaseOuterHandler<>(this);

    private String email;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateFragment(bindEmailFragment);
                step = 1;
                break;
            case 2:
                email = (String) msg.obj;
                // Each message 2 creates a new apply-bind fragment with the address from msg.obj;
                // with step 2, a later back press sends message 1 and returns to the bind form.
                ApplyBindEmailFragment bindEmailFragment = new ApplyBindEmailFragment();
                bindEmailFragment.setEmail(email);
                step = 2;
                updateFragment(bindEmailFragment);
                break;
            case 3:
                mTitleView.setText("解绑邮箱");
                // The unbind fragment is kept in a field because handleBackStep reads its
                // unbind-info visibility when step is 3.
                unbindEmailFragment = new UnBingEmailFragment();
                unbindEmailFragment.setEmail(email);
                unbindEmailFragment.setHandler(handler);
                unbindEmailFragment.setBindEmailActivity(this);
                step = 4;
                updateFragment(unbindEmailFragment);
                break;
            case 4:
                step = 3;
                break;
        }
    }

    public static Intent createIntent(Context context,String email) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtras(new Bundle());
        intent.putExtra("email",email);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the caller sees OK however the activity finishes.
        setResult(Activity.RESULT_OK);

        setUpToolBar(R.id.title, "绑定邮箱");
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second quick tap is ignored, so one press cannot move the step machine twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                handleBackStep(step);
            }
        });
        email = getIntent().getStringExtra("email");
        // A null extra is not equal to the empty string, so it also takes the check branch.
        if ("".equals(email)){
            bindEmailFragment= new BindEmailFragment();
            bindEmailFragment.setHandler(handler);
            setUpFragment(bindEmailFragment);
        }else {
            checkEmailFragment = new CheckEmailFragment();
            checkEmailFragment.setEmail(email);
            checkEmailFragment.setHandler(handler);
            setUpFragment(checkEmailFragment);
        }
    }

    private void handleBackStep(int step) {
        UIUtils.hideActivitySoftInput(this);
        switch (step) {
            case 1:
                onBackPressed();
                break;
            case 2:
                //重新绑定邮箱
                Message msg = new Message();
                msg.what = 1;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                break;
            case 3:
                //如果是已解绑状态
                if (unbindEmailFragment.getUnBindInfoVisibility() == View.VISIBLE) {
                    unbindEmailFragment.showStateLayout();
                    this.step = 4;

                }
                break;
            case 4:
                //已绑定过邮箱的状态下
                if (checkEmailFragment == null) {
                    checkEmailFragment = new CheckEmailFragment();
                }
                checkEmailFragment.setEmail(email);
                checkEmailFragment.setHandler(handler);
                updateFragment(checkEmailFragment);
                this.step = 1;
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event goes through the step machine; repeats from holding the
        // key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackStep(step);
            return false;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setResult(Activity.RESULT_OK);
        if (handler != null) {
            // Pending messages are removed and the field nulled after destroy; handleBackStep
            // checks for null before sending.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
