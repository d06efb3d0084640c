/*
 * Connects LoginFragment to its inflated layout by finding each required view by id, writing it
 * into the matching fragment field and, for eleven of the views, attaching a debouncing click
 * listener that forwards to the fragment's single onViewClicked. Each of those eleven views is
 * also kept in a private field here, so unbind can detach its listener after the fragment fields
 * are nulled. The constructor throws if the layout lacks any of the ids, and unbind may run only
 * once.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and taken first in unbind; null means the bindings are already cleared.
   */
  private LoginFragment target;

  /**
   * Each of these View fields holds one clickable view, so unbind can clear its listener without
   * going through the fragment.
   */
  private View deleteNameView;

  private View arrowView;

  private View deletePwdView;

  private View passwordVisibleView;

  private View loginView;

  private View forgetPasswordView;

  private View registerView;

  private View switchHostView;

  private View netWorkView;

  private View allPagerClickView;

  private View closeView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, and throws with the quoted field text
    // if the id is missing or the view has another type.
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameText'", AutoCompleteTextView.class);
    // Views that also take clicks are looked up untyped first, so the same reference can be cast
    // into the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    deleteNameView = view;
    // Every listener here calls the same onViewClicked and passes only the clicked view, which is
    // the handler's only way to tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.arrow, "field 'mArrowButton' and method 'onViewClicked'");
    target.mArrowButton = Utils.castView(view, R.id.arrow, "field 'mArrowButton'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePwd' and method 'onViewClicked'");
    target.mDeletePwd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePwd'", ImageView.class);
    deletePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
    target.mPasswordVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordVisible'", ImageView.class);
    passwordVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers and status views such as this one get a field only, with no click handling.
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'mLoginLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'mForgetPasswordButton' and method 'onViewClicked'");
    target.mForgetPasswordButton = Utils.castView(view, R.id.forget_password, "field 'mForgetPasswordButton'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", LinearLayout.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mLayoutTop'", RelativeLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'mLayoutAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_host, "field 'tvSwitchHost' and method 'onViewClicked'");
    target.tvSwitchHost = Utils.castView(view, R.id.tv_switch_host, "field 'tvSwitchHost'", TextView.class);
    switchHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_work, "field 'mNetWork' and method 'onViewClicked'");
    target.mNetWork = Utils.castView(view, R.id.net_work, "field 'mNetWork'", ImageView.class);
    netWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCustomerServiceView = Utils.findRequiredViewAsType(source, R.id.custom_service, "field 'mCustomerServiceView'", ImageView.class);
    // mAllPagerClick is stored as a plain View, so no cast is done for it.
    view = Utils.findRequiredView(source, R.id.all_pager_click, "field 'mAllPagerClick' and method 'onViewClicked'");
    target.mAllPagerClick = view;
    allPagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_close has no field in the fragment; only its listener is set, and closeView is the only
    // reference to it kept here.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs at most once, after the constructor; the fragment's view fields stay null until the
   * fragment is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fragment fields are nulled, including those without listeners.
    target.mUsernameText = null;
    target.mDeleteName = null;
    target.mArrowButton = null;
    target.mPasswordText = null;
    target.mDeletePwd = null;
    target.mPasswordVisible = null;
    target.mLoginLayout = null;
    target.mLogin = null;
    target.mForgetPasswordButton = null;
    target.mLayoutContent = null;
    target.mLayoutTop = null;
    target.mRlTitle = null;
    target.mTvRegister = null;
    target.mIvLoading = null;
    target.mLayoutAll = null;
    target.tvSwitchHost = null;
    target.mNetWork = null;
    target.mCustomerServiceView = null;
    target.mAllPagerClick = null;

    // Listeners are removed through the views kept here, because the fragment fields are already
    // null at this point.
    deleteNameView.setOnClickListener(null);
    deleteNameView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    deletePwdView.setOnClickListener(null);
    deletePwdView = null;
    passwordVisibleView.setOnClickListener(null);
    passwordVisibleView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    switchHostView.setOnClickListener(null);
    switchHostView = null;
    netWorkView.setOnClickListener(null);
    netWorkView = null;
    allPagerClickView.setOnClickListener(null);
    allPagerClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
