/*
 * Binds the views of the pad-adding authorization screen to fields of its activity and routes taps
 * on three views into one onViewClicked(View) handler, which tells them apart by the view passed
 * in. The constructor looks each view up by id in source and fails when a required one is missing.
 * It also keeps the three clickable views so that unbind() can detach their listeners. unbind()
 * may run only once: it clears the target, nulls every bound field and removes the listeners, and
 * a second call throws.
 */
package com.bravavia.transaction.add.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.transaction.R;

public class AddAuthorizationPadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the binding as already
   * released.
   */
  private AddAuthorizationPadActivity target;

  /**
   * Kept only so unbind() can detach its listener, because this row has no field on the activity.
   */
  private View viewUpDownShow;

  private View viewAgreement;

  private View viewApply;

  @UiThread
  public AddAuthorizationPadActivity_ViewBinding(final AddAuthorizationPadActivity target, View source) {
    this.target = target;

    View view;
    target.mInputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'mInputCode'", EditText.class);
    // The agreement text is both a field and a click target, so it is fetched once as a plain View
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.brivitor_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.brivitor_agreement, "field 'mTvAgreement'", TextView.class);
    viewAgreement = view;
    // The debouncing listener drops taps that arrive too soon after the previous one, then
    // forwards the rest to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIsAgreeCtrl = Utils.findRequiredViewAsType(source, R.id.is_agree_ctrl, "field 'mIsAgreeCtrl'", CheckBox.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contetn, "field 'mContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = Utils.castView(view, R.id.apply, "field 'mApply'", Button.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.authorizationFragmentContainer = Utils.findRequiredViewAsType(source, R.id.authorization_fragmentContainer, "field 'authorizationFragmentContainer'", LinearLayout.class);
    target.mIvUpDownShow = Utils.findRequiredViewAsType(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
    target.mRlHintContent = Utils.findRequiredViewAsType(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
    // Only the click is bound on this row; the icon inside it is bound separately as
    // mIvUpDownShow.
    view = Utils.findRequiredView(source, R.id.rl_up_down_show, "method 'onViewClicked'");
    viewUpDownShow = view;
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
    AddAuthorizationPadActivity target = this.target;
    // Guards against a second unbind, which would find the fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputCode = null;
    target.mTvAgreement = null;
    target.mIsAgreeCtrl = null;
    target.mContent = null;
    target.mApply = null;
    target.authorizationFragmentContainer = null;
    target.mIvUpDownShow = null;
    target.mRlHintContent = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewUpDownShow.setOnClickListener(null);
    viewUpDownShow = null;
  }
}
