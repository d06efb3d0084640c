/*
 * Connects CopyDialog's seven view fields and its click handler to the inflated layout. The
 * constructor assigns each field by id and gives the copy, OK and close views debouncing listeners
 * that call onViewClicked. Those three views are kept in fields so unbind can detach their
 * listeners. unbind clears the target first, so a second call throws, and then nulls each field
 * and listener.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class CopyDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; null after unbind, which marks the binding as cleared.
   */
  private CopyDialog target;

  private View viewCopyBtn;

  private View viewOk;

  private View viewCancel;

  /**
   * source is the dialog's root view; each lookup fails with an error naming the field when its id
   * is missing.
   */
  @UiThread
  public CopyDialog_ViewBinding(final CopyDialog target, View source) {
    this.target = target;

    View view;
    target.mFirstStepTitle = Utils.findRequiredViewAsType(source, R.id.first_step, "field 'mFirstStepTitle'", TextView.class);
    target.mFirstStepContent = Utils.findRequiredViewAsType(source, R.id.first_step_content, "field 'mFirstStepContent'", TextView.class);
    // The copy button is both a field and a click target, so it is found once, cast to Button, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.copy_btn, "field 'mCopyBtn' and method 'onViewClicked'");
    target.mCopyBtn = Utils.castView(view, R.id.copy_btn, "field 'mCopyBtn'", Button.class);
    viewCopyBtn = view;
    // Debounced clicks go to onViewClicked, which filters repeats again through ClickUtil.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSecondStepTitle = Utils.findRequiredViewAsType(source, R.id.second_step, "field 'mSecondStepTitle'", TextView.class);
    // The OK view is also field plus click target and is cast to TextView.
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSecondStepContent = Utils.findRequiredViewAsType(source, R.id.second_step_content, "field 'mSecondStepContent'", TextView.class);
    // The close view is cast to ImageView to match the field's type; a view of another type in the
    // layout makes castView fail.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", ImageView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Detaches the listeners from the three kept views after clearing all seven fields; every kept
   * view is non-null until this runs.
   */
  @Override
  @CallSuper
  public void unbind() {
    CopyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstStepTitle = null;
    target.mFirstStepContent = null;
    target.mCopyBtn = null;
    target.mSecondStepTitle = null;
    target.mOkView = null;
    target.mSecondStepContent = null;
    target.mCancelView = null;

    viewCopyBtn.setOnClickListener(null);
    viewCopyBtn = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
