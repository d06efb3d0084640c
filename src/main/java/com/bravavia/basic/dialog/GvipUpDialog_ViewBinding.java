/*
 * Attaches GvipUpDialog's five view fields to the inflated layout and sends cancel and OK clicks
 * to the dialog's onViewClicked through debounced listeners. The two clickable views are kept so
 * that unbind can remove their listeners. unbind nulls every bound field and throws if it is
 * called again.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.R;

public class GvipUpDialog_ViewBinding implements Unbinder {
  private GvipUpDialog target;

  private View cancelClickView;

  private View okClickView;

  @UiThread
  public GvipUpDialog_ViewBinding(final GvipUpDialog target, View source) {
    this.target = target;

    // Throws when a required id is missing or has another type, naming the field in the message.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mDialogIv = Utils.findRequiredViewAsType(source, R.id.dialog_center_image, "field 'mDialogIv'", SimpleDraweeView.class);
    target.mMoneyLackView = Utils.findRequiredViewAsType(source, R.id.money_lack, "field 'mMoneyLackView'", TextView.class);
    View view;
    // The cancel and OK views are found untyped so one View can be cast into its field and also
    // kept to receive a listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    // Debounced, so a repeat click that comes before the listener's reset is dropped. The clicked
    // view is passed on so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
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
    GvipUpDialog target = this.target;
    // target is set to null just below, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mDialogIv = null;
    target.mMoneyLackView = null;
    target.mCancelView = null;
    target.mOkView = null;

    // Detaching the listeners lets go of the handlers, which hold the dialog through the captured
    // target.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
