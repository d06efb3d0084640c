/*
 * Connects AddActivationPadFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on apply and rl_up_down_show
 * through DebouncingOnClickListener to onViewClicked. unbind reverses this by nulling the fields
 * and detaching both listeners, and it can succeed only once per binding.
 */
package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddActivationPadFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null target marks the binding as already released.
   */
  private AddActivationPadFragment target;

  private View viewApply;

  /**
   * Held only so that unbind can detach its listener, since the fragment keeps no field for this
   * view.
   */
  private View viewUpDownShow;

  @UiThread
  public AddActivationPadFragment_ViewBinding(final AddActivationPadFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, naming the
    // field in the message.
    target.mActivationCode = Utils.findRequiredViewAsType(source, R.id.activation_code, "field 'mActivationCode'", EditText.class);
    // One lookup serves both the mApply field and its click listener.
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    viewApply = view;
    // The debouncing listener drops closely repeated clicks before onViewClicked applies its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mIvUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
    target.mRlHintContent = Utils.findRequiredViewAsType(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_up_down_show, "method 'onViewClicked'");
    viewUpDownShow = view;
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
    AddActivationPadFragment target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationCode = null;
    target.mApply = null;
    target.mProgress = null;
    target.mIvUpDownShow = null;
    target.mRlHintContent = null;

    // Listeners are removed so the released views no longer call into the fragment.
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewUpDownShow.setOnClickListener(null);
    viewUpDownShow = null;
  }
}
