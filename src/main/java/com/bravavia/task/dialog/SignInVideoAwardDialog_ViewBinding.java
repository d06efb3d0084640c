/*
 * Finds the dialog's close image and content text in an inflated view and routes close clicks to
 * onViewClicked through a debouncing listener; unbind clears these references again.
 */
package com.bravavia.task.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class SignInVideoAwardDialog_ViewBinding implements Unbinder {
  private SignInVideoAwardDialog target;

  private View closeView;

  @UiThread
  public SignInVideoAwardDialog_ViewBinding(final SignInVideoAwardDialog target, View source) {
    this.target = target;

    View view;
    // Throws if iv_close is absent from the source view, naming the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    // Keeps the close view so unbind can remove its listener after the target's fields are
    // cleared.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInVideoAwardDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvContent = null;

    // Removing the listener drops the closure that holds the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
