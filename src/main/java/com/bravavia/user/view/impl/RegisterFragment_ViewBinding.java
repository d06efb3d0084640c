/*
 * Binds RegisterFragment's view fields and its onViewClicked handler to an inflated layout. The
 * constructor looks up twenty-one views by id in source and assigns each to a fragment field. The
 * nine clickable ones (tv_login, delete_name, delete_psd, password_is_visible, next,
 * register_login, have_not_recevice, tv_user_agreement and tv_count_down) get a debouncing
 * listener that forwards to onViewClicked. Those nine are also kept in this object, so unbind can
 * remove their listeners after nulling every fragment field. Binding is one-shot: a second unbind
 * throws.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.bizlibrary.widget.VerificationCodeInputView;
import com.bravavia.user.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind nulls it to mark the binding as cleared.
   */
  private RegisterFragment target;

  /**
   * Only views that carry a listener are stored here; the other views are referenced by the
   * fragment field alone.
   */
  private View viewTvLogin;

  private View viewDeleteName;

  private View viewDeletePsd;

  private View viewPasswordIsVisible;

  private View viewNext;

  private View viewRegisterLogin;

  private View viewHaveNotRecevice;

  private View viewTvUserAgreement;

  private View viewTvCountDown;

  /**
   * Must run on the main thread. Each lookup fails with an exception quoting its description if
   * the id is absent or the view type differs.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // For a clickable view, the view is found once, cast into the field, then given the listener,
    // so the field and the click source are the same object.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    // Every listener forwards to the same handler, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Username and password must both be AutoCompleteTextView in the layout, or the cast fails.
    target.mAtUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'mAtUserName'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    viewDeleteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_psd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_psd, "field 'mDeletePsd'", ImageView.class);
    viewDeletePsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The password_is_visible view is cast to ImageView and is also a click source.
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordIsVisible' and method 'onViewClicked'");
    target.mPasswordIsVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordIsVisible'", ImageView.class);
    viewPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sms_prompt, "field 'mSmsPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onViewClicked'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'mRegisterLogin' and method 'onViewClicked'");
    target.mRegisterLogin = Utils.castView(view, R.id.register_login, "field 'mRegisterLogin'", Button.class);
    viewRegisterLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The have_not_recevice id must be a RelativeLayout, and taps anywhere on it reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.have_not_recevice, "field 'mHaveNotRecevice' and method 'onViewClicked'");
    target.mHaveNotRecevice = Utils.castView(view, R.id.have_not_recevice, "field 'mHaveNotRecevice'", RelativeLayout.class);
    viewHaveNotRecevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'mLlAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These layout, loading and code-input views get no listener, so taps on them never reach
    // onViewClicked.
    target.mRegisterLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'mRegisterLayout'", LinearLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLayoutARegister = Utils.findRequiredViewAsType(source, R.id.fragment_register, "field 'mLayoutARegister'", RelativeLayout.class);
    target.mLayoutVerfication = Utils.findRequiredViewAsType(source, R.id.ll_verfication, "field 'mLayoutVerfication'", LinearLayout.class);
    // The vcivCode view must be the VerificationCodeInputView type from bizlibrary.
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vcivCode, "field 'mVcivCode'", VerificationCodeInputView.class);
    // The tv_count_down view is both a field and a click source, bound the same way as the others.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    viewTvCountDown = view;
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
    RegisterFragment target = this.target;
    // Throws on a repeated unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-one fields are nulled, so any fragment code that runs after unbind sees null
    // views.
    target.mTvLogin = null;
    target.mAtUserName = null;
    target.mDeleteName = null;
    target.mPassword = null;
    target.mDeletePsd = null;
    target.mPasswordIsVisible = null;
    target.mSmsPrompt = null;
    target.mNext = null;
    target.mRegisterLogin = null;
    target.mHaveNotRecevice = null;
    target.mLlAgreement = null;
    target.tvUserAgreement = null;
    target.mRegisterLayout = null;
    target.mLayoutContent = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
    target.mLayoutARegister = null;
    target.mLayoutVerfication = null;
    target.mVcivCode = null;
    target.mTvCountDown = null;

    // Removing the nine listeners breaks the chain from each view to its listener and from there
    // to the fragment.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewDeletePsd.setOnClickListener(null);
    viewDeletePsd = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRegisterLogin.setOnClickListener(null);
    viewRegisterLogin = null;
    viewHaveNotRecevice.setOnClickListener(null);
    viewHaveNotRecevice = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvCountDown.setOnClickListener(null);
    viewTvCountDown = null;
  }
}
