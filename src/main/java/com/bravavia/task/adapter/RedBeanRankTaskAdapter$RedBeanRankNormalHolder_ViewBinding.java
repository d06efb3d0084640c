/*
 * Connects the five view fields of one ordinary rank row holder to views found by id under the
 * row's root, and nulls them again in `unbind`. As with the header binding, a missing or mistyped
 * view throws at construction, and calling `unbind` twice throws.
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

public class RedBeanRankTaskAdapter$RedBeanRankNormalHolder_ViewBinding implements Unbinder {
  private RedBeanRankTaskAdapter.RedBeanRankNormalHolder target;

  @UiThread
  public RedBeanRankTaskAdapter$RedBeanRankNormalHolder_ViewBinding(
      RedBeanRankTaskAdapter.RedBeanRankNormalHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // class.
    target.rank = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_label, "field 'rank'", TextView.class);
    target.cv_icon = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_normal_icon, "field 'cv_icon'", SimpleDraweeView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.redbean_rank_normal_name, "field 'tv_userName'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.redbean_rank_normal_level, "field 'level'", TextView.class);
    target.redBean = Utils.findRequiredViewAsType(source, R.id.redbean_rank_count, "field 'redBean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBeanRankTaskAdapter.RedBeanRankNormalHolder target = this.target;
    // The null `target` left by the first `unbind` is what makes the second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rank = null;
    target.cv_icon = null;
    target.tv_userName = null;
    target.level = null;
    target.redBean = null;
  }
}
