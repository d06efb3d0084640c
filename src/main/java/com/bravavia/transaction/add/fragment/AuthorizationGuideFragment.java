/*
 * Shows two authorization choices and reports the tapped one to a caller-supplied Handler as a
 * Message code; the fragment itself navigates nowhere. The caller must call setMessageHandler
 * before taps have any effect, and the generated binding class routes both rows' clicks to
 * onViewClicked.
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

public class AuthorizationGuideFragment extends BaseFragment {

    /**
     * Values of Message.what; they equal GuideActivationCodeFragment's 0x100 and 0x200, so a
     * handler serving both fragments cannot tell the source from what alone.
     */
    public static final int GO_ACCOUNT_AUTHOR_AUTHORIZATION=0x100;
    public static final int GO_AUTHOR_AUTHORIZATION_MODE=0x200;
    @BindView(R2.id.account_authorization)
    RelativeLayout mAccountAuthorization;
    @BindView(R2.id.authorization_code_mode)
    RelativeLayout mAuthorizationCode;
    private Handler messageHandler;

    public void setMessageHandler(Handler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_guide_authorization;
    }

    @Override
    protected void inflateView(View view) {
    }

    @OnClick({R2.id.account_authorization, R2.id.authorization_code_mode})
    public void onViewClicked(View view) {
        // Taps that ClickUtil reports as a fast double click are ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int cId = view.getId();
        if (cId == R.id.account_authorization) {
            Message msg=new Message();
            msg.what=GO_ACCOUNT_AUTHOR_AUTHORIZATION;
            // With no handler set the tap is dropped without notice.
            if(messageHandler!=null)
                messageHandler.sendMessage(msg);
        } else if (cId == R.id.authorization_code_mode) {
            Message msg=new Message();
            msg.what=GO_AUTHOR_AUTHORIZATION_MODE;
            if(messageHandler!=null)
                messageHandler.sendMessage(msg);


        }
    }


}
