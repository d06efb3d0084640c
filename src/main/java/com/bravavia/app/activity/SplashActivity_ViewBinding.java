/*
 * Binds the seven view fields of SplashActivity by id from a layout root, throwing if any view is
 * missing or of the wrong type, and clears them again in unbind. No listeners are installed, so
 * unbind only has to null fields.
 */
package com.bravavia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup is independent, so binding in a different order from the field declarations
    // changes nothing.
    target.adView = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'adView'", SimpleDraweeView.class);
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.rl_tx_splash_ad, "field 'adsContainer'", FrameLayout.class);
    target.defaultSplashBar = Utils.findRequiredViewAsType(source, R.id.default_splash_bar, "field 'defaultSplashBar'", ImageView.class);
    target.skipAdView = Utils.findRequiredViewAsType(source, R.id.skip_ad, "field 'skipAdView'", TextView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.splash_guide, "field 'viewPage'", ViewPager.class);
    target.dotContain = Utils.findRequiredViewAsType(source, R.id.dot_contain, "field 'dotContain'", LinearLayout.class);
    target.flPrivateAgreement = Utils.findRequiredViewAsType(source, R.id.fl_private_agreement, "field 'flPrivateAgreement'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound fields read null, so later code in SplashActivity must
    // not touch them.
    target.adView = null;
    target.adsContainer = null;
    target.defaultSplashBar = null;
    target.skipAdView = null;
    target.viewPage = null;
    target.dotContain = null;
    target.flPrivateAgreement = null;
  }
}
