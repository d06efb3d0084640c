/*
 * Connects ClipboardDialog's annotated fields and its click handler to views in the inflated
 * layout, and reverses that in unbind. The constructor finds each required view by id, assigns the
 * typed ones to the dialog's fields, and routes clicks on four views to onViewClicked through
 * debouncing listeners. The views that carry listeners are kept in fields of their own so unbind
 * can detach them, and unbind can succeed only once per binding.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;

public class ClipboardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ClipboardDialog target;

  /**
   * Kept so unbind can remove the title view's click listener.
   */
  private View viewTitleNum;

  private View viewClipboardBg;

  private View viewImgEmpty;

  private View viewEmptyMessage;

  /**
   * source is the dialog's root view; a required id that is missing makes the lookup fail with an
   * error naming the field or method.
   */
  @UiThread
  public ClipboardDialog_ViewBinding(final ClipboardDialog target, View source) {
    this.target = target;

    View view;
    // The title view is both a field and a click target, so it is found once, cast to TextView,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_title_num, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title_num, "field 'tvTitle'", TextView.class);
    viewTitleNum = view;
    // The debouncing listener suppresses rapid repeat clicks before onViewClicked applies its own
    // ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tvClean'", ImageView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout_dialog, "field 'llLayout'", LinearLayout.class);
    target.llvacancy = Utils.findRequiredViewAsType(source, R.id.ll_page_vacancy, "field 'llvacancy'", LinearLayout.class);
    target.llContentList = Utils.findRequiredViewAsType(source, R.id.ll_list_content, "field 'llContentList'", LinearLayout.class);
    // The background, the empty-state image and the empty-state message are click targets only and
    // have no field in the dialog.
    view = Utils.findRequiredView(source, R.id.clipboard_bg, "method 'onViewClicked'");
    viewClipboardBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_empty, "method 'onViewClicked'");
    viewImgEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_empty_message, "method 'onViewClicked'");
    viewEmptyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target first so a repeated call throws, then clears the five view fields and detaches
   * all four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClipboardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvClean = null;
    target.llLayout = null;
    target.llvacancy = null;
    target.llContentList = null;

    viewTitleNum.setOnClickListener(null);
    viewTitleNum = null;
    viewClipboardBg.setOnClickListener(null);
    viewClipboardBg = null;
    viewImgEmpty.setOnClickListener(null);
    viewImgEmpty = null;
    viewEmptyMessage.setOnClickListener(null);
    viewEmptyMessage = null;
  }
}
