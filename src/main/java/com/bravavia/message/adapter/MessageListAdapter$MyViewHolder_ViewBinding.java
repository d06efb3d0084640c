/*
 * Fills the icon, title, badge and content views of a MessageListAdapter.MyViewHolder row by
 * looking each one up by id, and clears them again on unbind. The binding keeps its target until
 * unbind, and unbind may run only once.
 */
package com.bravavia.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.message.R;

public class MessageListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MessageListAdapter.MyViewHolder target;

    @UiThread
    public MessageListAdapter$MyViewHolder_ViewBinding(MessageListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // ButterKnife throws IllegalStateException when a required id is missing from source, so
        // the row layout must contain all four ids.
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.message_notice_iv, "field 'iv_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_notice_title, "field 'tv_title'", TextView.class);
        target.iv_badge = Utils.findRequiredViewAsType(source, R.id.message_notice_badge, "field 'iv_badge'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_notice_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageListAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before the fields are nulled makes any second unbind hit the check
        // above.
        this.target = null;

        target.iv_icon = null;
        target.tv_title = null;
        target.iv_badge = null;
        target.tv_content = null;
    }
}
