package com.bravavia.transaction.add.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.bravavia.transaction.R;

public class ActivationPadContinueFragment_ViewBinding implements Unbinder {
  private ActivationPadContinueFragment target;

  private View applyView;

  private View selectDeviceView;

  private View upDownShowView;

  /**
   * Each field is bound by id. The apply button, the device selector and rl_up_down_show all send
   * clicks to onViewClicked, which tells them apart by view id. rl_up_down_show gets only a
   * listener, no field.
   */
  @UiThread
  public ActivationPadContinueFragment_ViewBinding(final ActivationPadContinueFragment target,
      View source) {
    this.target = target;

    View view;
    target.mActivationCode = b.b(source, R.id.activation_code, "field 'mActivationCode'", EditText.class);
    view = b.a(source, R.id.apply, "field 'mApply' and method 'onViewClicked'");
    target.mApply = b.c(view, R.id.apply, "field 'mApply'", Button.class);
    applyView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgress = b.b(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    view = b.a(source, R.id.ll_select_device, "field 'mSelectDeviceView' and method 'onViewClicked'");
    target.mSelectDeviceView = b.c(view, R.id.ll_select_device, "field 'mSelectDeviceView'", LinearLayout.class);
    selectDeviceView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectDeviceLevel = b.b(source, R.id.iv_select_device_level, "field 'mSelectDeviceLevel'", ImageView.class);
    target.mSelectDeviceName = b.b(source, R.id.tv_select_device_name, "field 'mSelectDeviceName'", TextView.class);
    target.mRlHintContent = b.b(source, R.id.rl_hint_content, "field 'mRlHintContent'", RelativeLayout.class);
    target.mIvUpDownShow = b.b(source, R.id.iv_up_down_show, "field 'mIvUpDownShow'", ImageView.class);
    view = b.a(source, R.id.rl_up_down_show, "method 'onViewClicked'");
    upDownShowView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivationPadContinueFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActivationCode = null;
    target.mApply = null;
    target.mProgress = null;
    target.mSelectDeviceView = null;
    target.mSelectDeviceLevel = null;
    target.mSelectDeviceName = null;
    target.mRlHintContent = null;
    target.mIvUpDownShow = null;

    // The listeners are removed so that these views no longer refer to the fragment after unbind.
    applyView.setOnClickListener(null);
    applyView = null;
    selectDeviceView.setOnClickListener(null);
    selectDeviceView = null;
    upDownShowView.setOnClickListener(null);
    upDownShowView = null;
  }
}
