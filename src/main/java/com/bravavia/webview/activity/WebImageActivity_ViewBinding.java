/*
 * Connects WebImageActivity's mWebImage field to the PhotoDraweeView with id web_image inside the
 * given root view, failing when that view is missing, and clears the field again on unbind.
 */
package com.bravavia.webview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.webview.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class WebImageActivity_ViewBinding implements Unbinder {
  private WebImageActivity target;

  @UiThread
  public WebImageActivity_ViewBinding(WebImageActivity target, View source) {
    this.target = target;

    target.mWebImage = Utils.findRequiredViewAsType(source, R.id.web_image, "field 'mWebImage'", PhotoDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebImageActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebImage = null;
  }
}
