/*
 * Binds a BasicNewDialog's view fields to the views in a given root and sends clicks on the
 * tv_cancel and tv_ok views to its onViewClicked. Every lookup happens in the constructor and
 * throws for any id missing from the root. unbind then releases the fields and listeners and may
 * be called only once.
 */
package com.bravavia.bizlibrary.uibase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravavia.bizlibrary.R;

public class BasicNewDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private BasicNewDialog target;

  /**
   * Kept only so unbind can remove its listener; okClickView does the same for the OK view.
   */
  private View cancelClickView;

  private View okClickView;

  @UiThread
  public BasicNewDialog_ViewBinding(final BasicNewDialog dialog, View source) {
    this.target = dialog;

    dialog.mTitleContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    dialog.mSecondTtleContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.second_title_content, "field 'mSecondTtleContent'", TextView.class);
    dialog.mCheckShowText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_show_text, "field 'mCheckShowText'", TextView.class);
    dialog.mCheckShowBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_show_bar, "field 'mCheckShowBar'", LinearLayout.class);
    dialog.mJumpTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_jump, "field 'mJumpTextView'", TextView.class);
    dialog.mJumpLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.jump_layout, "field 'mJumpLayout'", RelativeLayout.class);
    View view;
    // Fetched as a plain View so one reference serves both the cast field and the listener. The
    // quoted text names the field and method if the lookup fails.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelView' and method 'onViewClicked'");
    dialog.mCancelView = butterknife.internal.Utils.castView(view, R.id.tv_cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    // The library listener debounces the click first, then BasicNewDialog.onViewClicked applies
    // its own fast double click check.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_ok, "field 'mOkView' and method 'onViewClicked'");
    dialog.mOkView = butterknife.internal.Utils.castView(view, R.id.tv_ok, "field 'mOkView'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    // onActivityCreated shows or hides this row depending on the dialog type.
    dialog.mButtonLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_button_layout, "field 'mButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicNewDialog tathis = this.target;
    // A second unbind fails here rather than clearing a dialog that is already released.
    if (tathis == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tathis.mTitleContent = null;
    tathis.mSecondTtleContent = null;
    tathis.mCheckShowText = null;
    tathis.mCheckShowBar = null;
    tathis.mJumpTextView = null;
    tathis.mJumpLayout = null;
    tathis.mCancelView = null;
    tathis.mOkView = null;
    tathis.mButtonLayout = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
