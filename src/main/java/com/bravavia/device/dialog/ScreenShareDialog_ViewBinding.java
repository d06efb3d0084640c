/*
 * Binds ScreenShareDialog's stop-sharing label to its field, and routes taps on that label, the
 * close icon and the start-sharing label to the dialog's onViewClicked. Each id must exist in the
 * inflated layout or construction throws. unbind clears the field and the three listeners, and may
 * run only once.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class ScreenShareDialog_ViewBinding implements Unbinder {
  private ScreenShareDialog target;

  /**
   * Local copies of the three clickable views. Only the first also has a dialog field, so unbind
   * needs these copies to detach the other two.
   */
  private View closeScreenShareView;

  private View closeIconView;

  private View screenShareView;

  @UiThread
  public ScreenShareDialog_ViewBinding(final ScreenShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close_screen_share, "field 'tvCloseScreenShare' and method 'onViewClicked'");
    target.tvCloseScreenShare = Utils.castView(view, R.id.tv_close_screen_share, "field 'tvCloseScreenShare'", TextView.class);
    closeScreenShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onViewClicked'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_screen_share, "method 'onViewClicked'");
    screenShareView = view;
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
    // Throws on a repeated call. Otherwise it nulls the dialog's field, then removes each
    // listener, since each one holds the dialog, before dropping the view.
    ScreenShareDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCloseScreenShare = null;

    closeScreenShareView.setOnClickListener(null);
    closeScreenShareView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    screenShareView.setOnClickListener(null);
    screenShareView = null;
  }
}
