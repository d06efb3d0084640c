/*
 * Connects PayStateActivity's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, casts the view to the field's type and stores it on the
 * target. The six clickable views get a DebouncingOnClickListener that forwards to onViewClicked,
 * and they are also kept here so unbind can detach them. unbind clears the target's fields and the
 * listeners, and it may run only once: a second call finds target null and throws.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PayStateActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PayStateActivity target;

    /**
     * These view references exist only so unbind can remove the listeners set on them.
     */
    private View viewBack;

    private View viewGoToWalletFail;

    private View viewGoToWalletSuccess;

    private View viewGoToAddPadOrder;

    private View viewWaitingRefresh;

    private View viewCustomService;

    @UiThread
    public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source and puts this description in
        // the message, so a layout without the view fails at bind time instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        // castView throws if the view is not an ImageView and names the field in the message.
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        this.viewBack = view;
        // The debouncing listener ignores a click that arrives before the previous one is handled;
        // all six buttons share one handler, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.mStateIcon = Utils.findRequiredViewAsType(source, R.id.pay_state_icon, "field 'mStateIcon'", ImageView.class);
        target.mStateText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'mStateText'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        target.mOrderID = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'mOrderID'", TextView.class);
        target.mOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mOrderCreateTime'", TextView.class);
        target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mStateLayout'", LinearLayout.class);
        target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_custom_service, "field 'mCustomerService'", TextView.class);
        target.mCustomServiceLayout = Utils.findRequiredViewAsType(source, R.id.custom_service_layout, "field 'mCustomServiceLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.go_to_wallet_button_fail_state, "field 'mGoBackWalletFail' and method 'onViewClicked'");
        target.mGoBackWalletFail = Utils.castView(view, R.id.go_to_wallet_button_fail_state, "field 'mGoBackWalletFail'", Button.class);
        this.viewGoToWalletFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_wallet_button_success_state, "field 'mGoBackWalletSuccess' and method 'onViewClicked'");
        target.mGoBackWalletSuccess = Utils.castView(view, R.id.go_to_wallet_button_success_state, "field 'mGoBackWalletSuccess'", TextView.class);
        this.viewGoToWalletSuccess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.go_to_add_pad_order_button_success_state, "field 'mGoBackPadRechareOrderSuccess' and method 'onViewClicked'");
        target.mGoBackPadRechareOrderSuccess = Utils.castView(view, R.id.go_to_add_pad_order_button_success_state, "field 'mGoBackPadRechareOrderSuccess'", TextView.class);
        this.viewGoToAddPadOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSuccessButtonLayout = Utils.findRequiredViewAsType(source, R.id.success_button_layout, "field 'mSuccessButtonLayout'", LinearLayout.class);
        target.mTotalButtonLayout = Utils.findRequiredViewAsType(source, R.id.total_button_layout, "field 'mTotalButtonLayout'", LinearLayout.class);
        target.mTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHint'", TextView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
        target.mWaitingTextHint = Utils.findRequiredViewAsType(source, R.id.text_hint_waiting, "field 'mWaitingTextHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.waiting_refresh_button, "field 'mWaitRefreshButton' and method 'onViewClicked'");
        target.mWaitRefreshButton = Utils.castView(view, R.id.waiting_refresh_button, "field 'mWaitRefreshButton'", TextView.class);
        this.viewWaitingRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // custom_service has a click handler but no field, so the view is kept only for unbinding;
        // it is a different id from tv_custom_service bound above.
        view = Utils.findRequiredView(source, R.id.custom_service, "method 'onViewClicked'");
        this.viewCustomService = view;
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
        PayStateActivity target = this.target;
        // A target that is already null means unbind ran before, so a second call fails loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first, and the local copy is used for the rest of the teardown.
        this.target = null;

        // Nulling the view fields drops the activity's references to views it no longer shows.
        target.mBack = null;
        target.mStateIcon = null;
        target.mStateText = null;
        target.mMoney = null;
        target.mOrderID = null;
        target.mOrderCreateTime = null;
        target.mStateLayout = null;
        target.mCustomerService = null;
        target.mCustomServiceLayout = null;
        target.mGoBackWalletFail = null;
        target.mGoBackWalletSuccess = null;
        target.mGoBackPadRechareOrderSuccess = null;
        target.mSuccessButtonLayout = null;
        target.mTotalButtonLayout = null;
        target.mTextHint = null;
        target.mLoadLayout = null;
        target.mWaitingTextHint = null;
        target.mWaitRefreshButton = null;

        // Listeners are removed before the references are dropped, because each listener holds the
        // activity.
        this.viewBack.setOnClickListener(null);
        this.viewBack = null;
        this.viewGoToWalletFail.setOnClickListener(null);
        this.viewGoToWalletFail = null;
        this.viewGoToWalletSuccess.setOnClickListener(null);
        this.viewGoToWalletSuccess = null;
        this.viewGoToAddPadOrder.setOnClickListener(null);
        this.viewGoToAddPadOrder = null;
        this.viewWaitingRefresh.setOnClickListener(null);
        this.viewWaitingRefresh = null;
        this.viewCustomService.setOnClickListener(null);
        this.viewCustomService = null;
    }
}
