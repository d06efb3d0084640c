/*
 * Connects the activity's three view fields and its click handler to the inflated layout, and
 * undoes that in unbind. The constructor fails if a required view is missing or has the wrong
 * type. Both clickable views route to the single onViewClicked, which tells them apart by id.
 */
package com.bravavia.common.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.common.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's fields are cleared.
   */
  private View audioToggleView;

  private View closeView;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mSurfaceView'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.audio_toggle, "field 'mAudioToggle' and method 'onViewClicked'");
    target.mAudioToggle = Utils.castView(view, R.id.audio_toggle, "field 'mAudioToggle'", ImageView.class);
    audioToggleView = view;
    // Debounced listener; the activity adds its own fast-click check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_vedio, "field 'mVideoClose' and method 'onViewClicked'");
    target.mVideoClose = Utils.castView(view, R.id.close_vedio, "field 'mVideoClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind is an error, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.mAudioToggle = null;
    target.mVideoClose = null;

    audioToggleView.setOnClickListener(null);
    audioToggleView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
