/*
 * Binds 23 view fields of RedBeanRecordActivity from the inflated source and sends clicks on five
 * views to the activity's single onViewClicked, which must tell them apart by view id. Views that
 * are both a field and clickable are looked up once, then cast for the field and given a listener.
 * Two clickable views, tv_buy_pad and btn_refresh, get only a listener and no field. unbind nulls
 * every bound field and detaches all five listeners, and it is allowed only once.
 */
package com.bravavia.task.activity;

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

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.bravavia.task.R;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;

public class RedBeanRecordActivity_ViewBinding implements Unbinder {
  private RedBeanRecordActivity target;

  /**
   * These five references exist only so unbind can remove the listeners, including the two views
   * the activity holds no field for.
   */
  private View loadMoreView;

  private View toPayView;

  private View selectPadView;

  private View buyPadView;

  private View refreshView;

  /**
   * Each lookup throws if the id is missing or the view is not of the named type, so a layout
   * without any of these ids fails binding at this point.
   */
  @UiThread
  public RedBeanRecordActivity_ViewBinding(final RedBeanRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mTipTitle = Utils.findRequiredViewAsType(source, R.id.title_tip, "field 'mTipTitle'", RelativeLayout.class);
    target.mTvRedBeanTip = Utils.findRequiredViewAsType(source, R.id.tv_red_bean_tip, "field 'mTvRedBeanTip'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", InnerRecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.x_refresh_container, "field 'mXRefreshView'", XRefreshView.class);
    target.mTextHintView = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mTextHintView'", TextView.class);
    target.mIvHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'mIvHint'", ImageView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.tvRedBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_red_bean_num, "field 'tvRedBeanNum'", TextView.class);
    target.ivPadLevel = Utils.findRequiredViewAsType(source, R.id.iv_pad_level, "field 'ivPadLevel'", ImageView.class);
    target.tvPadName = Utils.findRequiredViewAsType(source, R.id.tv_pad_name, "field 'tvPadName'", TextView.class);
    target.tvPadLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_pad_left_time, "field 'tvPadLeftTime'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.listPackages = Utils.findRequiredViewAsType(source, R.id.list_packages, "field 'listPackages'", MeasuredGridView.class);
    target.llRedBeanExchange = Utils.findRequiredViewAsType(source, R.id.ll_red_bean_exchange, "field 'llRedBeanExchange'", LinearLayout.class);
    target.llBuyPad = Utils.findRequiredViewAsType(source, R.id.ll_buy_pad, "field 'llBuyPad'", LinearLayout.class);
    // Found once, then cast for the field, so the same view instance backs both tvLoadMore and its
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore' and method 'onViewClicked'")
        ;
    target.tvLoadMore = Utils.castView(view, R.id.tv_load_more, "field 'tvLoadMore'", TextView.class);
    loadMoreView = view;
    // Butterknife's debouncing listener drops a click that follows another too closely, on top of
    // any check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'textDes'", TextView.class);
    target.tvRealityRedBean = Utils.findRequiredViewAsType(source, R.id.tv_reality_red_bean, "field 'tvRealityRedBean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_pay, "field 'toPay' and method 'onViewClicked'")
        ;
    target.toPay = Utils.castView(view, R.id.to_pay, "field 'toPay'", Button.class);
    toPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", RelativeLayout.class);
    target.llRedBeanRecord = Utils.findRequiredViewAsType(source, R.id.ll_red_bean_record, "field 'llRedBeanRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_pad, "field 'llSelectPad' and method 'onViewClicked'")
        ;
    target.llSelectPad = Utils.castView(view, R.id.ll_select_pad, "field 'llSelectPad'", LinearLayout.class);
    selectPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scContent = Utils.findRequiredViewAsType(source, R.id.sc_content, "field 'scContent'", XScrollView.class);
    // Listener only: the activity has no field for this view, so buyPadView is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.tv_buy_pad, "method 'onViewClicked'")
        ;
    buyPadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Also listener only; it shares onViewClicked with the other four clickable views.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'")
        ;
    refreshView = view;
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
    RedBeanRecordActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than touch nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding, so any later use
    // of them needs a null check.
    target.mTipTitle = null;
    target.mTvRedBeanTip = null;
    target.mRecyclerView = null;
    target.mXRefreshView = null;
    target.mTextHintView = null;
    target.mIvHint = null;
    target.mLoadLayout = null;
    target.tvRedBeanNum = null;
    target.ivPadLevel = null;
    target.tvPadName = null;
    target.tvPadLeftTime = null;
    target.ivArrow = null;
    target.listPackages = null;
    target.llRedBeanExchange = null;
    target.llBuyPad = null;
    target.tvLoadMore = null;
    target.textDes = null;
    target.tvRealityRedBean = null;
    target.toPay = null;
    target.llPay = null;
    target.llRedBeanRecord = null;
    target.llSelectPad = null;
    target.scContent = null;

    // Detaching each listener removes the views' references to the activity through the anonymous
    // listeners.
    loadMoreView.setOnClickListener(null);
    loadMoreView = null;
    toPayView.setOnClickListener(null);
    toPayView = null;
    selectPadView.setOnClickListener(null);
    selectPadView = null;
    buyPadView.setOnClickListener(null);
    buyPadView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
