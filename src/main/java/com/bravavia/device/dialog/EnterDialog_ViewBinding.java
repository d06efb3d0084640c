/*
 * Binds EnterDialog's seven views to its fields and sends clicks on the check row, cancel and ok
 * views to its onViewClicked. Each lookup fails if the view is missing or of the wrong class, so
 * the layout must contain all seven ids. The three clickable views are also held here, so unbind
 * can detach their listeners after nulling the fields. unbind works once, and a second call
 * throws.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class EnterDialog_ViewBinding implements Unbinder {
    private EnterDialog target;

    /**
     * These references are kept only for removing listeners in unbind. The dialog's own fields are
     * nulled separately.
     */
    private View checkShowBarView;
    private View tvCancelView;
    private View tvOkView;

    @UiThread
    public EnterDialog_ViewBinding(final EnterDialog target, View source) {
        this.target = target;

        View view;
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
        target.tv_check_hint = Utils.findRequiredViewAsType(source, R.id.tv_check_hint, "field 'tv_check_hint'", TextView.class);
        // One lookup serves both the field and the listener. The description names both, so a
        // failure reports which binding needed the view.
        view = Utils.findRequiredView(source, R.id.check_show_bar, "field 'check_show_bar' and method 'onViewClicked'");
        target.check_show_bar = Utils.castView(view, R.id.check_show_bar, "field 'check_show_bar'", LinearLayout.class);
        checkShowBarView = view;
        // Butterknife's debouncing listener ignores further clicks on bound views until the
        // current one has been handled. onViewClicked adds its own fast-click check for cancel and
        // ok.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelView' and method 'onViewClicked'");
        target.cancelView = Utils.castView(view, R.id.tv_cancel, "field 'cancelView'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'okView' and method 'onViewClicked'");
        target.okView = Utils.castView(view, R.id.tv_ok, "field 'okView'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_Content is bound last and has no listener.
        target.tv_Content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_Content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterDialog target = this.target;
        // A second unbind throws here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleContent = null;
        target.check_box = null;
        target.tv_check_hint = null;
        target.check_show_bar = null;
        target.cancelView = null;
        target.okView = null;
        target.tv_Content = null;

        checkShowBarView.setOnClickListener(null);
        checkShowBarView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
