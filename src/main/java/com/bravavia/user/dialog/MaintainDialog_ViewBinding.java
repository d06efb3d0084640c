package com.bravavia.user.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.user.R;

/**
 * Binds MaintainDialog's views and routes clicks on both cancel and ok to onViewClicked, which
 * branches on the view id.
 */
public class MaintainDialog_ViewBinding implements Unbinder {
  private MaintainDialog target;

  private View cancelButtonView;
  private View okButtonView;

  @UiThread
  public MaintainDialog_ViewBinding(final MaintainDialog dialog, View dialogView) {
    this.target = dialog;

    dialog.mIconView = b.b(dialogView, R.id.icon_view, "field 'mIconView'", SimpleDraweeView.class);
    dialog.mMessageContext = b.b(dialogView, R.id.message_context, "field 'mMessageContext'", TextView.class);
    View cancelView = b.a(dialogView, R.id.cancel, "field 'mCloseView' and method 'onViewClicked'");
    dialog.mCloseView = b.c(cancelView, R.id.cancel, "field 'mCloseView'", TextView.class);
    // The button views are kept so unbind can detach their listeners.
    cancelButtonView = cancelView;
    cancelView.setOnClickListener(new a() {
      @Override
      public void a(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    View okView = b.a(dialogView, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    dialog.mOkView = b.c(okView, R.id.ok, "field 'mOkView'", TextView.class);
    okButtonView = okView;
    okView.setOnClickListener(new a() {
      @Override
      public void a(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainDialog dialog = target;
    // unbind may run only once; a second call throws because target is already null.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Nulling the fields stops the dialog from holding views after unbinding.
    dialog.mIconView = null;
    dialog.mMessageContext = null;
    dialog.mCloseView = null;
    dialog.mOkView = null;

    // Clearing the listeners drops the anonymous listeners' references to the dialog, so the views
    // no longer keep it alive.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
