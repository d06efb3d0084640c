/*
 * Attaches OfflineBindActivity's seven view fields to views found in the given source view. Clicks
 * on back, custom service, copy and start-WeChat are routed to the activity's onViewClicked
 * through debouncing listeners. The four clickable views are also kept in this object so unbind
 * can detach their listeners after clearing the activity's fields. A binding is meant to be
 * unbound once: the target field turns null on the first unbind, and a second call throws
 * IllegalStateException.
 */
package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class OfflineBindActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value marks the binding as spent.
   */
  private OfflineBindActivity target;

  /**
   * This and the three view fields below exist only for unbind's listener removal.
   */
  private View backView;

  private View customServiceView;

  private View copyView;

  private View weChatView;

  @UiThread
  public OfflineBindActivity_ViewBinding(OfflineBindActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception mentioning this description if the layout lacks
    // the id, so this screen's layout must define all seven ids.
    view = Utils.findRequiredView(source, R.id.back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.back, "field 'ivBack'", ImageView.class);
    backView = view;
    // All four listeners call the same onViewClicked; the activity tells the views apart by getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_service, "field 'ivFunction' and method 'onViewClicked'");
    target.ivFunction = Utils.castView(view, R.id.custom_service, "field 'ivFunction'", ImageView.class);
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are the ones onWindowFocusChanged later measures and repositions.
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rlLayout'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_we_chat, "field 'tvStartWeChat' and method 'onViewClicked'");
    target.tvStartWeChat = Utils.castView(view, R.id.tv_start_we_chat, "field 'tvStartWeChat'", TextView.class);
    weChatView = view;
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
    // The local copy lets the instance field be cleared before the activity's fields.
    OfflineBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivFunction = null;
    target.rlLayout = null;
    target.ivBg = null;
    target.tvCopy = null;
    target.tvStartWeChat = null;

    // Removing the listeners drops the anonymous listeners that hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
