/*
 * Binds the fragment's views and click handling to an inflated layout. The constructor finds the
 * button, spinner layout, log text view and scroll view by id, stores them in the fragment's
 * fields and routes button clicks to onViewClicked. unbind reverses this once, nulling those
 * fields and removing the click listener.
 */
package com.bravavia.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class NetworkSpeedFragment_ViewBinding implements Unbinder {
  private NetworkSpeedFragment target;

  private View viewCheckNetwork;

  @UiThread
  public NetworkSpeedFragment_ViewBinding(final NetworkSpeedFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.check_network, "field 'checkNetwork' and method 'onViewClicked'");
    target.checkNetwork = Utils.castView(view, R.id.check_network, "field 'checkNetwork'", Button.class);
    // Kept so that unbind can remove the click listener later.
    viewCheckNetwork = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked(v);
      }
    });
    target.spinner_layout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinner_layout'", LinearLayout.class);
    target.telnetContent = Utils.findRequiredViewAsType(source, R.id.test_Content, "field 'telnetContent'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSpeedFragment target = this.target;
    // A second call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkNetwork = null;
    target.spinner_layout = null;
    target.telnetContent = null;
    target.mScrollView = null;

    viewCheckNetwork.setOnClickListener(null);
    viewCheckNetwork = null;
  }
}
