/*
 * Connects RemindDialog to its inflated layout. The constructor finds the title, image, cancel and
 * OK views in source, assigns them to the dialog's fields, and routes cancel and OK clicks through
 * debouncing listeners to onViewClicked. unbind nulls those fields and detaches both listeners,
 * and calling it again throws.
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

public class RemindDialog_ViewBinding implements Unbinder {
  private RemindDialog target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0b004d;

  private View view7f0b0161;

  @UiThread
  public RemindDialog_ViewBinding(final RemindDialog dialog, View source) {
    this.target = dialog;

    dialog.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    // A missing view, or one of the wrong type, makes the lookup throw with the field name, so the
    // layout must contain all four ids.
    dialog.mDialogIv = Utils.findRequiredViewAsType(source, R.id.dialog_center_image, "field 'mDialogIv'", SimpleDraweeView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    dialog.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    view7f0b004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        dialog.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    dialog.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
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
    RemindDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mDialogIv = null;
    target.mCancelView = null;
    target.mOkView = null;

    // Clearing the listeners drops the references to the dialog that the anonymous listener
    // classes hold through the views.
    view7f0b004d.setOnClickListener(null);
    view7f0b004d = null;
    view7f0b0161.setOnClickListener(null);
    view7f0b0161 = null;
  }
}
