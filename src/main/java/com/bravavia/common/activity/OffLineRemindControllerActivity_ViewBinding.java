/*
 * Connects the views of an OffLineRemindControllerActivity layout to that activity's fields.
 * Clicks on four of them (back, custom service, buy button and all-switch) go to its single
 * onViewClicked method. The constructor looks up each id in the source view, assigns the typed
 * result to the target, and keeps the four clickable views so that unbind can later detach their
 * listeners. Unbind clears every field it set and may run only once per binding; a second call
 * throws IllegalStateException.
 */
package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class OffLineRemindControllerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
   * call.
   */
  private OffLineRemindControllerActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view object is also stored in
   * target.ivBack.
   */
  private View backView;

  private View customServiceView;

  private View buyView;

  private View allSwitchView;

  @UiThread
  public OffLineRemindControllerActivity_ViewBinding(OffLineRemindControllerActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup is required: ButterKnife's Utils fails with an exception carrying this
    // description when the id is absent from source, so the layout must contain every id used
    // here.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    backView = view;
    // A debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, which limits double taps across all of these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_service, "field 'ivFunction' and method 'onViewClicked'");
    target.ivFunction = Utils.castView(view, R.id.custom_service, "field 'ivFunction'", ImageView.class);
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRemindOff = Utils.findRequiredViewAsType(source, R.id.rl_remind_off, "field 'rlRemindOff'", RelativeLayout.class);
    target.rlListEmpty = Utils.findRequiredViewAsType(source, R.id.rl_list_empty, "field 'rlListEmpty'", RelativeLayout.class);
    target.rlDeviceContainer = Utils.findRequiredViewAsType(source, R.id.rl_device_container, "field 'rlDeviceContainer'", RelativeLayout.class);
    target.tvFunctionHint = Utils.findRequiredViewAsType(source, R.id.tv_function_hint, "field 'tvFunctionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_buy, "field 'btnToBuy' and method 'onViewClicked'");
    target.btnToBuy = Utils.castView(view, R.id.btn_to_buy, "field 'btnToBuy'", Button.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_all_switch, "field 'ivAllSwitch' and method 'onViewClicked'");
    target.ivAllSwitch = Utils.castView(view, R.id.iv_all_switch, "field 'ivAllSwitch'", ImageView.class);
    allSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.rlv_device_list, "field 'deviceList'", RecyclerView.class);
    target.diverView = Utils.findRequiredViewAsType(source, R.id.iv_diver, "field 'diverView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target's fields can still be cleared after the instance reference
    // is dropped.
    OffLineRemindControllerActivity target = this.target;
    // The binding is single-use: once unbound, it cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivFunction = null;
    target.rlRemindOff = null;
    target.rlListEmpty = null;
    target.rlDeviceContainer = null;
    target.tvFunctionHint = null;
    target.btnToBuy = null;
    target.ivAllSwitch = null;
    target.deviceList = null;
    target.diverView = null;

    // Removing the listeners ends the views' references to the anonymous classes, which capture
    // target.
    backView.setOnClickListener(null);
    backView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    allSwitchView.setOnClickListener(null);
    allSwitchView = null;
  }
}
