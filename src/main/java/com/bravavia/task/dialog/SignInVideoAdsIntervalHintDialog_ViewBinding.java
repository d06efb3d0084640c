/*
 * Binds SignInVideoAdsIntervalHintDialog's message, cancel and OK views from the inflated source
 * and sends both button clicks to onViewClicked. unbind clears those fields and listeners exactly
 * once; a second call throws IllegalStateException.
 */
package com.bravavia.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class SignInVideoAdsIntervalHintDialog_ViewBinding implements Unbinder {
  private SignInVideoAdsIntervalHintDialog target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewCancel;

  private View viewOk;

  @UiThread
  public SignInVideoAdsIntervalHintDialog_ViewBinding(SignInVideoAdsIntervalHintDialog target,
      View source) {
    this.target = target;

    View view;
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    // findRequiredView throws, naming the field and method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    viewCancel = view;
    // The debouncing listener drops repeat clicks until the first one is handled, on top of the
    // dialog's fast-click check.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInVideoAdsIntervalHintDialog target = this.target;
    // Nulling target first makes a second unbind fail at once instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgContent = null;
    target.cancelView = null;
    target.okView = null;

    // Detaching the listeners stops these views from calling into the dialog after unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
