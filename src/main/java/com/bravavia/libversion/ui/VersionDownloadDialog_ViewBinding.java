/*
 * Binds a VersionDownloadDialog to its layout. The constructor looks up each required child view
 * in source by id, casts it to the field's widget type and stores it on the target. It also sends
 * clicks on the close frame and the continue button to target.onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the target's view fields and detaching both
 * listeners, and it may run only once.
 */
package com.bravavia.libversion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.libversion.R;

public class VersionDownloadDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private VersionDownloadDialog target;

  /**
   * Kept apart from target.mFlClose so unbind can still reach the view to remove its listener
   * after nulling the dialog's fields.
   */
  private View viewFlClose;

  private View viewBtnContinue;

  @UiThread
  public VersionDownloadDialog_ViewBinding(VersionDownloadDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    target.mPrgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mPrgressBar'", ProgressBar.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    View view;
    // Looked up untyped first because the same view is both cast into mFlClose and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'mFlClose' and method 'onViewClicked'");
    target.mFlClose = Utils.castView(view, R.id.fl_close, "field 'mFlClose'", FrameLayout.class);
    viewFlClose = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after another
    // and passes the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share onViewClicked, so the dialog must tell them apart by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'mTvTip1'", TextView.class);
    target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'mTvTip2'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_size_progress, "field 'mTvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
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
    VersionDownloadDialog target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleContent = null;
    target.mPrgressBar = null;
    target.mIvClose = null;
    target.mFlClose = null;
    target.mTvTip1 = null;
    target.mTvTip2 = null;
    target.mTvProgress = null;
    target.btnContinue = null;

    // Removing the listeners drops the views' references to the dialog held through the anonymous
    // listener classes.
    viewFlClose.setOnClickListener(null);
    viewFlClose = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
