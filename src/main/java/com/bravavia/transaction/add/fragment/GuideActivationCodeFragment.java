/*
 * Offers two pad-mode rows and reports the tapped one to a caller-supplied Handler as a Message
 * code. Nothing happens on a tap until setMessageHandler has been called, and clicks reach
 * onViewClicked through the generated binding class.
 */
package com.bravavia.transaction.add.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class GuideActivationCodeFragment extends BaseFragment {
    /**
     * Message.what codes; numerically equal to AuthorizationGuideFragment's codes, so a shared
     * handler must know which fragment sent the message.
     */
    public static final int GO_PAD_ADD_MODE =0x100;
    public static final int GO_PAD_CONTINUE_MODE=0x200;
    @BindView(R2.id.pad_add_mode)
    RelativeLayout mItemPadAddMode;
    @BindView(R2.id.pad_continue_mode)
    RelativeLayout mItemPadContinueMode;

    private Handler messageHandler;

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_guide_activation;
    }

    @Override
    protected void inflateView(View view) {
    }

    @OnClick({R2.id.pad_add_mode, R2.id.pad_continue_mode})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a fast double click are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int cId = view.getId();
        if (cId == R.id.pad_add_mode) {
            Message msg=new Message();
            msg.what=GO_PAD_ADD_MODE;
            // Without a handler the code is not sent anywhere.
            if(messageHandler!=null)
                messageHandler.sendMessage(msg);
        } else if (cId == R.id.pad_continue_mode) {
            Message msg=new Message();
            msg.what=GO_PAD_CONTINUE_MODE;
            if(messageHandler!=null)
                messageHandler.sendMessage(msg);
        }
    }
}
