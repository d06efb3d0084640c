/*
 * Binds the views of the horizontal more-menu layout to the fields of a
 * FloatMenuMoreHorizontalDialog, sets up click handling, and later undoes both. The constructor
 * looks up each view in the source hierarchy and stores it on the target. For seven rows plus the
 * background view, it also attaches a debouncing listener that forwards every click to the
 * target's onViewClicked. Each of those eight clickable views is also kept in a field of this
 * binding, so unbind can detach its listener. The constructor runs on the UI thread once the
 * layout exists, and unbind may run only once; after it the target's bound fields are null.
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

public class FloatMenuMoreHorizontalDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields this binding fills. It becomes null once unbind has run, which is
     * how a second unbind call is detected.
     */
    private FloatMenuMoreHorizontalDialog target;

    /**
     * These clickable views are held only so unbind can remove the listeners set on them.
     */
    private View viewScreenShare;

    private View viewWatchSwitch;

    private View viewClipboard;

    private View viewUpload;

    private View viewReboot;

    private View viewShake;

    private View viewRecoverInputMode;

    /**
     * The background view has no field on the target, so this is the only reference to it and the
     * only way to clear its click listener.
     */
    private View viewMenuBackground;

    @UiThread
    public FloatMenuMoreHorizontalDialog_ViewBinding(final FloatMenuMoreHorizontalDialog target, View source) {
        this.target = target;
        // This local is reused for every view that needs both a field and a listener. Each view is
        // copied into its own holder field before the next lookup overwrites it.
        View view;
        target.llDialogContainer = Utils.findRequiredView(source, R.id.ll_dialog_container_horizontal, "field 'llDialogContainer'");
        // The description string is only used to build the exception message when the id or the
        // type does not match.
        view = Utils.findRequiredView(source, R.id.ll_screen_share_horizontal, "field 'llScreenShareHorizontal' and method 'onViewClicked'");
        target.llScreenShareHorizontal = Utils.castView(view, R.id.ll_screen_share_horizontal, "field 'llScreenShareHorizontal'", LinearLayout.class);
        viewScreenShare = view;
        // Butterknife's debouncer ignores further clicks on any bound view after one click until
        // its posted reset runs on the main thread, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row routes to the same handler, which tells the rows apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.ivScreenShareHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_screen_share_horizontal, "field 'ivScreenShareHorizontal'", ImageView.class);
        target.tvScreenShareHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_screen_share_horizontal, "field 'tvScreenShareHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_watch_switch_horizontal, "field 'llWatchSwitchHorizontal' and method 'onViewClicked'");
        target.llWatchSwitchHorizontal = Utils.castView(view, R.id.ll_watch_switch_horizontal, "field 'llWatchSwitchHorizontal'", LinearLayout.class);
        viewWatchSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivWatchSwitchHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_watch_switch_horizontal, "field 'ivWatchSwitchHorizontal'", ImageView.class);
        target.tvWatchSwitchHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_watch_switch_horizontal, "field 'tvWatchSwitchHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clipboard_horizontal, "field 'llClipboardHorizontal' and method 'onViewClicked'");
        // The clipboard, upload and reboot rows are assigned without a cast, so any view class
        // under these ids is accepted.
        target.llClipboardHorizontal = view;
        viewClipboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivClipboardHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_clipboard_horizontal, "field 'ivClipboardHorizontal'", ImageView.class);
        target.tvClipboardHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_clipboard_horizontal, "field 'tvClipboardHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_horizontal, "field 'llUploadHorizontal' and method 'onViewClicked'");
        target.llUploadHorizontal = view;
        viewUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivUploadHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_upload_horizontal, "field 'ivUploadHorizontal'", ImageView.class);
        target.tvUploadHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_upload_horizontal, "field 'tvUploadHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_reboot_horizontal, "field 'llRebootHorizontal' and method 'onViewClicked'");
        target.llRebootHorizontal = view;
        viewReboot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_reboot_horizontal, "field 'ivRebootHorizontal'", ImageView.class);
        target.tvRebootHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_reboot_horizontal, "field 'tvRebootHorizontal'", TextView.class);
        // The shake icon and label are looked up before their row, unlike the other rows. The
        // order does not matter, because each lookup searches source independently.
        target.ivShakeHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_shake_horizontal, "field 'ivShakeHorizontal'", ImageView.class);
        target.tvShakeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_shake_horizontal, "field 'tvShakeHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_shake_horizontal, "field 'llShakeHorizontal' and method 'onViewClicked'");
        target.llShakeHorizontal = Utils.castView(view, R.id.ll_shake_horizontal, "field 'llShakeHorizontal'", LinearLayout.class);
        viewShake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRecoverInputModeHorizontal = Utils.findRequiredViewAsType(source, R.id.iv_recover_input_mode_horizontal, "field 'ivRecoverInputModeHorizontal'", ImageView.class);
        target.tvRecoverInputModeHorizontal = Utils.findRequiredViewAsType(source, R.id.tv_recover_input_mode_horizontal, "field 'tvRecoverInputModeHorizontal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_recover_input_mode_horizontal, "field 'llRecoverInputModeHorizontal' and method 'onViewClicked'");
        target.llRecoverInputModeHorizontal = Utils.castView(view, R.id.ll_recover_input_mode_horizontal, "field 'llRecoverInputModeHorizontal'", LinearLayout.class);
        viewRecoverInputMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The divider and the second-menu container are stored on the target for layout use only
        // and get no listener.
        target.divideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
        target.llSecondMenu = Utils.findRequiredViewAsType(source, R.id.ll_second_menu_horizontal, "field 'llSecondMenu'", LinearLayout.class);
        // The background is bound for clicks only, so its description names just the method.
        view = Utils.findRequiredView(source, R.id.float_menu_more_bg, "method 'onViewClicked'");
        viewMenuBackground = view;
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
        // The target is copied to a local so the field can be cleared before the target's own
        // fields are nulled.
        FloatMenuMoreHorizontalDialog target = this.target;
        // A second unbind finds target already null and throws, because the first call clears it
        // in the branch below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the target's view fields stops the dialog from holding on to the old view
            // hierarchy.
            target.llDialogContainer = null;
            target.llScreenShareHorizontal = null;
            target.ivScreenShareHorizontal = null;
            target.tvScreenShareHorizontal = null;
            target.llWatchSwitchHorizontal = null;
            target.ivWatchSwitchHorizontal = null;
            target.tvWatchSwitchHorizontal = null;
            target.llClipboardHorizontal = null;
            target.ivClipboardHorizontal = null;
            target.tvClipboardHorizontal = null;
            target.llUploadHorizontal = null;
            target.ivUploadHorizontal = null;
            target.tvUploadHorizontal = null;
            target.llRebootHorizontal = null;
            target.ivRebootHorizontal = null;
            target.tvRebootHorizontal = null;
            target.ivShakeHorizontal = null;
            target.tvShakeHorizontal = null;
            target.llShakeHorizontal = null;
            target.ivRecoverInputModeHorizontal = null;
            target.tvRecoverInputModeHorizontal = null;
            target.llRecoverInputModeHorizontal = null;
            target.divideLine = null;
            target.llSecondMenu = null;
            // Each listener is removed before its reference is dropped. The anonymous listeners
            // capture target, so leaving them set would keep the dialog reachable from the views.
            this.viewScreenShare.setOnClickListener(null);
            this.viewScreenShare = null;
            this.viewWatchSwitch.setOnClickListener(null);
            this.viewWatchSwitch = null;
            this.viewClipboard.setOnClickListener(null);
            this.viewClipboard = null;
            this.viewUpload.setOnClickListener(null);
            this.viewUpload = null;
            this.viewReboot.setOnClickListener(null);
            this.viewReboot = null;
            this.viewShake.setOnClickListener(null);
            this.viewShake = null;
            this.viewRecoverInputMode.setOnClickListener(null);
            this.viewRecoverInputMode = null;
            // The background listener is cleared last, through the binding's only reference to
            // that view.
            this.viewMenuBackground.setOnClickListener(null);
            this.viewMenuBackground = null;
        }
    }
}
