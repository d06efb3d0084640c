/*
 * Binds ReceiveRedBeanDialog's close button, list and receive button from the inflated layout and
 * sends taps on both buttons to its onViewClicked through DebouncingOnClickListener. A
 * required-view lookup throws when a view is missing or of the wrong type. unbind nulls the bound
 * fields, detaches both click listeners and throws if called a second time.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class ReceiveRedBeanDialog_ViewBinding implements Unbinder {
  private ReceiveRedBeanDialog target;

  /**
   * These click targets are stored only so that unbind can remove their listeners.
   */
  private View view2131558549;

  private View view2131558551;

  @UiThread
  public ReceiveRedBeanDialog_ViewBinding(ReceiveRedBeanDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131558549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list takes no clicks, so it is looked up by type with no stored reference.
    target.redBeanList = Utils.findRequiredViewAsType(source, R.id.red_bean_list, "field 'redBeanList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_receive_red_bean, "field 'btnReceiveRedBean' and method 'onViewClicked'");
    target.btnReceiveRedBean = Utils.castView(view, R.id.btn_receive_red_bean, "field 'btnReceiveRedBean'", TextView.class);
    view2131558551 = view;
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
    ReceiveRedBeanDialog target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.redBeanList = null;
    target.btnReceiveRedBean = null;

    view2131558549.setOnClickListener(null);
    view2131558549 = null;
    view2131558551.setOnClickListener(null);
    view2131558551 = null;
  }
}
