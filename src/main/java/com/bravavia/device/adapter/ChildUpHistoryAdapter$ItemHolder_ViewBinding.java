/*
 * Finds the seven views of one upload-history row inside the inflated row layout and stores them
 * in the matching fields of a ChildUpHistoryAdapter.ItemHolder. Later, unbind clears those fields
 * again. The constructor must run before unbind, and unbind works only once per binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;

public class ChildUpHistoryAdapter$ItemHolder_ViewBinding implements Unbinder {
  private ChildUpHistoryAdapter.ItemHolder target;

  @UiThread
  public ChildUpHistoryAdapter$ItemHolder_ViewBinding(ChildUpHistoryAdapter.ItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent or the view has another
    // type, and the quoted field description names the offending field in that error.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.rl_item_uploading, "field 'itemView'", RelativeLayout.class);
    target.cbEditor = Utils.findRequiredViewAsType(source, R.id.cb_editor, "field 'cbEditor'", CheckBox.class);
    target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.sd_file_icon, "field 'ivFileIcon'", SimpleDraweeView.class);
    target.ivUnReadTag = Utils.findRequiredViewAsType(source, R.id.iv_unread_tag, "field 'ivUnReadTag'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvFileDate = Utils.findRequiredViewAsType(source, R.id.tv_file_date, "field 'tvFileDate'", TextView.class);
    target.tvFileState = Utils.findRequiredViewAsType(source, R.id.tv_file_state_info, "field 'tvFileState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildUpHistoryAdapter.ItemHolder target = this.target;
    // Clearing this.target before the fields marks the binding as released, so a second unbind
    // call lands here and throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.cbEditor = null;
    target.ivFileIcon = null;
    target.ivUnReadTag = null;
    target.tvFileName = null;
    target.tvFileDate = null;
    target.tvFileState = null;
  }
}
