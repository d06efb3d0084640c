/*
 * Connects the layout's views to PayResultActivity's fields and routes clicks on the close, share,
 * custom-service and result views to its onViewClicked, and unbind undoes both. Each view is
 * looked up in the source view by id and cast to the field's type, and the quoted field
 * description is used in the error when the view is missing or has another type. The binding holds
 * the target and the four clickable views until unbind clears them, and a second unbind throws.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PayResultActivity target;

  /**
   * These four are kept only so unbind can detach their click listeners.
   */
  private View iconCloseView;
  private View btnShareView;
  private View customServiceView;
  private View resultButtonView;

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'iconClose' and method 'onViewClicked'");
    target.iconClose = Utils.castView(view, R.id.icon_close, "field 'iconClose'", ImageView.class);
    iconCloseView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once instead of running returnToHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are looked up and cast in one step, and no reference is kept
    // because there is no listener to remove.
    target.iconMsgTip = Utils.findRequiredViewAsType(source, R.id.icon_msg_tip, "field 'iconMsgTip'", ImageView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPriceDesc = Utils.findRequiredViewAsType(source, R.id.tvPriceDesc, "field 'tvPriceDesc'", TextView.class);
    target.layoutPayNormalStatus = Utils.findRequiredViewAsType(source, R.id.layout_pay_normal_status, "field 'layoutPayNormalStatus'",LinearLayout.class);
    target.layoutPaySuccessWithShare = Utils.findRequiredViewAsType(source, R.id.layout_pay_success_with_share, "field 'layoutPaySuccessWithShare'",LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_custom_service, "field 'mBtnCustomService' and method 'onViewClicked'");
    target.mBtnCustomService = Utils.castView(view, R.id.btn_custom_service, "field 'mBtnCustomService'", TextView.class);
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.result_btn, "field 'mResultBtn' and method 'onViewClicked'");
    target.mResultBtn = Utils.castView(view, R.id.result_btn, "field 'mResultBtn'", Button.class);
    resultButtonView = view;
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
    PayResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the activity's null checks on tvPrice, tvPayWay and
    // layoutPayNormalStatus make late callbacks return early.
    target.iconClose = null;
    target.btnShare = null;
    target.iconMsgTip = null;
    target.tvPayStatus = null;
    target.tvPayWay = null;
    target.tvPrice = null;
    target.tvPriceDesc = null;
    target.layoutPayNormalStatus = null;
    target.layoutPaySuccessWithShare = null;
    target.mBtnCustomService = null;
    target.mResultBtn = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // activity.
    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    resultButtonView.setOnClickListener(null);
    resultButtonView = null;
  }
}
