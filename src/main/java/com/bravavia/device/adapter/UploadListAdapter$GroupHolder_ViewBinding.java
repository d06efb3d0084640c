/*
 * Connects an UploadListAdapter.GroupHolder to the group header view with ButterKnife. The
 * constructor finds the title bar, edit checkbox, title text, unread tag and arrow and stores each
 * in the holder. Unbind nulls those fields and drops the target, so a later unbind throws.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class UploadListAdapter$GroupHolder_ViewBinding implements Unbinder {
  private UploadListAdapter.GroupHolder target;

  @UiThread
  public UploadListAdapter$GroupHolder_ViewBinding(UploadListAdapter.GroupHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or names a view of another class, so a
    // header layout missing any of these five views fails at bind time.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_editor, "field 'checkBox'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.upload_group_text, "field 'title'", TextView.class);
    target.ivUnReadTag = Utils.findRequiredViewAsType(source, R.id.iv_unread_tag, "field 'ivUnReadTag'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.upload_group_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadListAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.checkBox = null;
    target.title = null;
    target.ivUnReadTag = null;
    target.arrow = null;
  }
}
