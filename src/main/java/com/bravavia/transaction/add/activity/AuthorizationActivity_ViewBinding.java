/*
 * Binds the toolbar views of AuthorizationActivity and routes taps on the help icon and the back
 * view into the activity's onViewClicked(View) through debouncing listeners. Both clickable views
 * are kept in fields so that unbind() can detach their listeners after nulling the activity's
 * fields. A second unbind() throws.
 */
package com.bravavia.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  private View viewCustomService;

  private View viewBack;

  @UiThread
  public AuthorizationActivity_ViewBinding(final AuthorizationActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // Fetched as a plain View first because the same view is both a field and a click target, then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.custom_service, "field 'mIvFunction' and method 'onViewClicked'");
    target.mIvFunction = Utils.castView(view, R.id.custom_service, "field 'mIvFunction'", ImageView.class);
    viewCustomService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onViewClicked'");
    // The back field is declared as a plain View, so no cast is needed.
    target.mBackButton = view;
    viewBack = view;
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
    AuthorizationActivity target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mIvFunction = null;
    target.mBackButton = null;

    viewCustomService.setOnClickListener(null);
    viewCustomService = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
