/*
 * Looks up, by id, the five views that ClipDataItem uses inside a given root view and assigns them
 * to its fields, then sets them back to null on unbind. findRequiredViewAsType fails when a view
 * is missing or has another type, and the field's name appears in its message.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.bizlibrary.widget.swipemenu.SwipeMenuLayout;
import com.bravavia.device.R;
import com.bravavia.device.widget.CursorEditText;

public class ClipDataItem_ViewBinding implements Unbinder {
  private ClipDataItem target;

  @UiThread
  public ClipDataItem_ViewBinding(ClipDataItem target, View source) {
    this.target = target;

    target.etText = Utils.findRequiredViewAsType(source, R.id.et_list_content, "field 'etText'", CursorEditText.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    target.mSmLayout = Utils.findRequiredViewAsType(source, R.id.sm_layout, "field 'mSmLayout'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipDataItem target = this.target;
    // Unbinding may happen only once. A second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.ivCopy = null;
    target.mTvDelete = null;
    target.mTvClear = null;
    target.mSmLayout = null;
  }
}
