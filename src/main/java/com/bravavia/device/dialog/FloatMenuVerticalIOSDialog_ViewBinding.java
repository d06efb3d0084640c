/*
 * Wires a floating-menu dialog's views to its fields and sends every tap to one handler. The
 * constructor finds each view by id in the source view and stores it in a target field. It puts a
 * debounced click listener on each clickable view, and every listener calls target.onViewClicked
 * with the view that was tapped. The clickable views are also kept in this object's own fields, so
 * unbind can remove their listeners after it has cleared the target's fields. unbind may run only
 * once per instance: a second call throws.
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
 * The link to the dialog lasts until unbind, which sets target to null; that null is how a
 * repeated unbind is detected.
 */
public class FloatMenuVerticalIOSDialog_ViewBinding implements Unbinder {
    private FloatMenuVerticalIOSDialog target;

    /**
     * The clickable views are kept apart from the target's fields because four of them (custom
     * service, quality button, professional mode and background) have no target field, and unbind
     * still needs them to clear their listeners.
     */
    private View rlDialogContainerView;
    private View layoutMenuVerticalView;
    private View layoutHomeVerticalView;
    private View layoutKeyboardVerticalView;
    private View layoutExitVerticalView;
    private View layoutRebootVerticalView;
    private View tvLineView;
    private View customServiceView;
    private View qualityBtnVerticalView;
    private View professionalModeVerticalView;
    private View floatMenuDialogBgView;

    @UiThread
    public FloatMenuVerticalIOSDialog_ViewBinding(final FloatMenuVerticalIOSDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_dialog_container, "field 'rlDialogContainer' and method 'onViewClicked'");
        target.rlDialogContainer = view;
        rlDialogContainerView = view;
        // DebouncingOnClickListener ignores a tap that comes too soon after one it has already
        // handled, then calls doClick. Every clickable view in this class feeds the same
        // target.onViewClicked, so that method has to tell the views apart by the View it is
        // given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views only show data, so they are bound by type with no listener;
        // findRequiredViewAsType also throws if the view found is not the requested class, such as
        // a TextView where an ImageView is expected.
        target.iconNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.icon_network_speed_vertical, "field 'iconNetWorkSpeedVertical'", ImageView.class);
        target.tvNetWorkSpeedVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_speed_vertical, "field 'tvNetWorkSpeedVertical'", TextView.class);
        target.tvNetWorkFpsVertical = Utils.findRequiredViewAsType(source, R.id.tv_network_fps_vertical, "field 'tvNetWorkFpsVertical'", TextView.class);
        target.tvQualityVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_vertical, "field 'tvQualityVertical'", TextView.class);
        target.tvQualityTitleVertical = Utils.findRequiredViewAsType(source, R.id.tv_quality_title_vertical, "field 'tvQualityTitleVertical'", TextView.class);

        // Each menu row follows the same pattern: the row layout gets a field and a click
        // listener, and its icon and label are bound as plain fields.
        view = Utils.findRequiredView(source, R.id.ll_menu_vertical, "field 'layoutMenuVertical' and method 'onViewClicked'");
        target.layoutMenuVertical = view;
        layoutMenuVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_task_vertical, "field 'ivFloatMenuTaskVertical'", ImageView.class);
        target.tvFloatMenuTaskVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_task_vertical, "field 'tvFloatMenuTaskVertical'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_home_vertical, "field 'layoutHomeVertical' and method 'onViewClicked'");
        target.layoutHomeVertical = view;
        layoutHomeVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_home_vertical, "field 'ivFloatMenuHomeVertical'", ImageView.class);
        target.tvFloatMenuHomeVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_home_vertical, "field 'tvFloatMenuHomeVertical'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_keyboard_vertical, "field 'layoutKeyboardVertical' and method 'onViewClicked'");
        target.layoutKeyboardVertical = view;
        layoutKeyboardVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivFloatMenuKeyboardVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_keyboard_vertical, "field 'ivFloatMenuKeyboardVertical'", ImageView.class);
        target.tvFloatMenuKeyboardVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_keyboard_vertical, "field 'tvFloatMenuKeyboardVertical'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_exit_vertical, "field 'layoutExitVertical' and method 'onViewClicked'");
        target.layoutExitVertical = view;
        layoutExitVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivFloatMenuExitVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_exit_vertical, "field 'ivFloatMenuExitVertical'", ImageView.class);
        target.tvFloatMenuExitVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_exit_vertical, "field 'tvFloatMenuExitVertical'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_reboot_vertical, "field 'layoutRebootVertical' and method 'onViewClicked'");
        target.layoutRebootVertical = view;
        layoutRebootVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivFloatMenuRebootVertical = Utils.findRequiredViewAsType(source, R.id.iv_float_menu_reboot_vertical, "field 'ivFloatMenuRebootVertical'", ImageView.class);
        target.tvFloatMenuRebootVertical = Utils.findRequiredViewAsType(source, R.id.tv_float_menu_reboot_vertical, "field 'tvFloatMenuRebootVertical'", TextView.class);

        view = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine' and method 'onViewClicked'");
        // tvLine needs both a typed TextView field and a click listener. So the raw view is found
        // first, then cast for the field with castView, and the raw view is kept in tvLineView for
        // unbind.
        target.tvLine = Utils.castView(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        tvLineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // From here on, each view only takes clicks and gets no target field, which makes the
        // local View fields the only references unbind can use.
        view = Utils.findRequiredView(source, R.id.ll_custom_service, "method 'onViewClicked'");
        customServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_quality_btn_vertical, "method 'onViewClicked'");
        qualityBtnVerticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_mode_professional_vertical, "method 'onViewClicked'");
        professionalModeVerticalView = view;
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
        // Copying target to a local and clearing this.target before any other work makes a second
        // unbind throw IllegalStateException, instead of working again on views that have already
        // been cleared.
        FloatMenuVerticalIOSDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments, any code in the dialog that reads these fields gets null, so
        // view access after unbind has to be guarded.
        target.rlDialogContainer = null;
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
        target.layoutKeyboardVertical = null;
        target.ivFloatMenuKeyboardVertical = null;
        target.tvFloatMenuKeyboardVertical = null;
        target.layoutExitVertical = null;
        target.ivFloatMenuExitVertical = null;
        target.tvFloatMenuExitVertical = null;
        target.layoutRebootVertical = null;
        target.ivFloatMenuRebootVertical = null;
        target.tvFloatMenuRebootVertical = null;
        target.tvLine = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures target, and the views would otherwise keep the dialog reachable after unbind.
        rlDialogContainerView.setOnClickListener(null);
        rlDialogContainerView = null;
        layoutMenuVerticalView.setOnClickListener(null);
        layoutMenuVerticalView = null;
        layoutHomeVerticalView.setOnClickListener(null);
        layoutHomeVerticalView = null;
        layoutKeyboardVerticalView.setOnClickListener(null);
        layoutKeyboardVerticalView = null;
        layoutExitVerticalView.setOnClickListener(null);
        layoutExitVerticalView = null;
        layoutRebootVerticalView.setOnClickListener(null);
        layoutRebootVerticalView = null;
        tvLineView.setOnClickListener(null);
        tvLineView = null;
        customServiceView.setOnClickListener(null);
        customServiceView = null;
        qualityBtnVerticalView.setOnClickListener(null);
        qualityBtnVerticalView = null;
        professionalModeVerticalView.setOnClickListener(null);
        professionalModeVerticalView = null;
        floatMenuDialogBgView.setOnClickListener(null);
        floatMenuDialogBgView = null;
    }
}
