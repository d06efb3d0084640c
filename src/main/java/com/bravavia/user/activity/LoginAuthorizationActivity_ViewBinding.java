/*
 * Connects a LoginAuthorizationActivity to its layout. The constructor looks up each required view
 * under the source view, casts it and stores it in the matching activity field. It also attaches
 * debounced click listeners to the arrow image and the login button, both of which forward to the
 * activity's onClick. unbind reverses this by clearing the activity's view fields and detaching
 * both listeners, and it may run only once per binding.
 */
package com.bravavia.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class LoginAuthorizationActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private LoginAuthorizationActivity target;

  /**
   * Kept so unbind can still detach the arrow's click listener after the activity field has been
   * nulled.
   */
  private View imgvArrowView;

  private View btnLoginView;

  @UiThread
  public LoginAuthorizationActivity_ViewBinding(final LoginAuthorizationActivity target,
      View source) {
    this.target = target;

    // Reused for the two clickable views. Utils.findRequiredView throws IllegalStateException with
    // the quoted description if the id is missing from the layout.
    View view;
    target.imgvIconTip = Utils.findRequiredViewAsType(source, R.id.imgvIconTip, "field 'imgvIconTip'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgvArrow, "field 'imgvArrow' and method 'onClick'");
    target.imgvArrow = Utils.castView(view, R.id.imgvArrow, "field 'imgvArrow'", ImageView.class);
    imgvArrowView = view;
    // Both clickable views share target.onClick, so that method gets the clicked view to tell them
    // apart; the debouncing listener ignores rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Field names and ids differ here and below, such as base_toolbar_title_line to imgvTitleLine
    // and login to btnLogin, so keep both sides in step when renaming.
    target.imgvTitleLine = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title_line, "field 'imgvTitleLine'", ImageView.class);
    target.imgvRedLogo = Utils.findRequiredViewAsType(source, R.id.imgvRedLogo, "field 'imgvRedLogo'", ImageView.class);
    target.imgvUserIcon = Utils.findRequiredViewAsType(source, R.id.imgview_user_icon, "field 'imgvUserIcon'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAuthorizationActivity target = this.target;
    // A second unbind call fails here instead of working on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvIconTip = null;
    target.rlUserInfo = null;
    target.imgvArrow = null;
    target.imgvTitleLine = null;
    target.imgvRedLogo = null;
    target.imgvUserIcon = null;
    target.tvUserName = null;
    target.btnLogin = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    imgvArrowView.setOnClickListener(null);
    imgvArrowView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
