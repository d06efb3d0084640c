/*
 * Binds RedBeanExchangeDialog to its inflated layout in the ButterKnife style. The constructor
 * finds each view in source, assigns the dialog's fields and routes cancel, OK, minus and plus
 * clicks to onViewClicked. unbind reverses this exactly once, clearing those fields and detaching
 * every click listener; a second call throws IllegalStateException.
 */
package com.bravavia.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class RedBeanExchangeDialog_ViewBinding implements Unbinder {
  private RedBeanExchangeDialog target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. Minus and plus have no
   * dialog field of their own, so this is their only reference.
   */
  private View viewCancel;

  private View viewOk;

  private View viewMinus;

  private View viewPlus;

  @UiThread
  public RedBeanExchangeDialog_ViewBinding(RedBeanExchangeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout, so
    // the layout and these bindings must stay in step.
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.tvNeedRedBean = Utils.findRequiredViewAsType(source, R.id.tv_need_red_bean, "field 'tvNeedRedBean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops repeat clicks until the main thread has handled the first
    // one, on top of the dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_minus, "method 'onViewClicked'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus, "method 'onViewClicked'");
    viewPlus = view;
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
    RedBeanExchangeDialog target = this.target;
    // Taking target and nulling it first makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, which is why its watcher and minus/plus
    // branches check for null.
    target.titleContent = null;
    target.tvNeedRedBean = null;
    target.cancelView = null;
    target.okView = null;
    target.etInput = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
