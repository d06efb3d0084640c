/*
 * Fills a HotSelectViewHolder's five view fields (icon, name, large image, description and welfare
 * text) from the item view by id when constructed, and nulls all of them again in unbind(). The
 * holder reference is the only state: it is set once and cleared on the first unbind().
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

public class NewTaskAdapter$HotSelectViewHolder_ViewBinding implements Unbinder {
  private NewTaskAdapter.HotSelectViewHolder target;

  @UiThread
  public NewTaskAdapter$HotSelectViewHolder_ViewBinding(NewTaskAdapter.HotSelectViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is carried in the error raised when the id is missing from the layout
    // or the found view is not the requested type.
    target.sv_icon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'sv_icon'", SimpleDraweeView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'tv_name'", TextView.class);
    target.sv_image = Utils.findRequiredViewAsType(source, R.id.sv_image, "field 'sv_image'", SimpleDraweeView.class);
    target.tv_disc = Utils.findRequiredViewAsType(source, R.id.item_game_disc, "field 'tv_disc'", TextView.class);
    target.tv_get_welfare = Utils.findRequiredViewAsType(source, R.id.item_get_welfare, "field 'tv_get_welfare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskAdapter.HotSelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_icon = null;
    target.tv_name = null;
    target.sv_image = null;
    target.tv_disc = null;
    target.tv_get_welfare = null;
  }
}
