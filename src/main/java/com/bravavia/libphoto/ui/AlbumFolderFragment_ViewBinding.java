/*
 * View binding for AlbumFolderFragment that follows the Butter Knife Unbinder pattern. The
 * constructor looks up four required views by id in the source layout and assigns them to the
 * fragment's fields. unbind nulls those fields and rejects a second call.
 */
package com.bravavia.libphoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.libphoto.R;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public class AlbumFolderFragment_ViewBinding implements Unbinder {
  private AlbumFolderFragment target;

  @UiThread
  public AlbumFolderFragment_ViewBinding(AlbumFolderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the
    // description string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadGifView = Utils.findRequiredViewAsType(source, R.id.load_gif_view, "field 'mLoadGifView'", AVLoadingIndicatorView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", RelativeLayout.class);
    target.mLoadTv = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'mLoadTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumFolderFragment target = this.target;
    // The target is cleared on the first unbind, so a repeat call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoadGifView = null;
    target.mLoadLayout = null;
    target.mLoadTv = null;
  }
}
