/*
 * Connects PersonalInfoFragment's annotated view fields and its onViewClicked handler to an
 * inflated layout. The constructor finds each view by id in source and casts it into the matching
 * fragment field. Seven clickable views also get a debouncing listener that forwards to
 * onViewClicked, and those views are kept here so unbind can detach them. unbind nulls every
 * fragment view field and listener, and works only once per binding.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.user.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private PersonalInfoFragment target;

  /**
   * Each clickable view is kept so its listener can be removed in unbind, including user_phone,
   * which has no fragment field.
   */
  private View viewIconPortrait;

  private View viewUserNickName;

  private View viewUserPersonalData;

  private View viewUserEmail;

  private View viewChangePassword;

  private View viewUserManage;

  private View viewUserPhone;

  /**
   * Must run on the main thread. A required lookup throws if the id is missing from source or the
   * view has another type, and the quoted description names the field or method in that error.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;

    View view;
    // This view is both the mImageView field and a click source, so it is found once, cast, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.icon_portrait, "field 'mImageView' and method 'onViewClicked'");
    target.mImageView = Utils.castView(view, R.id.icon_portrait, "field 'mImageView'", SimpleDraweeView.class);
    viewIconPortrait = view;
    // The listener ignores clicks that follow too closely before reaching onViewClicked, which
    // also makes its own fast-double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_nick_name, "field 'userNickNameItem' and method 'onViewClicked'");
    target.userNickNameItem = Utils.castView(view, R.id.user_nick_name, "field 'userNickNameItem'", LinearLayout.class);
    viewUserNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_personal_data, "field 'userPersonalDataItem' and method 'onViewClicked'");
    target.userPersonalDataItem = Utils.castView(view, R.id.user_personal_data, "field 'userPersonalDataItem'", LinearLayout.class);
    viewUserPersonalData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email_num, "field 'mUserEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_email, "field 'userEmailItem' and method 'onViewClicked'");
    target.userEmailItem = Utils.castView(view, R.id.user_email, "field 'userEmailItem'", LinearLayout.class);
    viewUserEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password, "field 'userChangePwItem' and method 'onViewClicked'");
    target.userChangePwItem = Utils.castView(view, R.id.change_password, "field 'userChangePwItem'", LinearLayout.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_manage, "field 'userAccoutNameItem' and method 'onViewClicked'");
    target.userAccoutNameItem = Utils.castView(view, R.id.user_manage, "field 'userAccoutNameItem'", LinearLayout.class);
    viewUserManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The phone row is bound only for clicks; its text is shown through tvPhone instead.
    view = Utils.findRequiredView(source, R.id.user_phone, "method 'onViewClicked'");
    viewUserPhone = view;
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
    PersonalInfoFragment target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment sees null views, so its null-checked setters skip their work.
    target.mImageView = null;
    target.mNickName = null;
    target.userNickNameItem = null;
    target.userPersonalDataItem = null;
    target.mUserEmail = null;
    target.userEmailItem = null;
    target.userChangePwItem = null;
    target.userAccoutNameItem = null;
    target.mProgressBar = null;
    target.tvPhone = null;

    // Removing the listeners drops the views' references to the anonymous listeners that hold the
    // fragment.
    viewIconPortrait.setOnClickListener(null);
    viewIconPortrait = null;
    viewUserNickName.setOnClickListener(null);
    viewUserNickName = null;
    viewUserPersonalData.setOnClickListener(null);
    viewUserPersonalData = null;
    viewUserEmail.setOnClickListener(null);
    viewUserEmail = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewUserManage.setOnClickListener(null);
    viewUserManage = null;
    viewUserPhone.setOnClickListener(null);
    viewUserPhone = null;
  }
}
