/*
 * Looks up the four views of a GridFuntionsAdapter.ViewHolder by resource id, assigns them to its
 * fields, and nulls them in unbind. unbind is allowed once per binding.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class GridFuntionsAdapter$ViewHolder_ViewBinding  implements Unbinder {
  private GridFuntionsAdapter.ViewHolder target;

  /**
   * findRequiredViewAsType fails with a message naming the field when source lacks the id or holds
   * a view of another type.
   */
  @UiThread
  public GridFuntionsAdapter$ViewHolder_ViewBinding(GridFuntionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.limit = Utils.findRequiredViewAsType(source, R.id.add_pad_time_limit, "field 'limit'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.add_pad_icon, "field 'icon'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.add_pad_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.add_pad_content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes any repeated unbind throw IllegalStateException instead of
    // touching the holder again.
    GridFuntionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limit = null;
    target.icon = null;
    target.title = null;
    target.content = null;
  }
}
