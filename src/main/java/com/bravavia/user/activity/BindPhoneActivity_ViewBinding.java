/*
 * Looks up the bind-phone screen's views by resource id in a source view tree, assigns them to
 * fields of a BindPhoneActivity, and routes clicks on eight of them to the activity's single
 * onViewClicked(View). The constructor does all binding at once and unbind() reverses it. The
 * private View fields exist only so unbind() can detach the listeners it installed. Construction
 * must come before unbind(), and unbind() may run only once per instance.
 */
package com.bravavia.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, and that null is the only marker that bindings
   * were already cleared.
   */
  private BindPhoneActivity target;

  /**
   * Each private View field holds a view that received a click listener, so unbind() can remove
   * that listener after the activity's own field is nulled.
   */
  private View viewDeleteName;

  private View viewPasswordIsVisible;

  private View viewDeletePwd;

  private View viewBtnNext;

  private View viewPhoneNumberPager;

  private View viewBtnConfirm;

  private View viewTvCountDown;

  private View viewHaveNotRecevice;

  /**
   * Must run on the UI thread, and source must contain every id below. A missing id or a view of
   * the wrong class makes ButterKnife throw, leaving any fields already assigned in place.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message if the id is not found or the
    // view is not an AutoCompleteTextView.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", AutoCompleteTextView.class);
    // The view is found first and cast separately because the same reference is needed three
    // times: cast into the activity field, saved for unbind(), and given a listener.
    view = Utils.findRequiredView(source, R.id.delete_name, "field 'mDeleteName' and method 'onViewClicked'");
    target.mDeleteName = Utils.castView(view, R.id.delete_name, "field 'mDeleteName'", ImageView.class);
    viewDeleteName = view;
    // Every listener in this constructor forwards to the same onViewClicked(v), so the activity
    // must tell sources apart by v's id. The debouncing base class drops a repeat click that
    // arrives before the previous click's handling has been posted back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.password_is_visible, "field 'mPasswordIsVisible' and method 'onViewClicked'");
    target.mPasswordIsVisible = Utils.castView(view, R.id.password_is_visible, "field 'mPasswordIsVisible'", ImageView.class);
    viewPasswordIsVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_pwd, "field 'mDeletePsd' and method 'onViewClicked'");
    target.mDeletePsd = Utils.castView(view, R.id.delete_pwd, "field 'mDeletePsd'", ImageView.class);
    viewDeletePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A RelativeLayout is bound as a clickable container, so taps anywhere inside it reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.phone_number_pager, "field 'mPhoneNumPager' and method 'onViewClicked'");
    target.mPhoneNumPager = Utils.castView(view, R.id.phone_number_pager, "field 'mPhoneNumPager'", RelativeLayout.class);
    viewPhoneNumberPager = view;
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
    // The verification-code views are bound without listeners, so any interaction with them is
    // handled by the activity or the custom widget itself.
    target.mVerificationCodePager = Utils.findRequiredViewAsType(source, R.id.verification_code_pager, "field 'mVerificationCodePager'", LinearLayout.class);
    target.mTvSmsPrompt = Utils.findRequiredViewAsType(source, R.id.tv_sms_prompt, "field 'mTvSmsPrompt'", TextView.class);
    target.mVcivCode = Utils.findRequiredViewAsType(source, R.id.vcivCode, "field 'mVcivCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", TextView.class);
    viewTvCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.have_not_recevice, "field 'mHaveNotRecevice' and method 'onViewClicked'");
    target.mHaveNotRecevice = Utils.castView(view, R.id.have_not_recevice, "field 'mHaveNotRecevice'", RelativeLayout.class);
    viewHaveNotRecevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading overlay views are plain lookups with no click handling.
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mLayoutContent'", RelativeLayout.class);
    target.mFlParentLayout = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'mFlParentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call fails fast here instead of dereferencing listener fields that were nulled the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so activity code running after
    // unbind() must not use them.
    target.mEtPhoneNum = null;
    target.mDeleteName = null;
    target.mEtPassword = null;
    target.mPasswordIsVisible = null;
    target.mDeletePsd = null;
    target.mBtnNext = null;
    target.mPhoneNumPager = null;
    target.mBtnConfirm = null;
    target.mVerificationCodePager = null;
    target.mTvSmsPrompt = null;
    target.mVcivCode = null;
    target.mTvCountDown = null;
    target.mHaveNotRecevice = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;
    target.mLayoutContent = null;
    target.mFlParentLayout = null;

    // Each anonymous listener captured target, so clearing it from the view stops the view from
    // keeping the activity reachable.
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewPasswordIsVisible.setOnClickListener(null);
    viewPasswordIsVisible = null;
    viewDeletePwd.setOnClickListener(null);
    viewDeletePwd = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewPhoneNumberPager.setOnClickListener(null);
    viewPhoneNumberPager = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvCountDown.setOnClickListener(null);
    viewTvCountDown = null;
    viewHaveNotRecevice.setOnClickListener(null);
    viewHaveNotRecevice = null;
  }
}
