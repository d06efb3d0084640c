/*
 * Binds a FloatMenuMoreVerticalDialog to its inflated layout. The constructor finds each required
 * child view by resource id and stores it in the dialog's fields, casting some to LinearLayout,
 * ImageView or TextView. It gives seven menu rows and the background view a debouncing click
 * listener, and every one of these listeners forwards the tap to the dialog's single onViewClicked
 * method. The binding keeps its own references to those eight clickable views so that unbind can
 * detach their listeners later. unbind may run only once after construction, because it nulls the
 * dialog's view fields and removes every listener.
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

public class FloatMenuMoreVerticalDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private FloatMenuMoreVerticalDialog target;

  /**
   * This field and the seven View fields below it are never exposed. They exist only so that
   * unbind can reach the clickable views and clear their listeners.
   */
  private View viewScreenShare;

  private View viewWatchSwitch;

  private View viewClipboard;

  private View viewUpload;

  private View viewReboot;

  private View viewShake;

  private View viewRecoverInputMode;

  private View viewMenuBackground;

  /**
   * findRequiredView and its typed variants throw when an id is missing from source. The quoted
   * description names the field or method in that error, so the constructor either binds
   * everything or fails.
   */
  @UiThread
  public FloatMenuMoreVerticalDialog_ViewBinding(final FloatMenuMoreVerticalDialog target,
      View source) {
    this.target = target;

    View view;
    // The container is stored as a plain View with no cast, so any view type in the layout is
    // accepted here.
    target.llDialogContainer = Utils.findRequiredView(source, R.id.ll_dialog_container, "field 'llDialogContainer'");
    view = Utils.findRequiredView(source, R.id.ll_screen_share_vertical, "field 'llScreenShareVertical' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout and throws on a mismatch rather than
    // letting a ClassCastException surface later.
    target.llScreenShareVertical = Utils.castView(view, R.id.ll_screen_share_vertical, "field 'llScreenShareVertical'", LinearLayout.class);
    viewScreenShare = view;
    // The debouncing listener drops repeat taps that arrive before the first one has been handled,
    // so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, which lets one handler serve every row and the
        // background.
        target.onViewClicked(clicked);
      }
    });
    target.ivScreenShareVertical = Utils.findRequiredViewAsType(source, R.id.iv_screen_share_vertical, "field 'ivScreenShareVertical'", ImageView.class);
    target.tvScreenShareVertical = Utils.findRequiredViewAsType(source, R.id.tv_screen_share_vertical, "field 'tvScreenShareVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_switch_vertical, "field 'llWatchSwitchVertical' and method 'onViewClicked'");
    target.llWatchSwitchVertical = Utils.castView(view, R.id.ll_watch_switch_vertical, "field 'llWatchSwitchVertical'", LinearLayout.class);
    viewWatchSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivWatchSwitchVertical = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch_vertical, "field 'ivWatchSwitchVertical'", ImageView.class);
    target.tvWatchSwitchVertical = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch_vertical, "field 'tvWatchSwitchVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clipboard_vertical, "field 'llClipboardVertical' and method 'onViewClicked'");
    // Clipboard, upload and reboot rows are assigned without a cast, so these fields only need to
    // be a View.
    target.llClipboardVertical = view;
    viewClipboard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivClipboardVertical = Utils.findRequiredViewAsType(source, R.id.iv_clipboard_vertical, "field 'ivClipboardVertical'", ImageView.class);
    target.tvClipboardVertical = Utils.findRequiredViewAsType(source, R.id.tv_clipboard_vertical, "field 'tvClipboardVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_vertical, "field 'llUploadVertical' and method 'onViewClicked'");
    target.llUploadVertical = view;
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivUploadVertical = Utils.findRequiredViewAsType(source, R.id.iv_upload_vertical, "field 'ivUploadVertical'", ImageView.class);
    target.tvUploadVertical = Utils.findRequiredViewAsType(source, R.id.tv_upload_vertical, "field 'tvUploadVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reboot_vertical, "field 'llRebootVertical' and method 'onViewClicked'");
    target.llRebootVertical = view;
    viewReboot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRebootVertical = Utils.findRequiredViewAsType(source, R.id.iv_reboot_vertical, "field 'ivRebootVertical'", ImageView.class);
    target.tvRebootVertical = Utils.findRequiredViewAsType(source, R.id.tv_reboot_vertical, "field 'tvRebootVertical'", TextView.class);
    // The shake icon and text are bound before their row, unlike the other rows. The order is
    // harmless because each lookup reads source independently.
    target.ivShakeVertical = Utils.findRequiredViewAsType(source, R.id.iv_shake_vertical, "field 'ivShakeVertical'", ImageView.class);
    target.tvShakeVertical = Utils.findRequiredViewAsType(source, R.id.tv_shake_vertical, "field 'tvShakeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shake_vertical, "field 'llShakeVertical' and method 'onViewClicked'");
    target.llShakeVertical = Utils.castView(view, R.id.ll_shake_vertical, "field 'llShakeVertical'", LinearLayout.class);
    viewShake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivRecoverInputModeVertical = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode_vertical, "field 'ivRecoverInputModeVertical'", ImageView.class);
    target.tvRecoverInputModeVertical = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode_vertical, "field 'tvRecoverInputModeVertical'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_recover_input_mode_vertical, "field 'llRecoverInputModeVertical' and method 'onViewClicked'");
    target.llRecoverInputModeVertical = Utils.castView(view, R.id.ll_recover_input_mode_vertical, "field 'llRecoverInputModeVertical'", LinearLayout.class);
    viewRecoverInputMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The divider and second-menu container get no listener, so unbind only nulls their fields.
    target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
    target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu_vertical, "field 'llSecondMenu'", LinearLayout.class);
    // The background has no matching field on the dialog, so this binding holds the only reference
    // needed to remove its listener.
    view = Utils.findRequiredView(source, R.id.float_menu_more_bg, "method 'onViewClicked'");
    viewMenuBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated call fails at
    // the check below instead of clearing fields twice.
    FloatMenuMoreVerticalDialog target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the dialog's view fields lets the view hierarchy be collected even while the dialog
    // object lives on.
    target.llDialogContainer = null;
    target.llScreenShareVertical = null;
    target.ivScreenShareVertical = null;
    target.tvScreenShareVertical = null;
    target.llWatchSwitchVertical = null;
    target.ivWatchSwitchVertical = null;
    target.tvWatchSwitchVertical = null;
    target.llClipboardVertical = null;
    target.ivClipboardVertical = null;
    target.tvClipboardVertical = null;
    target.llUploadVertical = null;
    target.ivUploadVertical = null;
    target.tvUploadVertical = null;
    target.llRebootVertical = null;
    target.ivRebootVertical = null;
    target.tvRebootVertical = null;
    target.ivShakeVertical = null;
    target.tvShakeVertical = null;
    target.llShakeVertical = null;
    target.ivRecoverInputModeVertical = null;
    target.tvRecoverInputModeVertical = null;
    target.llRecoverInputModeVertical = null;
    target.divideLine = null;
    target.llSecondMenu = null;

    // Removing each listener drops the anonymous classes that capture target, so the views stop
    // keeping the dialog reachable and stop forwarding clicks to it.
    viewScreenShare.setOnClickListener(null);
    viewScreenShare = null;
    viewWatchSwitch.setOnClickListener(null);
    viewWatchSwitch = null;
    viewClipboard.setOnClickListener(null);
    viewClipboard = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewReboot.setOnClickListener(null);
    viewReboot = null;
    viewShake.setOnClickListener(null);
    viewShake = null;
    viewRecoverInputMode.setOnClickListener(null);
    viewRecoverInputMode = null;
    // The background listener is cleared last. Its view was looked up by the constructor without a
    // field on the dialog, so only this reference reaches it.
    viewMenuBackground.setOnClickListener(null);
    viewMenuBackground = null;
  }
}
