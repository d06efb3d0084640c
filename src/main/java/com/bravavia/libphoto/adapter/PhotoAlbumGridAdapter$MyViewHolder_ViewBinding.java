/*
 * Links a grid cell holder to its layout: the constructor looks up imageView by id in the cell
 * view and stores it in the holder, and unbind clears the field again.
 */
package com.bravavia.libphoto.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.libphoto.R;
import com.brivitor.libcommon.uiutil.widget.GalleryImageView;

public class PhotoAlbumGridAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PhotoAlbumGridAdapter.MyViewHolder target;

  @UiThread
  public PhotoAlbumGridAdapter$MyViewHolder_ViewBinding(PhotoAlbumGridAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws at bind time if the cell layout lacks this id or the view is not a GalleryImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GalleryImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumGridAdapter.MyViewHolder target = this.target;
    // unbind works once; target is nulled next, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
