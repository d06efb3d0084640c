/*
 * Binds the views of a password-restore screen to fields of a RestorePasswordActivity and routes
 * six clickable views to the activity's single onViewClicked handler. The constructor looks up
 * each view by resource id in the given source view and casts it to the expected widget type
 * before storing it on the target. It also keeps its own reference to each clickable view. unbind
 * later nulls every target field and detaches the click listeners through those kept references;
 * it may run only once, and a second call throws IllegalStateException.
 */
package com.bravavia.user.activity;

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

public class RestorePasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null and uses that null to detect a
   * repeated call.
   */
  private RestorePasswordActivity target;

  /**
   * References to the six clickable views, kept here so unbind can still detach their listeners
   * after it has nulled the activity's fields.
   */
  private View viewCountDown;

  private View viewDeleteName;

  private View viewPasswordVisible;

  private View viewNext;

  private View viewDeletePsd;

  private View viewBtnConfirm;

  /**
   * Each lookup fails with an error naming the quoted field or method when the id is absent from
   * source, so the layout must contain all fifteen ids. A view that both fills a field and takes
   * clicks is found once as a plain View and then cast, so the same object is stored here and on
   * the target.
   */
  @UiThread
  public RestorePasswordActivity_ViewBinding(final RestorePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mUsernameText = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameText'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mAdTime' and method 'onViewClicked'");
    target.mAdTime = Utils.castView(view, R.id.tv_count_down, "field 'mAdTime'", TextView.class);
    viewCountDown = view;
    // All six listeners forward to the same onViewClicked, so the activity has to tell the views
    // apart by the id of v; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    viewDeleteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordText'", AutoCompleteTextView.class);
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vcivCode, "field 'mVcivCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.delete_psd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_psd, "field 'mDeletePsd'", ImageView.class);
    viewDeletePsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordVisible' and method 'onViewClicked'");
    target.mPasswordVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordVisible'", ImageView.class);
    viewPasswordVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sms_prompt, "field 'mSmsPrompt'", TextView.class);
    target.mPasswordBar = Utils.findRequiredViewAsType(source, R.id.password_bar, "field 'mPasswordBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNxtButton' and method 'onViewClicked'");
    target.mNxtButton = Utils.castView(view, R.id.next, "field 'mNxtButton'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_ll, "field 'mPwdLayout'", LinearLayout.class);
    target.mLayoutVerfication = Utils.findRequiredViewAsType(source, R.id.ll_verfication, "field 'mLayoutVerfication'", LinearLayout.class);
    target.mLayoutAll = Utils.findRequiredViewAsType(source, R.id.fragment_login, "field 'mLayoutAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestorePasswordActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameText = null;
    target.mAdTime = null;
    target.mDeleteName = null;
    target.mPasswordText = null;
    target.mVcivCode = null;
    target.mDeletePsd = null;
    target.mPasswordVisible = null;
    target.mSmsPrompt = null;
    target.mPasswordBar = null;
    target.mNxtButton = null;
    target.mBtnConfirm = null;
    target.mLayoutContent = null;
    target.mPwdLayout = null;
    target.mLayoutVerfication = null;
    target.mLayoutAll = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which holds
    // the activity as the captured target.
    viewCountDown.setOnClickListener(null);
    viewCountDown = null;
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewDeletePsd.setOnClickListener(null);
    viewDeletePsd = null;
    viewPasswordVisible.setOnClickListener(null);
    viewPasswordVisible = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
