/*
 * Binds the views of a PayOrderSuperVipFragment by id, assigns them to the fragment's fields, and
 * routes clicks on four of them to onViewClicked. The constructor does every lookup at once and
 * throws if a required view is missing. unbind clears the fields and detaches the listeners, and
 * may run only once per binding.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;

/**
 * Keeps the four clickable views in its own fields so unbind can detach their listeners after the
 * fragment's fields are cleared.
 */
public class PayOrderSuperVipFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PayOrderSuperVipFragment target;

  private View payView;

  private View agreementTextView;

  private View agreementBarView;

  private View autoRechargeSvipView;

  @UiThread
  public PayOrderSuperVipFragment_ViewBinding(final PayOrderSuperVipFragment target, View source) {
    this.target = target;

    View view;
    // The view variable is reused for each clickable view; its reference is saved before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPayBtn' and method 'onViewClicked'");
    target.mPayBtn = Utils.castView(view, R.id.pay, "field 'mPayBtn'", TextView.class);
    payView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields are only looked up and type-checked, with no listener attached.
    target.mAccountHolderName = Utils.findRequiredViewAsType(source, R.id.account_holder_name, "field 'mAccountHolderName'", EditText.class);
    target.mCollectionBank = Utils.findRequiredViewAsType(source, R.id.collection_bank, "field 'mCollectionBank'", EditText.class);
    target.mCollectionAccount = Utils.findRequiredViewAsType(source, R.id.collection_account, "field 'mCollectionAccount'", EditText.class);
    target.mSecurityPassword = Utils.findRequiredViewAsType(source, R.id.security_password, "field 'mSecurityPassword'", EditText.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreement_text, "field 'mSuperVipAgreement' and method 'onViewClicked'");
    target.mSuperVipAgreement = Utils.castView(view, R.id.agreement_text, "field 'mSuperVipAgreement'", TextView.class);
    agreementTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.agreement_bar, "field 'mAgreementBar' and method 'onViewClicked'");
    target.mAgreementBar = Utils.castView(view, R.id.agreement_bar, "field 'mAgreementBar'", LinearLayout.class);
    agreementBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip' and method 'onViewClicked'");
    target.mAutoRechargeSvip = Utils.castView(view, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
    autoRechargeSvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPayModeLv = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'mPayModeLv'", MeasuredListView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderSuperVipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayBtn = null;
    target.mAccountHolderName = null;
    target.mCollectionBank = null;
    target.mCollectionAccount = null;
    target.mSecurityPassword = null;
    target.mPhoneNumber = null;
    target.mSuperVipAgreement = null;
    target.mCheckBox = null;
    target.mAgreementBar = null;
    target.mAutoRechargeSvip = null;
    target.mPayModeLv = null;
    target.mGoodsPrice = null;
    target.mProgressBar = null;

    // Listeners are removed through the saved views, because the fragment fields were just set to
    // null.
    payView.setOnClickListener(null);
    payView = null;
    agreementTextView.setOnClickListener(null);
    agreementTextView = null;
    agreementBarView.setOnClickListener(null);
    agreementBarView = null;
    autoRechargeSvipView.setOnClickListener(null);
    autoRechargeSvipView = null;
  }
}
