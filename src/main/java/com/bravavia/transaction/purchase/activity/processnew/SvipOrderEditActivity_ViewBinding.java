/*
 * Binds the views of an SVIP order-edit screen into fields of SvipOrderEditActivity, looking each
 * one up by id under a root view. It also sends clicks from five views to the activity's single
 * onViewClicked(View) method. The constructor does all lookups at once and fails through Utils if
 * an id is missing or has the wrong type. Clickable views are kept in private fields so that
 * unbind() can detach their listeners. unbind() clears everything and may run only once, because a
 * second call finds target null and throws.
 */
package com.bravavia.transaction.purchase.activity.processnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class SvipOrderEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null is the marker unbind() checks to tell that
   * bindings were already cleared.
   */
  private SvipOrderEditActivity target;

  /**
   * Each clickable view is held here only so unbind() can remove its listener; the activity gets
   * its own field for four of them.
   */
  private View payWayView;
  private View protocolCheckView;
  private View protocolView;
  private View payButtonView;
  private View autoRechargeItemView;

  @UiThread
  public SvipOrderEditActivity_ViewBinding(SvipOrderEditActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.edtvOpener = Utils.findRequiredViewAsType(source, R.id.edtvOpener, "field 'edtvOpener'", EditText.class);
    target.edtvBankNo = Utils.findRequiredViewAsType(source, R.id.edtvBankNo, "field 'edtvBankNo'", EditText.class);
    target.edtvBankName = Utils.findRequiredViewAsType(source, R.id.edtvBankName, "field 'edtvBankName'", EditText.class);
    target.edtvSecurePwd = Utils.findRequiredViewAsType(source, R.id.edtvSecurePwd, "field 'edtvSecurePwd'", EditText.class);
    target.edtvMobile = Utils.findRequiredViewAsType(source, R.id.edtvMobile, "field 'edtvMobile'", EditText.class);
    // One local is reused for every clickable lookup; the description names both the field and the
    // method, so a failed lookup reports which binding needed the view.
    View view = Utils.findRequiredView(source, R.id.tvPayWay, "field 'tvPayWay' and method 'onViewClicked'");
    target.tvPayWay = Utils.castView(view, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    payWayView = view;
    // Every click listener calls the same onViewClicked, so the activity must tell sources apart
    // by the clicked view's id; the debouncing base class suppresses repeated clicks arriving in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconPayWay = Utils.findRequiredViewAsType(source, R.id.iconPayWay, "field 'iconPayWay'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.imgChooseState, "field 'mProtocolCheckBox' and method 'onViewClicked'");
    target.mProtocolCheckBox = Utils.castView(view, R.id.imgChooseState, "field 'mProtocolCheckBox'", ImageView.class);
    protocolCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPayButton, "field 'tvPayButton' and method 'onViewClicked'");
    target.tvPayButton = Utils.castView(view, R.id.tvPayButton, "field 'tvPayButton'", TextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAutoRechargeSvip = Utils.findRequiredViewAsType(source, R.id.auto_recharge_svip, "field 'mAutoRechargeSvip'", TextView.class);
    // auto_recharge_item gets only a click listener and no activity field; mAutoRechargeSvip above
    // is a different view inside the screen.
    view = Utils.findRequiredView(source, R.id.auto_recharge_item, "method 'onViewClicked'");
    autoRechargeItemView = view;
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
    // The field is read into a local and nulled before anything is cleared, so any later call hits
    // the null check and throws.
    SvipOrderEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs after unbinding
    // must not touch them.
    target.scrollView = null;
    target.edtvOpener = null;
    target.edtvBankNo = null;
    target.edtvBankName = null;
    target.edtvSecurePwd = null;
    target.edtvMobile = null;
    target.tvPayWay = null;
    target.iconPayWay = null;
    target.mProtocolCheckBox = null;
    target.tvProtocol = null;
    target.tvOrderPrice = null;
    target.tvPayButton = null;
    target.mAutoRechargeSvip = null;

    // Listeners capture target, so removing them stops a detached view from calling back into the
    // unbound activity.
    payWayView.setOnClickListener(null);
    payWayView = null;
    protocolCheckView.setOnClickListener(null);
    protocolCheckView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    autoRechargeItemView.setOnClickListener(null);
    autoRechargeItemView = null;
  }
}
