/*
 * Connects a ProfessionalMoreDialog to the views of its inflated layout, and undoes that
 * connection. The constructor looks up each required view in source and stores it in the dialog's
 * fields. For seven row containers and the background view, it also installs a debouncing listener
 * that hands the clicked view to the dialog's onViewClicked. unbind may run only once; afterwards
 * the dialog's view fields are null and the clickable views no longer hold listeners that
 * reference the dialog.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class ProfessionalMoreDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null marks the binding as already cleared.
   */
  private ProfessionalMoreDialog target;

  /**
   * These eight fields are local references to the clickable views, kept so unbind can detach
   * their listeners after the dialog's own fields are cleared.
   */
  private View clipboardView;

  private View uploadView;

  private View shakeView;

  private View recoverInputModeView;

  private View rebootView;

  private View screenShareView;

  private View watchSwitchView;

  /**
   * The dialog has no field for the background view, so this is the only handle unbind has on it.
   */
  private View professionalMoreBgView;

  /**
   * Must run on the main thread after source has been inflated. A missing id makes
   * findRequiredView throw IllegalStateException, with a message built from the quoted field and
   * method description. A view of the wrong class makes castView or findRequiredViewAsType throw
   * as well. So a layout change that drops or retypes one of these ids fails at bind time rather
   * than at first use.
   */
  @UiThread
  public ProfessionalMoreDialog_ViewBinding(final ProfessionalMoreDialog target, View source) {
    this.target = target;

    // view is reused for each clickable item, so one value can be cast into the dialog field,
    // remembered locally and given a listener.
    View view;
    target.ivClipboard = Utils.findRequiredViewAsType(source, R.id.iv_clipboard, "field 'ivClipboard'", ImageView.class);
    target.tvClipboard = Utils.findRequiredViewAsType(source, R.id.tv_clipboard, "field 'tvClipboard'", TextView.class);
    // The row container is fetched untyped first because it is both a LinearLayout field and a
    // click target; the other six rows repeat this pattern.
    view = Utils.findRequiredView(source, R.id.ll_clipboard, "field 'llClipboard' and method 'onViewClicked'");
    target.llClipboard = Utils.castView(view, R.id.ll_clipboard, "field 'llClipboard'", LinearLayout.class);
    clipboardView = view;
    // Every listener passes the clicked view itself, so the dialog's single onViewClicked gets
    // eight possible sources and must tell them apart by that argument. The debouncing base class
    // drops a click that arrives before the main thread re-enables clicks, which blunts double
    // taps across these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.iv_shake, "field 'ivShake'", ImageView.class);
    target.tvShake = Utils.findRequiredViewAsType(source, R.id.tv_shake, "field 'tvShake'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shake, "field 'llShake' and method 'onViewClicked'");
    target.llShake = Utils.castView(view, R.id.ll_shake, "field 'llShake'", LinearLayout.class);
    shakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRecoverInputMode = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode, "field 'ivRecoverInputMode'", ImageView.class);
    target.tvRecoverInputMode = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode, "field 'tvRecoverInputMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recover_input_mode, "field 'llRecoverInputMode' and method 'onViewClicked'");
    target.llRecoverInputMode = Utils.castView(view, R.id.ll_recover_input_mode, "field 'llRecoverInputMode'", LinearLayout.class);
    recoverInputModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReboot = Utils.findRequiredViewAsType(source, R.id.iv_reboot, "field 'ivReboot'", ImageView.class);
    target.tvReboot = Utils.findRequiredViewAsType(source, R.id.tv_reboot, "field 'tvReboot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot, "field 'llReboot' and method 'onViewClicked'");
    target.llReboot = Utils.castView(view, R.id.ll_reboot, "field 'llReboot'", LinearLayout.class);
    rebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivScreenShare = Utils.findRequiredViewAsType(source, R.id.iv_screen_share, "field 'ivScreenShare'", ImageView.class);
    target.tvScreenShare = Utils.findRequiredViewAsType(source, R.id.tv_screen_share, "field 'tvScreenShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen_share, "field 'llScreenShare' and method 'onViewClicked'");
    target.llScreenShare = Utils.castView(view, R.id.ll_screen_share, "field 'llScreenShare'", LinearLayout.class);
    screenShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWatchSwitch = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch, "field 'ivWatchSwitch'", ImageView.class);
    target.tvWatchSwitch = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch, "field 'tvWatchSwitch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_switch, "field 'llWatchSwitch' and method 'onViewClicked'");
    target.llWatchSwitch = Utils.castView(view, R.id.ll_watch_switch, "field 'llWatchSwitch'", LinearLayout.class);
    watchSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // divideLine and llSecondMenu are bound for display only and get no listener, so unbind just
    // nulls them.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu, "field 'llSecondMenu'", LinearLayout.class);
    // The description names only the method because the background has no dialog field; a tap on
    // it is passed to onViewClicked like any row.
    view = Utils.findRequiredView(source, R.id.professional_more_bg_view, "method 'onViewClicked'");
    professionalMoreBgView = view;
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
    // A local copy of target lets the dialog's fields be cleared after this.target is nulled. A
    // second call finds target null and throws instead of touching the views again.
    ProfessionalMoreDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the dialog's fields drops its references to the views, so they can be collected once
    // nothing else holds them.
    target.ivClipboard = null;
    target.tvClipboard = null;
    target.llClipboard = null;
    target.ivUpload = null;
    target.tvUpload = null;
    target.llUpload = null;
    target.ivShake = null;
    target.tvShake = null;
    target.llShake = null;
    target.ivRecoverInputMode = null;
    target.tvRecoverInputMode = null;
    target.llRecoverInputMode = null;
    target.ivReboot = null;
    target.tvReboot = null;
    target.llReboot = null;
    target.ivScreenShare = null;
    target.tvScreenShare = null;
    target.llScreenShare = null;
    target.ivWatchSwitch = null;
    target.tvWatchSwitch = null;
    target.llWatchSwitch = null;
    target.divideLine = null;
    target.llSecondMenu = null;

    // Listeners are removed before the local references are dropped because each anonymous
    // listener captures target. If left attached, any view that outlives the dialog would keep the
    // dialog reachable.
    clipboardView.setOnClickListener(null);
    clipboardView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    shakeView.setOnClickListener(null);
    shakeView = null;
    recoverInputModeView.setOnClickListener(null);
    recoverInputModeView = null;
    rebootView.setOnClickListener(null);
    rebootView = null;
    screenShareView.setOnClickListener(null);
    screenShareView = null;
    watchSwitchView.setOnClickListener(null);
    watchSwitchView = null;
    professionalMoreBgView.setOnClickListener(null);
    professionalMoreBgView = null;
  }
}
