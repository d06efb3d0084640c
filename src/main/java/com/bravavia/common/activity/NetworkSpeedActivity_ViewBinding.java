package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

/**
 * Binds the activity's views and its two click handlers (check button, device selector) by id;
 * every id here must exist in common_fragment_network_speed or binding throws.
 */
public class NetworkSpeedActivity_ViewBinding implements Unbinder {
  private NetworkSpeedActivity target;

  private View viewCheckNetwork;

  private View viewSelectDevice;

  @UiThread
  public NetworkSpeedActivity_ViewBinding(NetworkSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkSpeedActivity_ViewBinding(final NetworkSpeedActivity target, View source) {
    this.target = target;

    View view;
    target.telnetContent = Utils.findRequiredViewAsType(source, R.id.tv_telnet_content, "field 'telnetContent'", TextView.class);
    target.spinner_layout = Utils.findRequiredViewAsType(source, R.id.layout_spinner, "field 'spinner_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_network, "field 'checkNetwork' and method 'onViewClicked'");
    target.checkNetwork = Utils.castView(view, R.id.check_network, "field 'checkNetwork'", Button.class);
    viewCheckNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_device, "field 'mSelectDeviceView' and method 'onViewClicked'");
    target.mSelectDeviceView = Utils.castView(view, R.id.ll_select_device, "field 'mSelectDeviceView'", LinearLayout.class);
    viewSelectDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSelectDeviceLevel = Utils.findRequiredViewAsType(source, R.id.iv_select_device_level, "field 'mSelectDeviceLevel'", ImageView.class);
    target.mSelectDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_select_device_name, "field 'mSelectDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSpeedActivity target = this.target;
    // Unbinding twice is a programming error and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telnetContent = null;
    target.spinner_layout = null;
    target.checkNetwork = null;
    target.mScrollView = null;
    target.mSelectDeviceView = null;
    target.mSelectDeviceLevel = null;
    target.mSelectDeviceName = null;

    viewCheckNetwork.setOnClickListener(null);
    viewCheckNetwork = null;
    viewSelectDevice.setOnClickListener(null);
    viewSelectDevice = null;
  }
}
