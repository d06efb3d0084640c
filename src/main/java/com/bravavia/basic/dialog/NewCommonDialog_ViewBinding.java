/*
 * Binds NewCommonDialog's title, message and two button views from the inflated layout and routes
 * taps on both buttons to its onViewClicked through a DebouncingOnClickListener. The constructor
 * throws if any required view is missing or has the wrong type. unbind clears the bound fields and
 * both listeners and may run only once.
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

public class NewCommonDialog_ViewBinding implements Unbinder {
  private NewCommonDialog target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131558538;

  private View view2131558539;

  @UiThread
  public NewCommonDialog_ViewBinding(NewCommonDialog target, View source) {
    this.target = target;

    View view;
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    target.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    // One lookup serves both the field and the click listener, so the same view gets both.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    target.cancelView = Utils.castView(view, R.id.cancel, "field 'cancelView'", TextView.class);
    view2131558538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    target.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    view2131558539 = view;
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
    NewCommonDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.msgContent = null;
    target.cancelView = null;
    target.okView = null;

    // Detaching the listeners drops the anonymous handlers, which hold a reference to the dialog.
    view2131558538.setOnClickListener(null);
    view2131558538 = null;
    view2131558539.setOnClickListener(null);
    view2131558539 = null;
  }
}
