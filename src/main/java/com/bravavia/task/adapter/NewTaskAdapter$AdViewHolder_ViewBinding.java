/*
 * Connects an AdViewHolder to its item view. The constructor looks up the ad image, title and
 * description views by id and stores them in the holder's fields, and unbind() later nulls those
 * fields and drops the holder reference.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.task.R;

public class NewTaskAdapter$AdViewHolder_ViewBinding implements Unbinder {
  private NewTaskAdapter.AdViewHolder target;

  @UiThread
  public NewTaskAdapter$AdViewHolder_ViewBinding(NewTaskAdapter.AdViewHolder target,
      View source) {
    this.target = target;

    target.ivAdImage = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'ivAdImage'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.adDesc = Utils.findRequiredViewAsType(source, R.id.adDesc, "field 'adDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskAdapter.AdViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind() call meets null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdImage = null;
    target.title = null;
    target.adDesc = null;
  }
}
