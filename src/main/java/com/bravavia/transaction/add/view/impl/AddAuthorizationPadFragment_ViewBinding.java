/*
 * Connects AddAuthorizationPadFragment to its inflated layout. The constructor resolves six
 * required views by id into the fragment's fields and attaches debouncing click listeners on
 * brivitor_agreement and apply, and both listeners forward to onViewClicked. unbind clears all six
 * fields and both listeners, and it throws if called a second time.
 */
package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

/**
 * Binds this fragment's views and routes clicks on brivitor_agreement and apply to onViewClicked.
 */
public class AddAuthorizationPadFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeat call is detected.
   */
  private AddAuthorizationPadFragment target;

  /**
   * Kept, along with viewApply, so that unbind can remove their listeners.
   */
  private View viewAgreement;

  private View viewApply;

  @UiThread
  public AddAuthorizationPadFragment_ViewBinding(final AddAuthorizationPadFragment target,
      View source) {
    this.target = target;

    View view;
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.authorization_code, "field 'mInputCode'", EditText.class);
    // A missing brivitor_agreement view, or one that is not a TextView, fails the binding with a
    // message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.brivitor_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.brivitor_agreement, "field 'mTvAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Read on apply clicks to enforce the agreement before anything is submitted.
    target.mIsAgreeCtrl = Utils.findRequiredViewAsType(source, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl'", CheckBox.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contetn, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the container whose bottom margin the keyboard listener changes, so it must be bound
    // before the keyboard opens.
    target.authorizationFragmentContainer = Utils.findRequiredViewAsType(source, R.id.authorization_fragmentContainer, "field 'authorizationFragmentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAuthorizationPadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCode = null;
    target.mTvAgreement = null;
    target.mIsAgreeCtrl = null;
    target.mContent = null;
    target.mApply = null;
    target.authorizationFragmentContainer = null;

    // Detaching the listeners stops the released views from calling onViewClicked on the fragment.
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
