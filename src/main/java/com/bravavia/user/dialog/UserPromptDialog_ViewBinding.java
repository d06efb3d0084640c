/*
 * Connects a UserPromptDialog to its inflated layout. The constructor looks up the title, message,
 * cancel and ok views by id, assigns them to the dialog's fields and sends both button clicks to
 * onViewClicked. unbind reverses this, using the button views kept in this class to remove their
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

import com.bravavia.user.R;

public class UserPromptDialog_ViewBinding implements Unbinder {
  private UserPromptDialog target;

  private View cancelButtonView;
  private View okButtonView;

  @UiThread
  public UserPromptDialog_ViewBinding(final UserPromptDialog dialog, View dialogView) {
    this.target = dialog;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted text names
    // the field in that error.
    dialog.titleContent = Utils.findRequiredViewAsType(dialogView, R.id.title_content, "field 'titleContent'", TextView.class);
    dialog.msgContent = Utils.findRequiredViewAsType(dialogView, R.id.msg_content, "field 'msgContent'", TextView.class);
    View cancelView = Utils.findRequiredView(dialogView, R.id.cancel, "field 'cancelView' and method 'onViewClicked'");
    dialog.cancelView = Utils.castView(cancelView, R.id.cancel, "field 'cancelView'", TextView.class);
    cancelButtonView = cancelView;
    // Both listeners call the same onViewClicked, which picks the branch by view id; this
    // debouncing applies in addition to ClickUtil's check there.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        dialog.onViewClicked(clickedView);
      }
    });
    View okView = Utils.findRequiredView(dialogView, R.id.ok, "field 'okView' and method 'onViewClicked'");
    dialog.okView = Utils.castView(okView, R.id.ok, "field 'okView'", TextView.class);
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
    UserPromptDialog dialog = target;
    // A second call throws, so unbind is one-shot; target is cleared first so any later call hits
    // this guard.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dialog.titleContent = null;
    dialog.msgContent = null;
    dialog.cancelView = null;
    dialog.okView = null;

    // Detaching the listeners drops their hold on the dialog, so the views no longer keep it
    // reachable.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
