/*
 * Connects a folder row holder to its layout: the constructor looks up imageView and textView by
 * id in the row view and stores them in the holder, and unbind clears both fields again.
 */
package com.bravavia.libphoto.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.libphoto.R;
import com.brivitor.libcommon.uiutil.widget.GalleryImageView;

public class PhotoAlbumAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PhotoAlbumAdapter.MyViewHolder target;

  @UiThread
  public PhotoAlbumAdapter$MyViewHolder_ViewBinding(PhotoAlbumAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from source or the view has
    // the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", GalleryImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumAdapter.MyViewHolder target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
