/*
 * Binds CommValidCodeDialog's eight view fields from the inflated layout and routes clicks on the
 * image, retry, cancel and OK views to onViewClicked. unbind reverses all of it. The four
 * clickable views are also kept in this class's own fields, so unbind can still detach their
 * listeners after the dialog's fields are nulled.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bravavia.basic.R;

public class CommValidCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private CommValidCodeDialog target;

  private View view7f0b02f9;

  private View view7f0b0160;

  private View view7f0b004d;

  private View view7f0b0161;

  @UiThread
  public CommValidCodeDialog_ViewBinding(final CommValidCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the source view, so
    // every bound id must exist in the inflated layout.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.valid_code, "field 'mImageCode' and method 'onViewClicked'");
    target.mImageCode = butterknife.internal.Utils.castView(view, R.id.valid_code, "field 'mImageCode'", ImageView.class);
    view7f0b02f9 = view;
    // DebouncingOnClickListener blocks further clicks on bound views until a re-enable posted to
    // the main thread runs. This adds to the dialog's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.obtain_again, "field 'mObtainAgain' and method 'onViewClicked'");
    target.mObtainAgain = butterknife.internal.Utils.castView(view, R.id.obtain_again, "field 'mObtainAgain'", TextView.class);
    view7f0b0160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.mProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mEtImageCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'mEtImageCode'", EditText.class);
    target.mContentView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = butterknife.internal.Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    view7f0b004d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = butterknife.internal.Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    view7f0b0161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvErrorHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommValidCodeDialog target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding views after its layout is gone. Dialog
    // methods that may run later null-check these fields before use.
    target.mImageCode = null;
    target.mObtainAgain = null;
    target.mProgress = null;
    target.mEtImageCode = null;
    target.mContentView = null;
    target.mCancelView = null;
    target.mOkView = null;
    target.mTvErrorHint = null;

    // Removing the listeners drops the views' references to the dialog held by the anonymous click
    // handlers.
    view7f0b02f9.setOnClickListener(null);
    view7f0b02f9 = null;
    view7f0b0160.setOnClickListener(null);
    view7f0b0160 = null;
    view7f0b004d.setOnClickListener(null);
    view7f0b004d = null;
    view7f0b0161.setOnClickListener(null);
    view7f0b0161 = null;
  }
}
