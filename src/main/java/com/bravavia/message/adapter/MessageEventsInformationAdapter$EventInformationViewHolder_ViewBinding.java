/*
 * Links the ten view fields of EventInformationViewHolder to their ids in a row view and releases
 * them again. ButterKnife.bind in the holder's constructor finds this class by its name. Every id
 * listed must exist in the inflated row with a compatible type, or construction throws. Clearing
 * the fields in unbind drops the holder's references to the row's views.
 */
package com.bravavia.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.bizlibrary.widget.WrapContentDraweeView;
import com.bravavia.message.R;

public class MessageEventsInformationAdapter$EventInformationViewHolder_ViewBinding implements Unbinder {
  private MessageEventsInformationAdapter.EventInformationViewHolder target;

  @UiThread
  public MessageEventsInformationAdapter$EventInformationViewHolder_ViewBinding(MessageEventsInformationAdapter.EventInformationViewHolder target,
      View source) {
    this.target = target;

    // Field names differ from the ids (tv_time reads notice_time). Any rename must keep this
    // mapping in step with the @BindView annotations on the holder.
    target.tv_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'tv_time'", TextView.class);
    target.tv_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_type_one, "field 'tv_type'", TextView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_title_one, "field 'tv_title'", TextView.class);
    target.btn_check_detail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_check_detail, "field 'btn_check_detail'", TextView.class);
    // Requested as WrapContentDraweeView, so the view at notice_image must be that class or a
    // subclass, or binding throws.
    target.iv_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_image, "field 'iv_image'", WrapContentDraweeView.class);
    target.tv_detail_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_detail_content, "field 'tv_detail_content'", TextView.class);
    target.tv_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'tv_content'", TextView.class);
    target.iv_icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_icon, "field 'iv_icon'", SimpleDraweeView.class);
    target.icon_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_icon_layout, "field 'icon_layout'", LinearLayout.class);
    // The whole row container, which the adapter uses as a tap target alongside the detail button.
    target.view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_notice_layout, "field 'view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageEventsInformationAdapter.EventInformationViewHolder target = this.target;
    // Throws on a repeated unbind, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_type = null;
    target.tv_title = null;
    target.btn_check_detail = null;
    target.iv_image = null;
    target.tv_detail_content = null;
    target.tv_content = null;
    target.iv_icon = null;
    target.icon_layout = null;
    target.view = null;
  }
}
