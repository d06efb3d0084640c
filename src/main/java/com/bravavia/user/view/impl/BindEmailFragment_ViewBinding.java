/*
 * Connects BindEmailFragment to its inflated layout: the constructor finds the email field, the
 * send button and the loading views by id, stores them in the fragment's fields and routes
 * send-button clicks to onViewClicked through a debouncing listener. unbind undoes this once by
 * nulling those fields and removing the click listener.
 */
package com.bravavia.user.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.user.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class BindEmailFragment_ViewBinding implements Unbinder {
  private BindEmailFragment target;

  /**
   * Kept so that unbind can detach the listener from the same view after the fragment's mSend is
   * nulled.
   */
  private View sendView;

  @UiThread
  public BindEmailFragment_ViewBinding(final BindEmailFragment target, View source) {
    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id; the one view
    // serves both as mSend and as the click source.
    view = Utils.findRequiredView(source, R.id.send_email, "field 'mSend' and method 'onViewClicked'");
    target.mSend = Utils.castView(view, R.id.send_email, "field 'mSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mSend = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
