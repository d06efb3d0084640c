/*
 * Binds RedCoinRechargeActivity's view fields by id and routes taps on the pay, back and record
 * views to its onViewClicked, in the style ButterKnife generates. The constructor must run before
 * the activity touches those fields. unbind clears the fields and removes the click listeners, and
 * calling it a second time throws.
 */
package com.bravavia.transaction.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;

public class RedCoinRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks bindings that are already released.
   */
  private RedCoinRechargeActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View toPayView;

  private View backView;

  private View transactionRecordView;

  @UiThread
  public RedCoinRechargeActivity_ViewBinding(final RedCoinRechargeActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the id is missing or the view has the wrong type.
    target.tvRedCoinBalance = Utils.findRequiredViewAsType(source, R.id.tv_red_coin_balance, "field 'tvRedCoinBalance'", TextView.class);
    target.listPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'listPackages'", MeasuredGridView.class);
    target.paymentMethod = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'paymentMethod'", MeasuredListView.class);
    target.xRefreshContainer = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'xRefreshContainer'", XRefreshView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.loadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'loadGifView'", AVLoadingIndicatorView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", RelativeLayout.class);
    // to_pay is both a bound field and a click source; back and tv_transaction_record below are
    // click-only.
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'");
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", Button.class);
    toPayView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transaction_record, "method 'onViewClicked'");
    transactionRecordView = view;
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
    RedCoinRechargeActivity target = this.target;
    // A second unbind fails fast instead of clearing state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRedCoinBalance = null;
    target.listPackages = null;
    target.paymentMethod = null;
    target.xRefreshContainer = null;
    target.tvRealPrice = null;
    target.loadGifView = null;
    target.textHint = null;
    target.loadLayout = null;
    target.toPay = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    toPayView.setOnClickListener(null);
    toPayView = null;
    backView.setOnClickListener(null);
    backView = null;
    transactionRecordView.setOnClickListener(null);
    transactionRecordView = null;
  }
}
