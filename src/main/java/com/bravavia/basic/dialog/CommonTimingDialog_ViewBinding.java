/*
 * Connects a CommonTimingDialog to its layout. The constructor finds the title, message and both
 * button views by id, stores them in the dialog's fields, and forwards clicks on both buttons to
 * onViewClicked through debouncing listeners. unbind nulls those fields, detaches the listeners,
 * and throws if called again.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class CommonTimingDialog_ViewBinding implements Unbinder {
  private CommonTimingDialog target;

  /**
   * Held only so that unbind can detach the listeners.
   */
  private View cancelClickView;

  private View okClickView;

  @UiThread
  public CommonTimingDialog_ViewBinding(CommonTimingDialog target, View source) {
    this.target = target;

    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // OK and cancel share the same callback; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    okClickView = view;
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
    CommonTimingDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.msgContent = null;
    target.cancelView = null;
    target.okView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
