/*
 * Looks up the seven views of the MyMessageAdapter message header and stores them in a
 * MessageHeadHolder: the information image, three entry rows and the three badges on those rows.
 * unbind reverses this by nulling every field, and the holder's views must not be used after that.
 * Each binding object serves one holder and can be unbound once.
 */
package com.bravavia.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.message.R;

public class MyMessageAdapter$MessageHeadHolder_ViewBinding implements Unbinder {
    private MyMessageAdapter.MessageHeadHolder target;

    /**
     * Runs from the header holder's constructor, so the fields are set before onBindViewHolder
     * reads them.
     */
    @UiThread
    public MyMessageAdapter$MessageHeadHolder_ViewBinding(MyMessageAdapter.MessageHeadHolder target, View source) {
        this.target = target;

        // The information image is typed as a Fresco SimpleDraweeView so the adapter can load it
        // from a URI. A missing id or a wrong view class makes the lookup throw.
        target.iv_information = Utils.findRequiredViewAsType(source, R.id.information_advertising, "field 'iv_information'", SimpleDraweeView.class);
        target.iv_badge_announcement = Utils.findRequiredViewAsType(source, R.id.badge_announcement, "field 'iv_badge_announcement'", ImageView.class);
        target.v_system_announcement = Utils.findRequiredViewAsType(source, R.id.system_announcement, "field 'v_system_announcement'", RelativeLayout.class);
        target.iv_badge_information = Utils.findRequiredViewAsType(source, R.id.badge_information, "field 'iv_badge_information'", ImageView.class);
        target.v_activity_information = Utils.findRequiredViewAsType(source, R.id.activity_information, "field 'v_activity_information'", RelativeLayout.class);
        target.iv_badge_notice = Utils.findRequiredViewAsType(source, R.id.badge_notice, "field 'iv_badge_notice'", ImageView.class);
        target.v_notification_message = Utils.findRequiredViewAsType(source, R.id.notification_message, "field 'v_notification_message'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and then nulling the field makes a repeated unbind throw
        // the exception below.
        MyMessageAdapter.MessageHeadHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_information = null;
        target.iv_badge_announcement = null;
        target.v_system_announcement = null;
        target.iv_badge_information = null;
        target.v_activity_information = null;
        target.iv_badge_notice = null;
        target.v_notification_message = null;
    }
}
