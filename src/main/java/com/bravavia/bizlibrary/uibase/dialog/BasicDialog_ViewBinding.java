/*
 * Binds a BasicDialog's view fields to the views inside a given root view and sends clicks on its
 * cancel and ok views to the dialog's onViewClicked. The constructor does every lookup at once, so
 * the root must already contain each listed id. unbind later clears the same fields and removes
 * both click listeners, and it may run only once per binding.
 */
package com.bravavia.bizlibrary.uibase.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bravavia.bizlibrary.R;

public class BasicDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields this binding filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private BasicDialog target;

  /**
   * Kept so unbind can remove the listener set on the cancel view; okClickView does the same for
   * the ok view.
   */
  private View cancelClickView;

  private View okClickView;

  @UiThread
  public BasicDialog_ViewBinding(final BasicDialog dialog, View source) {
    this.target = dialog;

    // Each required lookup throws when the id is absent from source or its view is not of the
    // given class, and the quoted text names the field in that error.
    dialog.mTitleContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTitleContent'", TextView.class);
    dialog.mSecondTtleContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.second_title_content, "field 'mSecondTtleContent'", TextView.class);
    dialog.mDivider1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_divider_1, "field 'mDivider1'", ImageView.class);
    dialog.mCheckShowText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_show_text, "field 'mCheckShowText'", TextView.class);
    dialog.mCheckShowBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.check_show_bar, "field 'mCheckShowBar'", LinearLayout.class);
    dialog.mDivider2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_divider_2, "field 'mDivider2'", ImageView.class);
    dialog.mJumpTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_jump, "field 'mJumpTextView'", TextView.class);
    dialog.mJumpLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.jump_layout, "field 'mJumpLayout'", RelativeLayout.class);
    View view;
    // The view is fetched once as a plain View, so the same reference can be cast into the field
    // and also given the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cancel, "field 'mCancelView' and method 'onViewClicked'");
    dialog.mCancelView = butterknife.internal.Utils.castView(view, R.id.cancel, "field 'mCancelView'", TextView.class);
    cancelClickView = view;
    // ButterKnife's debouncing listener lets one click through per short window. Both buttons
    // share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    dialog.mCancelLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel_action_layout, "field 'mCancelLayout'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ok, "field 'mOkView' and method 'onViewClicked'");
    dialog.mOkView = butterknife.internal.Utils.castView(view, R.id.ok, "field 'mOkView'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    dialog.mButtonLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dialog_button_layout, "field 'mButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicDialog tathis = this.target;
    // A second unbind fails here instead of touching the fields of a dialog that is already
    // released.
    if (tathis == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the view tree.
    tathis.mTitleContent = null;
    tathis.mSecondTtleContent = null;
    tathis.mDivider1 = null;
    tathis.mCheckShowText = null;
    tathis.mCheckShowBar = null;
    tathis.mDivider2 = null;
    tathis.mJumpTextView = null;
    tathis.mJumpLayout = null;
    tathis.mCancelView = null;
    tathis.mCancelLayout = null;
    tathis.mOkView = null;
    tathis.mButtonLayout = null;

    // Listeners are removed too, because each anonymous listener holds the dialog and would
    // otherwise keep it reachable from the views.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
