/*
 * Hosts a two-step flow for adding a pad by activation code. The guide fragment is shown first and
 * posts GO_PAD_ADD_MODE or GO_PAD_CONTINUE_MODE through the shared messageHandler, and
 * handleMessage swaps in the matching screen. The atFirstStep flag records which step is showing,
 * so the toolbar back button and the hardware back key either leave the activity or return to the
 * guide. The guide fragment is created once and reused on every return.
 */
package com.bravavia.transaction.add.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.fragment.GuideActivationCodeFragment;
import com.bravavia.transaction.add.view.impl.ActivationPadContinueFragment;
import com.bravavia.transaction.add.view.impl.AddActivationPadFragment;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * Implements IMsgCallback so the outer handler can forward the guide fragment's messages to
 * handleMessage.
 */
public class AddActivationPadActivity extends BaseLayoutActivity implements BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.title)
    TextView mTitleView;

    /**
     * True only while the guide fragment is showing; back-navigation reads it to decide between
     * closing and returning to the guide.
     */
    private boolean atFirstStep = true;
    private GuideActivationCodeFragment guideFragment;
    private BaseOuterHandler<AddActivationPadActivity> messageHandler = new BaseOuterHandler<>(this);

    @Override
    public void handleMessage(Message msg) {
        // Each branch sets the title, replaces the fragment and clears atFirstStep, so the next
        // back press returns to the guide. Any other message code is ignored.
        switch (msg.what) {
            case GuideActivationCodeFragment.GO_PAD_ADD_MODE:
                getTitleView().setText(getResources().getString(R.string.transaction_activation_code_pad_add));
                updateFragment(new AddActivationPadFragment());
                setAtFirstStep(false);
                break;
            case GuideActivationCodeFragment.GO_PAD_CONTINUE_MODE:
                getTitleView().setText(getResources().getString(R.string.transaction_activation_code_pad_continue));
                updateFragment(new ActivationPadContinueFragment());
                setAtFirstStep(false);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    public void setAtFirstStep(boolean atFirstStep) {
        this.atFirstStep = atFirstStep;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toolbar back uses the same rule as onKeyDown: close from the first step, otherwise step
        // back to the guide.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (atFirstStep) {
                    onBackPressed();
                } else {
                    updateFragment(createGuideFragment());
                }
            }
        });
        setUpFragment(createGuideFragment());
    }

    /**
     * Re-attaches messageHandler each time, because the instance is reused, and resets atFirstStep
     * to true. Callers may therefore show the result directly. It also resets the title to the
     * add-mode string.
     */
    protected BaseFragment createGuideFragment() {
        mTitleView.setText(getResources().getString(R.string.transaction_activation_code_pad_add));
        if (guideFragment == null) {
            guideFragment = new GuideActivationCodeFragment();
        }
        guideFragment.setMessageHandler(messageHandler);
        atFirstStep = true;
        return guideFragment;
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before closing. The isFinishing check skips a second close
        // request when one is already under way.
        InputMethodUtil.hideActivitySoftInput(this);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued messages so none reach handleMessage after the activity is destroyed.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back acts (repeat count 0), so holding the key does not step
        // through screens repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (atFirstStep) {
                onBackPressed();
            } else {
                updateFragment(createGuideFragment());
            }
            return false;
        }
        return false;
    }

}
