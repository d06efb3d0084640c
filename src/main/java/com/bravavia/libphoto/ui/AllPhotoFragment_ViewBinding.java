package com.bravavia.libphoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.libphoto.R;

/**
 * Binds the photo grid of AllPhotoFragment; the layout must hold a RecyclerView recyclerView.
 */
public class AllPhotoFragment_ViewBinding implements Unbinder {
  private AllPhotoFragment target;

  @UiThread
  public AllPhotoFragment_ViewBinding(AllPhotoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPhotoFragment target = this.target;
    // Clearing target first means unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
