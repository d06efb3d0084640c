/*
 * Binds the change-password screen's three password fields, their clear and show-password icons,
 * and a submit button to a ChangePasswordActivity. Every clickable view reports to the activity's
 * single onViewClicked(View). The constructor must run on the UI thread before unbind(), and
 * unbind() nulls the activity's fields and detaches every listener it installed, exactly once.
 */
package com.bravavia.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null only after unbind(); unbind() uses that null to reject a second call.
   */
  private ChangePasswordActivity target;

  /**
   * These seven View fields mirror the clickable views only so unbind() can clear their listeners.
   */
  private View viewOldDeletePwd;

  private View viewOldPasswordIsVisible;

  private View viewDeletePwd;

  private View viewPasswordIsVisible;

  private View viewDeletePwdConfirm;

  private View viewPasswordIsVisibleConfirm;

  private View viewChangePassword;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The three password inputs use findRequiredViewAsType because they get no listener, unlike
    // the ImageViews and the button that follow each one.
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.old_delete_pwd, "field 'mOldDeletePwd' and method 'onViewClicked'");
    target.mOldDeletePwd = Utils.castView(view, R.id.old_delete_pwd, "field 'mOldDeletePwd'", ImageView.class);
    viewOldDeletePwd = view;
    // The same forwarding listener is repeated for each clickable view, and onViewClicked
    // distinguishes them by the clicked view's id. Rapid repeat taps are dropped by the debouncing
    // base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_password_is_visible, "field 'mOldPasswordVisible' and method 'onViewClicked'");
    target.mOldPasswordVisible = Utils.castView(view, R.id.old_password_is_visible, "field 'mOldPasswordVisible'", ImageView.class);
    viewOldPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The new-password input is bound from the id password, and its clear and visibility icons use
    // the unprefixed ids delete_pwd and password_is_visible.
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mNewPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePwd' and method 'onViewClicked'");
    target.mDeletePwd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePwd'", ImageView.class);
    viewDeletePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
    target.mPasswordVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordVisible'", ImageView.class);
    viewPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm-password input and its two icons use ids ending in _confirm, giving a third,
    // independent field/icon trio.
    target.mAgainNewPassword = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'mAgainNewPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd_confirm, "field 'mDeletePwdConfirm' and method 'onViewClicked'");
    target.mDeletePwdConfirm = Utils.castView(view, R.id.delete_pwd_confirm, "field 'mDeletePwdConfirm'", ImageView.class);
    viewDeletePwdConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible_confirm, "field 'mPasswordVisibleConfirm' and method 'onViewClicked'");
    target.mPasswordVisibleConfirm = Utils.castView(view, R.id.password_is_visible_confirm, "field 'mPasswordVisibleConfirm'", ImageView.class);
    viewPasswordIsVisibleConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button is wired like the icons, so a submit tap also arrives at onViewClicked.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePassword' and method 'onViewClicked'");
    target.mChangePassword = Utils.castView(view, R.id.change_password, "field 'mChangePassword'", Button.class);
    viewChangePassword = view;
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
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the work below, so a later call hits the guard above even if this
    // one throws midway.
    this.target = null;

    target.mOldPassword = null;
    target.mOldDeletePwd = null;
    target.mOldPasswordVisible = null;
    target.mNewPassword = null;
    target.mDeletePwd = null;
    target.mPasswordVisible = null;
    target.mAgainNewPassword = null;
    target.mDeletePwdConfirm = null;
    target.mPasswordVisibleConfirm = null;
    target.mChangePassword = null;

    // Setting each listener to null drops the anonymous classes that hold target, and nulling the
    // saved field lets the view be released.
    viewOldDeletePwd.setOnClickListener(null);
    viewOldDeletePwd = null;
    viewOldPasswordIsVisible.setOnClickListener(null);
    viewOldPasswordIsVisible = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewDeletePwdConfirm.setOnClickListener(null);
    viewDeletePwdConfirm = null;
    viewPasswordIsVisibleConfirm.setOnClickListener(null);
    viewPasswordIsVisibleConfirm = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
  }
}
