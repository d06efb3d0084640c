/*
 * Fills a MyMessageAdapter.MessageViewHolder notice row with its icon, title, badge, content and
 * divider views by id, and nulls them all on unbind. A second unbind throws, because the target is
 * cleared first.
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

public class MyMessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    private MyMessageAdapter.MessageViewHolder target;

    @UiThread
    public MyMessageAdapter$MessageViewHolder_ViewBinding(MyMessageAdapter.MessageViewHolder target, View source) {
        this.target = target;

        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.message_notice_iv, "field 'iv_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.message_notice_title, "field 'tv_title'", TextView.class);
        target.iv_badge = Utils.findRequiredViewAsType(source, R.id.message_notice_badge, "field 'iv_badge'", ImageView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.message_notice_content, "field 'tv_content'", TextView.class);
        // The divider needs no cast, so it is fetched as a plain View. Like the other views, it
        // must exist in the message_item_new layout or the lookup throws.
        target.v_divider = Utils.findRequiredView(source, R.id.v_divider, "field 'v_divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageAdapter.MessageViewHolder target = this.target;
        // A null target means unbind has already run on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_icon = null;
        target.tv_title = null;
        target.iv_badge = null;
        target.tv_content = null;
        target.v_divider = null;
    }
}
