/*
 * Shows an email that the host passes through setEmail and reports an unbind click by sending a
 * message with what 3 to the handler given in setHandler. The text is set only once, in
 * inflateView, so setEmail must be called before the view is built for the email to appear.
 */
package com.bravavia.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class CheckEmailFragment extends BaseFragment {
    private String email;
    private Handler handler;
    @BindView(R2.id.email)
    TextView mEmailTv;
    @BindView(R2.id.un_bind_email)
    Button mUnBind;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_check_email;
    }

    @Override
    protected void inflateView(View contentView) {
        mEmailTv.setText(email);
    }


    @OnClick
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id != R.id.un_bind_email) {
            return;
        }
        sendUnBindMessage();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * setHandler must have been called first, because the handler is used here without a null
     * check.
     */
    private void sendUnBindMessage(){
        Message  message = new Message();
        message.what = 3;
        handler.sendMessage(message);
    }
}
