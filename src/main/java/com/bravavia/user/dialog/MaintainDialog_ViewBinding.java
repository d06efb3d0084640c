/*
 * Connects a MaintainDialog to its inflated layout. The constructor finds the icon, message,
 * cancel and ok views by id, stores them in the dialog's fields and routes both button clicks to
 * onViewClicked. unbind undoes all of this, using the two button views kept here to detach their
 * click listeners.
 */
package com.bravavia.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.user.R;

public class MaintainDialog_ViewBinding implements Unbinder {
  private MaintainDialog target;

  private View cancelButtonView;
  private View okButtonView;

  @UiThread
  public MaintainDialog_ViewBinding(final MaintainDialog dialog, View dialogView) {
    this.target = dialog;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    dialog.mIconView = Utils.findRequiredViewAsType(dialogView, R.id.icon_view, "field 'mIconView'", SimpleDraweeView.class);
    dialog.mMessageContext = Utils.findRequiredViewAsType(dialogView, R.id.message_context, "field 'mMessageContext'", TextView.class);
    View cancelView = Utils.findRequiredView(dialogView, R.id.cancel, "field 'mCloseView' and method 'onViewClicked'");
    dialog.mCloseView = Utils.castView(cancelView, R.id.cancel, "field 'mCloseView'", TextView.class);
    cancelButtonView = cancelView;
    // Both buttons forward to the one onViewClicked, which tells them apart by view id. This
    // listener's debouncing applies in addition to the ClickUtil check inside that method.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    View okView = Utils.findRequiredView(dialogView, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    dialog.mOkView = Utils.castView(okView, R.id.ok, "field 'mOkView'", TextView.class);
    okButtonView = okView;
    okView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainDialog dialog = target;
    // A second call throws, so unbind is one-shot; target is cleared before the fields so any
    // later call hits this guard.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dialog.mIconView = null;
    dialog.mMessageContext = null;
    dialog.mCloseView = null;
    dialog.mOkView = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog, so the views no
    // longer keep it reachable.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
