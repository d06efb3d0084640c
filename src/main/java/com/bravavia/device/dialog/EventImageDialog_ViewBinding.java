/*
 * Wires an EventImageDialog to its layout with Butter Knife. The constructor finds the image and
 * close views in the source view and stores them in the dialog's fields. Clicks on both go to the
 * dialog's single onViewClicked handler, which must tell them apart by the view it receives.
 * unbind undoes all of this and may run only once.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;

public class EventImageDialog_ViewBinding implements Unbinder {
  private EventImageDialog target;

  private View dialogImageView;

  private View dialogImageCloseView;

  @UiThread
  public EventImageDialog_ViewBinding(final EventImageDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.dialog_image, "field 'mDialogIv' and method 'onViewClicked'");
    target.mDialogIv = Utils.castView(view, R.id.dialog_image, "field 'mDialogIv'", SimpleDraweeView.class);
    dialogImageView = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_image_close, "field 'mIvDialogClose' and method 'onViewClicked'");
    target.mIvDialogClose = Utils.castView(view, R.id.dialog_image_close, "field 'mIvDialogClose'", ImageView.class);
    dialogImageCloseView = view;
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
    EventImageDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogIv = null;
    target.mIvDialogClose = null;

    // Clearing the listeners releases the anonymous click listeners, which hold a reference to the
    // dialog.
    dialogImageView.setOnClickListener(null);
    dialogImageView = null;
    dialogImageCloseView.setOnClickListener(null);
    dialogImageCloseView = null;
  }
}
