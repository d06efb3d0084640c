/*
 * Wires an UploadFileManageActivity to its layout: the constructor finds each required view in the
 * source view by resource id and stores it in the activity's matching field. The back bar, the
 * auto-install row and the upload button also get click listeners that forward to the activity's
 * onViewClicked. Those three views are kept here so unbind can detach their listeners. The
 * constructor must run first; unbind may then be called once, after which the activity's view
 * fields are null.
 */
package com.bravavia.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravavia.device.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class UploadFileManageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null value marks the bindings as cleared, which is how a second
   * unbind call is detected.
   */
  private UploadFileManageActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's llBackBar field.
   */
  private View viewBackBar;

  private View viewAutoInstall;

  private View viewUpload;

  @UiThread
  public UploadFileManageActivity_ViewBinding(final UploadFileManageActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports which
    // binding needed the view; castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back_bar, "field 'llBackBar' and method 'onViewClicked'");
    target.llBackBar = Utils.castView(view, R.id.ll_back_bar, "field 'llBackBar'", LinearLayout.class);
    viewBackBar = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a burst of
    // taps reaches onViewClicked as one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLoadEmpty = Utils.findRequiredViewAsType(source, R.id.ll_load_empty, "field 'llLoadEmpty'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_file_manage_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tvUpFileSize = Utils.findRequiredViewAsType(source, R.id.tv_up_file_size, "field 'tvUpFileSize'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_default_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_auto_install, "field 'llAutoInstall' and method 'onViewClicked'");
    target.llAutoInstall = Utils.castView(view, R.id.ll_auto_install, "field 'llAutoInstall'", LinearLayout.class);
    viewAutoInstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cbAutoInstall = Utils.findRequiredViewAsType(source, R.id.cb_auto_install, "field 'cbAutoInstall'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.upload_apk, "field 'mBtnUpload' and method 'onViewClicked'");
    target.mBtnUpload = Utils.castView(view, R.id.upload_apk, "field 'mBtnUpload'", TextView.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFileManageActivity target = this.target;
    // A second call to unbind fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBackBar = null;
    target.llLoadEmpty = null;
    target.mRecyclerView = null;
    target.tvUpFileSize = null;
    target.tvHint = null;
    target.llAutoInstall = null;
    target.cbAutoInstall = null;
    target.mBtnUpload = null;
    target.mLoadGifView = null;
    target.mLoadTv = null;
    target.mLoadLayout = null;

    // The listeners are removed from the kept views, not just dropped, because each anonymous
    // listener holds the activity through target.
    viewBackBar.setOnClickListener(null);
    viewBackBar = null;
    viewAutoInstall.setOnClickListener(null);
    viewAutoInstall = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
