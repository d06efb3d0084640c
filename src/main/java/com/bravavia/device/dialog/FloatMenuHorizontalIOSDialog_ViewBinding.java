/*
 * Connects the views of a horizontal floating-menu dialog to the fields and click handler of its
 * FloatMenuHorizontalIOSDialog target. The constructor looks up every view by id under the given
 * root view. It stores most of them in the target's fields and attaches a debouncing click
 * listener to eleven of them, each of which calls the target's onViewClicked. unbind reverses
 * this: it clears the target's fields, removes the listeners and drops the held views. It may run
 * only once per constructed instance.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

/**
 * Implements Butter Knife's Unbinder so the owner can release view references. The constructor
 * must run on the UI thread before the target's fields are read, and unbind must not be called
 * twice.
 */
public class FloatMenuHorizontalIOSDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null and uses that as the "already cleared" marker.
   */
  private FloatMenuHorizontalIOSDialog target;

  /**
   * Each *View field below keeps a clickable view only so unbind can detach its listener later.
   * Some of these views also go into a target field; some exist only here.
   */
  private View rlDialogContainerView;

  private View layoutMenuHorizontalView;

  private View layoutHomeHorizontalView;

  private View layoutKeyboardHorizontalView;

  private View layoutExitHorizontalView;

  private View layoutRebootHorizontalView;

  /**
   * Holds the raw View for tv_line, while the target receives the same view cast to TextView.
   */
  private View tvLineView;

  /**
   * These four views have a click handler but no target field, so they are reachable only through
   * this binding.
   */
  private View customServiceView;

  private View qualityBtnHorizontalView;

  private View modeProfessionalHorizontalView;

  private View floatMenuDialogBgView;

  /**
   * Looks up each id under source with findRequiredView or findRequiredViewAsType. Either call
   * throws if the id is absent or the view has the wrong type, and the description string is used
   * in that error message. So the layout must contain every listed id, and the view types must
   * match.
   */
  @UiThread
  public FloatMenuHorizontalIOSDialog_ViewBinding(final FloatMenuHorizontalIOSDialog target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field assignment and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_dialog_container, "field 'rlDialogContainer' and method 'onViewClicked'");
    target.rlDialogContainer = view;
    rlDialogContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it. So
    // rapid taps across any of these views in one frame reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view, so the target's single onViewClicked must tell
        // the actions apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are cast to their widget type and get no listener.
    target.iconNetWorkSpeedHorizontal = Utils.findRequiredViewAsType(source, R.id.icon_network_speed_horizontal, "field 'iconNetWorkSpeedHorizontal'", ImageView.class);
    target.tvNetWorkSpeedHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_horizontal, "field 'tvNetWorkSpeedHorizontal'", TextView.class);
    target.tvNetWorkFpsHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_network_fps_horizontal, "field 'tvNetWorkFpsHorizontal'", TextView.class);
    target.tvQualityHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_quality_horizontal, "field 'tvQualityHorizontal'", TextView.class);
    target.tvQualityTitleHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_quality_title_horizontal, "field 'tvQualityTitleHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_menu_horizontal, "field 'layoutMenuHorizontal' and method 'onViewClicked'");
    target.layoutMenuHorizontal = view;
    layoutMenuHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFloatMenuTaskHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_task_horizontal, "field 'ivFloatMenuTaskHorizontal'", ImageView.class);
    target.tvFloatMenuTaskHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_task_horizontal, "field 'tvFloatMenuTaskHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_horizontal, "field 'layoutHomeHorizontal' and method 'onViewClicked'");
    target.layoutHomeHorizontal = view;
    layoutHomeHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFloatMenuHomeHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_home_horizontal, "field 'ivFloatMenuHomeHorizontal'", ImageView.class);
    target.tvFloatMenuHomeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_home_horizontal, "field 'tvFloatMenuHomeHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_keyboard_horizontal, "field 'layoutKeyboardHorizontal' and method 'onViewClicked'");
    target.layoutKeyboardHorizontal = view;
    layoutKeyboardHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFloatMenuKeyboardHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_keyboard_horizontal, "field 'ivFloatMenuKeyboardHorizontal'", ImageView.class);
    target.tvFloatMenuKeyboardHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_keyboard_horizontal, "field 'tvFloatMenuKeyboardHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_exit_horizontal, "field 'layoutExitHorizontal' and method 'onViewClicked'");
    target.layoutExitHorizontal = view;
    layoutExitHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFloatMenuExitHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_exit_horizontal, "field 'ivFloatMenuExitHorizontal'", ImageView.class);
    target.tvFloatMenuExitHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_exit_horizontal, "field 'tvFloatMenuExitHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot_horizontal, "field 'layoutRebootHorizontal' and method 'onViewClicked'");
    target.layoutRebootHorizontal = view;
    layoutRebootHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFloatMenuRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_reboot_horizontal, "field 'ivFloatMenuRebootHorizontal'", ImageView.class);
    target.tvFloatMenuRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_reboot_horizontal, "field 'tvFloatMenuRebootHorizontal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine' and method 'onViewClicked'");
    // castView checks that tv_line is a TextView before storing it. The listener is attached to
    // the uncast view.
    target.tvLine = Utils.castView(view, R.id.tv_line, "field 'tvLine'", TextView.class);
    tvLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom-service, quality, professional-mode and background views are required by id only
    // for their click handler.
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'onViewClicked'");
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quality_btn_horizontal, "method 'onViewClicked'");
    qualityBtnHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_professional_horizontal, "method 'onViewClicked'");
    modeProfessionalHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_menu_dialog_bg, "method 'onViewClicked'");
    floatMenuDialogBgView = view;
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
    FloatMenuHorizontalIOSDialog target = this.target;
    // A second unbind, or one after the target was cleared, fails fast here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so a later call hits the guard above even if
    // one of the steps below throws.
    this.target = null;

    // Every target field the constructor set is reset to null, so reads after unbind see null
    // rather than detached views.
    target.rlDialogContainer = null;
    target.iconNetWorkSpeedHorizontal = null;
    target.tvNetWorkSpeedHorizontal = null;
    target.tvNetWorkFpsHorizontal = null;
    target.tvQualityHorizontal = null;
    target.tvQualityTitleHorizontal = null;
    target.layoutMenuHorizontal = null;
    target.ivFloatMenuTaskHorizontal = null;
    target.tvFloatMenuTaskHorizontal = null;
    target.layoutHomeHorizontal = null;
    target.ivFloatMenuHomeHorizontal = null;
    target.tvFloatMenuHomeHorizontal = null;
    target.layoutKeyboardHorizontal = null;
    target.ivFloatMenuKeyboardHorizontal = null;
    target.tvFloatMenuKeyboardHorizontal = null;
    target.layoutExitHorizontal = null;
    target.ivFloatMenuExitHorizontal = null;
    target.tvFloatMenuExitHorizontal = null;
    target.layoutRebootHorizontal = null;
    target.ivFloatMenuRebootHorizontal = null;
    target.tvFloatMenuRebootHorizontal = null;
    target.tvLine = null;

    // Listeners are removed so that a detached view still referenced elsewhere cannot call back
    // into the dialog.
    rlDialogContainerView.setOnClickListener(null);
    rlDialogContainerView = null;
    layoutMenuHorizontalView.setOnClickListener(null);
    layoutMenuHorizontalView = null;
    layoutHomeHorizontalView.setOnClickListener(null);
    layoutHomeHorizontalView = null;
    layoutKeyboardHorizontalView.setOnClickListener(null);
    layoutKeyboardHorizontalView = null;
    layoutExitHorizontalView.setOnClickListener(null);
    layoutExitHorizontalView = null;
    layoutRebootHorizontalView.setOnClickListener(null);
    layoutRebootHorizontalView = null;
    tvLineView.setOnClickListener(null);
    tvLineView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    qualityBtnHorizontalView.setOnClickListener(null);
    qualityBtnHorizontalView = null;
    modeProfessionalHorizontalView.setOnClickListener(null);
    modeProfessionalHorizontalView = null;
    floatMenuDialogBgView.setOnClickListener(null);
    floatMenuDialogBgView = null;
  }
}
