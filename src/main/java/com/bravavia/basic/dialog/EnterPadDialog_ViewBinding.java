/*
 * Attaches EnterPadDialog's six view fields to views in the inflated layout. Clicks on the
 * checkbox row, cancel and OK views all go to the dialog's onViewClicked. The three clickable
 * views are kept in fields so that unbind can detach their listeners after it nulls the dialog's
 * view references. unbind works only once.
 */
package com.bravavia.basic.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.basic.R;

public class EnterPadDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private EnterPadDialog target;

  private View checkShowBarClickView;

  private View cancelClickView;

  private View okClickView;

  @UiThread
  public EnterPadDialog_ViewBinding(final EnterPadDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    View view;
    // Clickable views are found untyped first, so the same View can be cast into its field and
    // also be kept to receive a listener.
    view = Utils.findRequiredView(source, R.id.check_show_bar, "field 'mCheckShowBar' and method 'onViewClicked'");
    target.mCheckShowBar = Utils.castView(view, R.id.check_show_bar, "field 'mCheckShowBar'", LinearLayout.class);
    checkShowBarClickView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before its reset
    // runs. Each handler passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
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
    EnterPadDialog target = this.target;
    // target is set to null just below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mContentView = null;
    target.mCheckBox = null;
    target.mCheckShowBar = null;
    target.mCancelView = null;
    target.mOkView = null;

    // Removing the listeners drops the anonymous handlers, which hold the dialog through the
    // captured target.
    checkShowBarClickView.setOnClickListener(null);
    checkShowBarClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
