/*
 * Connects an UploadListAdapter.ChildHolder to the child row view with ButterKnife. The
 * constructor finds the nested RecyclerView, the placeholder layout and its hint text, icon and
 * reload text, and stores each in the holder. Unbind nulls them and drops the target, so a second
 * unbind throws.
 */
package com.bravavia.device.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class UploadListAdapter$ChildHolder_ViewBinding implements Unbinder {
  private UploadListAdapter.ChildHolder target;

  @UiThread
  public UploadListAdapter$ChildHolder_ViewBinding(UploadListAdapter.ChildHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not of the given class,
    // so the layout must contain all five views with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_uploading_child, "field 'recyclerView'", RecyclerView.class);
    target.ivDefaultEmpty = Utils.findRequiredViewAsType(source, R.id.rl_load_empty, "field 'ivDefaultEmpty'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_default_hint, "field 'tvHint'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_default_empty, "field 'ivHint'", ImageView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadListAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivDefaultEmpty = null;
    target.tvHint = null;
    target.ivHint = null;
    target.tvReload = null;
  }
}
