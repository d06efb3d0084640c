/*
 * Binds a SuperVipRefundFragment to its layout. The constructor looks up each required view by id
 * in source and stores it in the fragment's fields. For the three clickable views it also attaches
 * a debounced listener, and all three forward the clicked view to the fragment's one onViewClicked
 * method, which can tell them apart by the view passed in. unbind undoes this by nulling the
 * fragment's view fields and removing the three listeners, and it works only once per binding.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class SuperVipRefundFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; unbind sets it to null, and a second unbind
   * call detects that.
   */
  private SuperVipRefundFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can still
   * remove their listeners after clearing those fields; refund_fee has no fragment field at all.
   */
  private View autoRechargeSvipView;

  private View applyRefundView;

  private View refundFeeView;

  /**
   * Each description string passed to the Utils lookups is used in ButterKnife's error when the id
   * is missing or the view has the wrong type, so the message names the field or method affected.
   */
  @UiThread
  public SuperVipRefundFragment_ViewBinding(final SuperVipRefundFragment target, View source) {
    this.target = target;

    target.mRefundState = Utils.findRequiredViewAsType(source, R.id.refund_state, "field 'mRefundState'", TextView.class);
    target.mRefundStateBar =
        Utils.findRequiredViewAsType(source, R.id.refund_state_bar, "field 'mRefundStateBar'", LinearLayout.class);
    target.mRefundTime = Utils.findRequiredViewAsType(source, R.id.refund_time, "field 'mRefundTime'", TextView.class);
    target.mRefundTimeBar =
        Utils.findRequiredViewAsType(source, R.id.refund_time_bar, "field 'mRefundTimeBar'", LinearLayout.class);
    target.mBuyTime = Utils.findRequiredViewAsType(source, R.id.buy_time, "field 'mBuyTime'", TextView.class);
    target.mUsingTime = Utils.findRequiredViewAsType(source, R.id.using_time, "field 'mUsingTime'", TextView.class);
    target.mReasonPoundage =
        Utils.findRequiredViewAsType(source, R.id.reason_poundage, "field 'mReasonPoundage'", TextView.class);
    target.mActualRefundAmount =
        Utils.findRequiredViewAsType(source, R.id.actual_refund_amount, "field 'mActualRefundAmount'", TextView.class);
    View view;
    // The view is fetched once untyped and then cast, so one reference serves as the field, the
    // listener host and the copy kept for unbind.
    view = Utils.findRequiredView(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip' and method 'onViewClicked'");
    target.mAutoRechargeSvip = Utils.castView(view, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
    autoRechargeSvipView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close to a previous one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAutoRechargeItem =
        Utils.findRequiredViewAsType(source, R.id.auto_recharge_item, "field 'mAutoRechargeItem'", LinearLayout.class);
    target.mRefundInformation =
        Utils.findRequiredViewAsType(source, R.id.refund_information, "field 'mRefundInformation'", LinearLayout.class);
    target.mBankName = Utils.findRequiredViewAsType(source, R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mPayee = Utils.findRequiredViewAsType(source, R.id.payee, "field 'mPayee'", TextView.class);
    target.mPaymentAccount =
        Utils.findRequiredViewAsType(source, R.id.payment_account, "field 'mPaymentAccount'", TextView.class);
    target.mPayPhone = Utils.findRequiredViewAsType(source, R.id.payment_phone, "field 'mPayPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply_refund, "field 'mApplyRefund' and method 'onViewClicked'");
    target.mApplyRefund = Utils.castView(view, R.id.apply_refund, "field 'mApplyRefund'", TextView.class);
    applyRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mApplyRefundBar =
        Utils.findRequiredViewAsType(source, R.id.apply_refund_bar, "field 'mApplyRefundBar'", LinearLayout.class);
    // refund_fee only gets a click handler, so refundFeeView is its sole reference here.
    view = Utils.findRequiredView(source, R.id.refund_fee, "method 'onViewClicked'");
    refundFeeView = view;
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
    SuperVipRefundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRefundState = null;
    target.mRefundStateBar = null;
    target.mRefundTime = null;
    target.mRefundTimeBar = null;
    target.mBuyTime = null;
    target.mUsingTime = null;
    target.mReasonPoundage = null;
    target.mActualRefundAmount = null;
    target.mAutoRechargeSvip = null;
    target.mAutoRechargeItem = null;
    target.mRefundInformation = null;
    target.mBankName = null;
    target.mPayee = null;
    target.mPaymentAccount = null;
    target.mPayPhone = null;
    target.mApplyRefund = null;
    target.mApplyRefundBar = null;

    // Removing the listeners drops their captured reference to target, so these views no longer
    // keep the fragment reachable.
    autoRechargeSvipView.setOnClickListener(null);
    autoRechargeSvipView = null;
    applyRefundView.setOnClickListener(null);
    applyRefundView = null;
    refundFeeView.setOnClickListener(null);
    refundFeeView = null;
  }
}
