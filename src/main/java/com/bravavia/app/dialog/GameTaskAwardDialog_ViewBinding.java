/*
 * Ties the reward layout to GameTaskAwardDialog's fields. Each view is looked up by id and cast to
 * its field type, failing with the quoted field name if it is missing or has the wrong type. The
 * close image and bottom button get debouncing click listeners that both forward to onViewClicked,
 * and both are kept here so unbind can detach them. unbind nulls every bound field and throws if
 * run a second time.
 */
package com.bravavia.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;

public class GameTaskAwardDialog_ViewBinding implements Unbinder {
  private GameTaskAwardDialog target;

  private View viewDialogAwardClose;

  private View viewAwardBottomBtn;

  @UiThread
  public GameTaskAwardDialog_ViewBinding(final GameTaskAwardDialog target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first because it is both stored as a field and used as a click
    // source.
    view = Utils.findRequiredView(source, R.id.dialog_award_close, "field 'mIvDialogClose' and method 'onViewClicked'");
    target.mIvDialogClose = Utils.castView(view, R.id.dialog_award_close, "field 'mIvDialogClose'", ImageView.class);
    viewDialogAwardClose = view;
    // The debouncing listener drops clicks that come too close together, before onViewClicked's
    // own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_bottom_btn, "field 'mAwardBottomBtn' and method 'onViewClicked'");
    target.mAwardBottomBtn = Utils.castView(view, R.id.award_bottom_btn, "field 'mAwardBottomBtn'", ImageView.class);
    viewAwardBottomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are display-only, so they get no listener and no stored reference.
    target.mAwardTimeItem = Utils.findRequiredViewAsType(source, R.id.award_time_item, "field 'mAwardTimeItem'", TextView.class);
    target.mIvAwardDialogBg = Utils.findRequiredViewAsType(source, R.id.iv_award_dialog_bg, "field 'mIvAwardDialogBg'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskAwardDialog target = this.target;
    // target doubles as the "still bound" marker, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDialogClose = null;
    target.mAwardBottomBtn = null;
    target.mAwardTimeItem = null;
    target.mIvAwardDialogBg = null;

    // Dropping the listeners stops the views from keeping the dialog reachable.
    viewDialogAwardClose.setOnClickListener(null);
    viewDialogAwardClose = null;
    viewAwardBottomBtn.setOnClickListener(null);
    viewAwardBottomBtn = null;
  }
}
