/*
 * Connects the announcement layout to AnnouncementDialog's fields. The constructor looks up each
 * view by id, casts it to the field's type and assigns it, and fails with the quoted field name if
 * a view is missing or has the wrong type. The close icon, OK and Next views get debouncing click
 * listeners that all forward to onViewClicked, which tells them apart by id. Those three views are
 * also kept here so that unbind can detach their listeners. unbind clears every bound field on the
 * dialog and may run only once.
 */
package com.bravavia.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.app.R;

public class AnnouncementDialog_ViewBinding implements Unbinder {
  private AnnouncementDialog target;

  private View viewDialogCancel;

  private View viewOk;

  private View viewNext;

  @UiThread
  public AnnouncementDialog_ViewBinding(final AnnouncementDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // Fetched as a plain View first because it is both a field and a click source, and unbind
    // needs the reference.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mCancelView' and method 'onViewClicked'");
    target.mCancelView = Utils.castView(view, R.id.dialog_cancel, "field 'mCancelView'", ImageView.class);
    viewDialogCancel = view;
    // The debouncing listener drops clicks that come too close together, on top of the ClickUtil
    // check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound without a listener or stored reference.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    target.mOkView = Utils.castView(view, R.id.ok, "field 'mOkView'", RelativeLayout.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextView' and method 'onViewClicked'");
    target.mNextView = Utils.castView(view, R.id.next, "field 'mNextView'", RelativeLayout.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", LinearLayout.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'viewAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDialog target = this.target;
    // target doubles as the "still bound" marker, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCancelView = null;
    target.mContentView = null;
    target.mOkView = null;
    target.mNextView = null;
    target.mDialogLayout = null;
    target.viewAnimator = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbinding.
    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
