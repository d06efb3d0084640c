/*
 * Binds PermissionManagePadListActivity's five view fields from the source view. Clicks on the
 * all-switch and back views go to the activity's onViewClicked through debouncing listeners.
 * Unbind clears those fields, detaches both listeners, and throws IllegalStateException if run a
 * second time.
 */
package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class PermissionManagePadListActivity_ViewBinding implements Unbinder {
  private PermissionManagePadListActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View allSwitchView;

  /**
   * The back view has no activity field; this is the only reference the binding keeps to it.
   */
  private View backView;

  @UiThread
  public PermissionManagePadListActivity_ViewBinding(PermissionManagePadListActivity target,
      View source) {
    this.target = target;

    View view;
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.rlv_device_list, "field 'deviceList'", RecyclerView.class);
    // The all-switch view serves as both the ivAllSwitch field and a click source, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_all_switch, "field 'ivAllSwitch' and method 'onViewClicked'");
    target.ivAllSwitch = Utils.castView(view, R.id.iv_all_switch, "field 'ivAllSwitch'", ImageView.class);
    allSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_diver, "field 'ivDivider'", ImageView.class);
    target.tvAllowPermission = Utils.findRequiredViewAsType(source, R.id.tv_allow_permission, "field 'tvAllowPermission'", TextView.class);
    target.rlListEmpty = Utils.findRequiredViewAsType(source, R.id.rl_list_empty, "field 'rlListEmpty'", RelativeLayout.class);
    // Looked up without a cast, since only a click listener is attached; the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionManagePadListActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
    target.ivAllSwitch = null;
    target.ivDivider = null;
    target.tvAllowPermission = null;
    target.rlListEmpty = null;

    // Detaching the listeners drops their hold on the activity captured by the anonymous classes.
    allSwitchView.setOnClickListener(null);
    allSwitchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
