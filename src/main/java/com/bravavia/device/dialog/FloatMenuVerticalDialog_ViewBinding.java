/*
 * Wires the views of a vertical floating-menu layout to a FloatMenuVerticalDialog using Butter
 * Knife. The constructor looks up each required view under a root view, stores most of them on the
 * dialog's fields, and gives eleven of them a debouncing click listener that forwards to the
 * dialog's onViewClicked. Those eleven views are also kept in this binding's own fields, so unbind
 * can later detach their listeners. The constructor must run before the dialog uses any bound
 * field. unbind may run only once, and afterwards the dialog's fields and this object's view
 * references are all null.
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

public class FloatMenuVerticalDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the bound views. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private FloatMenuVerticalDialog target;

  /**
   * This field and the ten like it below each hold a view that got a click listener, so unbind can
   * clear that listener even when the dialog has no field for the view.
   */
  private View viewRlDialogContainer;

  private View viewLlCustomService;

  private View viewLayoutMenuVertical;

  private View viewLayoutHomeVertical;

  private View viewLayoutBackVertical;

  private View viewTvLine;

  private View viewLlMore;

  private View viewLlExitVertical;

  private View viewLlQualityBtnVertical;

  private View viewTvModeProfessionalVertical;

  private View viewFloatMenuDialogBg;

  /**
   * Must run on the UI thread. source is the root searched by id, and any id that is not found
   * makes the lookup throw, so the layout must contain every view named here.
   */
  @UiThread
  public FloatMenuVerticalDialog_ViewBinding(final FloatMenuVerticalDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing. view is
    // reused as a scratch variable for every lookup that needs a listener.
    view = Utils.findRequiredView(source, R.id.rl_dialog_container, "field 'rlDialogContainer' and method 'onViewClicked'");
    target.rlDialogContainer = view;
    viewRlDialogContainer = view;
    // The anonymous listener captures target, so the view keeps the dialog reachable until unbind
    // removes the listener. Debouncing swallows rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_custom_service, "field 'rlCustomServiceItem' and method 'onViewClicked'");
    target.rlCustomServiceItem = view;
    viewLlCustomService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These plain lookups add no listener, so only the dialog keeps a reference and unbind just
    // nulls its field.
    target.rlControlModeItem = Utils.findRequiredView(source, R.id.rl_control_mode, "field 'rlControlModeItem'");
    target.rlMoreAndExitItem = Utils.findRequiredView(source, R.id.ll_more_and_exit, "field 'rlMoreAndExitItem'");
    target.llBottomFunc1 = Utils.findRequiredView(source, R.id.ll_bottom_func_1, "field 'llBottomFunc1'");
    target.llBottomFunc2 = Utils.findRequiredView(source, R.id.ll_bottom_func_2, "field 'llBottomFunc2'");
    // findRequiredViewAsType also casts to the given class and throws if the found view is of
    // another type, for example an ImageView where a TextView is expected.
    target.iconNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.icon_network_speed_vertical, "field 'iconNetWorkSpeedVertical'", ImageView.class);
    target.tvNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_vertical, "field 'tvNetWorkSpeedVertical'", TextView.class);
    target.tvNetWorkFpsVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_fps_vertical, "field 'tvNetWorkFpsVertical'", TextView.class);
    target.tvQualityVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_vertical, "field 'tvQualityVertical'", TextView.class);
    target.tvQualityTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_title_vertical, "field 'tvQualityTitleVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_menu_vertical, "field 'layoutMenuVertical' and method 'onViewClicked'");
    target.layoutMenuVertical = view;
    viewLayoutMenuVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_task_vertical, "field 'ivFloatMenuTaskVertical'", ImageView.class);
    target.tvFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_task_vertical, "field 'tvFloatMenuTaskVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_home_vertical, "field 'layoutHomeVertical' and method 'onViewClicked'");
    target.layoutHomeVertical = view;
    viewLayoutHomeVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_home_vertical, "field 'ivFloatMenuHomeVertical'", ImageView.class);
    target.tvFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_home_vertical, "field 'tvFloatMenuHomeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back_vertical, "field 'layoutBackVertical' and method 'onViewClicked'");
    target.layoutBackVertical = view;
    viewLayoutBackVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFloatMenuBackVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_back_vertical, "field 'ivFloatMenuBackVertical'", ImageView.class);
    target.tvFloatMenuBackVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_back_vertical, "field 'tvFloatMenuBackVertical'", TextView.class);
    // tv_line is found untyped first, so the same View can carry the listener. castView then
    // narrows it to a TextView for the dialog's field.
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine' and method 'onViewClicked'");
    target.tvLine = Utils.castView(view, R.id.tv_line, "field 'tvLine'", TextView.class);
    viewTvLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = view;
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.vOther = Utils.findRequiredView(source, R.id.tv_other, "field 'vOther'");
    // From here on, the clicked views have no dialog field. The dialog sees them only as the
    // argument to onViewClicked, so these lookups exist just to attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_exit_vertical, "method 'onViewClicked'");
    viewLlExitVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quality_btn_vertical, "method 'onViewClicked'");
    viewLlQualityBtnVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_professional_vertical, "method 'onViewClicked'");
    viewTvModeProfessionalVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the eleven listener bindings. A new clickable id needs a field above, a
    // block like this one and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.float_menu_dialog_bg, "method 'onViewClicked'");
    viewFloatMenuDialogBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatMenuVerticalDialog target = this.target;
    // A second call finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    // this.target is cleared before the other steps. If a later step fails, the next call still
    // reports that the bindings are already cleared.
    this.target = null;
    // Nulling the dialog's fields drops its references to the view tree. Code in the dialog must
    // not read these fields after unbind.
    target.rlDialogContainer = null;
    target.rlCustomServiceItem = null;
    target.rlControlModeItem = null;
    target.rlMoreAndExitItem = null;
    target.llBottomFunc1 = null;
    target.llBottomFunc2 = null;
    target.iconNetWorkSpeedVertical = null;
    target.tvNetWorkSpeedVertical = null;
    target.tvNetWorkFpsVertical = null;
    target.tvQualityVertical = null;
    target.tvQualityTitleVertical = null;
    target.layoutMenuVertical = null;
    target.ivFloatMenuTaskVertical = null;
    target.tvFloatMenuTaskVertical = null;
    target.layoutHomeVertical = null;
    target.ivFloatMenuHomeVertical = null;
    target.tvFloatMenuHomeVertical = null;
    target.layoutBackVertical = null;
    target.ivFloatMenuBackVertical = null;
    target.tvFloatMenuBackVertical = null;
    target.tvLine = null;
    target.llMore = null;
    target.vDivider = null;
    target.vOther = null;
    // Removing each listener breaks the reference from the view back to the dialog. These fields
    // cannot be null here, because the constructor either sets every one or throws.
    this.viewRlDialogContainer.setOnClickListener(null);
    this.viewRlDialogContainer = null;
    this.viewLlCustomService.setOnClickListener(null);
    this.viewLlCustomService = null;
    this.viewLayoutMenuVertical.setOnClickListener(null);
    this.viewLayoutMenuVertical = null;
    this.viewLayoutHomeVertical.setOnClickListener(null);
    this.viewLayoutHomeVertical = null;
    this.viewLayoutBackVertical.setOnClickListener(null);
    this.viewLayoutBackVertical = null;
    this.viewTvLine.setOnClickListener(null);
    this.viewTvLine = null;
    this.viewLlMore.setOnClickListener(null);
    this.viewLlMore = null;
    this.viewLlExitVertical.setOnClickListener(null);
    this.viewLlExitVertical = null;
    this.viewLlQualityBtnVertical.setOnClickListener(null);
    this.viewLlQualityBtnVertical = null;
    this.viewTvModeProfessionalVertical.setOnClickListener(null);
    this.viewTvModeProfessionalVertical = null;
    this.viewFloatMenuDialogBg.setOnClickListener(null);
    this.viewFloatMenuDialogBg = null;
  }
}
