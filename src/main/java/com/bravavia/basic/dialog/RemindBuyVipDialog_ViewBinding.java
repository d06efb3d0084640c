/*
 * Connects RemindBuyVipDialog to its inflated layout. The constructor finds each required view in
 * source, stores it in the dialog's package-visible fields, and routes clicks on the close and OK
 * views to onViewClicked through debouncing listeners. unbind reverses this by nulling the fields
 * and detaching those listeners, and it may run only once.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class RemindBuyVipDialog_ViewBinding implements Unbinder {
  private RemindBuyVipDialog target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0b0068;

  private View view7f0b0161;

  @UiThread
  public RemindBuyVipDialog_ViewBinding(final RemindBuyVipDialog dialog, View source) {
    this.target = dialog;

    // A required lookup throws, naming the field, when the view is missing or has another type, so
    // a changed layout id shows up here.
    dialog.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'closeView' and method 'onViewClicked'");
    dialog.closeView = Utils.castView(view, R.id.close, "field 'closeView'", ImageView.class);
    view7f0b0068 = view;
    // Debouncing drops a click that follows another too quickly, before onViewClicked sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onViewClicked(p0);
      }
    });
    dialog.msgContent = Utils.findRequiredViewAsType(source, R.id.msg_content, "field 'msgContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'okView' and method 'onViewClicked'");
    dialog.okView = Utils.castView(view, R.id.ok, "field 'okView'", TextView.class);
    view7f0b0161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindBuyVipDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.closeView = null;
    target.msgContent = null;
    target.okView = null;

    view7f0b0068.setOnClickListener(null);
    view7f0b0068 = null;
    view7f0b0161.setOnClickListener(null);
    view7f0b0161 = null;
  }
}
