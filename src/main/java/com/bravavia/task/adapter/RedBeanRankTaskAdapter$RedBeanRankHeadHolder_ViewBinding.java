/*
 * Connects each view field of the rank list's header holder to its view in the item layout, and
 * later disconnects them. The constructor looks up all eighteen views under `source` by resource
 * id and assigns them straight into the holder's package-private fields. `unbind` nulls the same
 * fields so that the holder stops referencing the views. Each instance serves exactly one holder:
 * after `unbind` the instance is spent, and a second `unbind` call throws.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.task.R;

public class RedBeanRankTaskAdapter$RedBeanRankHeadHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null after `unbind`, and that null is the marker the
   * second-call check relies on.
   */
  private RedBeanRankTaskAdapter.RedBeanRankHeadHolder target;

  @UiThread
  public RedBeanRankTaskAdapter$RedBeanRankHeadHolder_ViewBinding(
      RedBeanRankTaskAdapter.RedBeanRankHeadHolder target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or the view is not of the
    // given class. The quoted field description goes into that error message, so one layout change
    // fails fast here instead of leaving a null field for `onBindViewHolder`.
    target.viewLevel_2 = Utils.findRequiredViewAsType(source, R.id.level_2, "field 'viewLevel_2'", TextView.class);
    target.cv_icon_2 = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_icon_2, "field 'cv_icon_2'", SimpleDraweeView.class);
    target.userName_2 = Utils.findRequiredViewAsType(source, R.id.user_name_2, "field 'userName_2'", TextView.class);
    target.red_bean_2 = Utils.findRequiredViewAsType(source, R.id.red_bean_2, "field 'red_bean_2'", TextView.class);
    target.viewLevel_1 = Utils.findRequiredViewAsType(source, R.id.level_1, "field 'viewLevel_1'", TextView.class);
    target.cv_icon_1 = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_icon_1, "field 'cv_icon_1'", SimpleDraweeView.class);
    target.userName_1 = Utils.findRequiredViewAsType(source, R.id.user_name_1, "field 'userName_1'", TextView.class);
    target.red_bean_1 = Utils.findRequiredViewAsType(source, R.id.red_bean_1, "field 'red_bean_1'", TextView.class);
    target.viewLevel_3 = Utils.findRequiredViewAsType(source, R.id.level_3, "field 'viewLevel_3'", TextView.class);
    target.cv_icon_3 = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_icon_3, "field 'cv_icon_3'", SimpleDraweeView.class);
    target.userName_3 = Utils.findRequiredViewAsType(source, R.id.user_name_3, "field 'userName_3'", TextView.class);
    target.red_bean_3 = Utils.findRequiredViewAsType(source, R.id.red_bean_3, "field 'red_bean_3'", TextView.class);
    // The fields from `rank` down to `my_rank_bar` belong to the current user's own bar, not to
    // the three top-ranked slots above.
    target.rank = Utils.findRequiredViewAsType(source, R.id.redbean_rank_head_rank, "field 'rank'", TextView.class);
    target.my_cv_icon = Utils.findRequiredViewAsType(source, R.id.red_bean_rank_icon, "field 'my_cv_icon'", SimpleDraweeView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.redbean_rank_head_name, "field 'tv_userName'", TextView.class);
    target.my_level = Utils.findRequiredViewAsType(source, R.id.my_level, "field 'my_level'", TextView.class);
    target.my_red_bean = Utils.findRequiredViewAsType(source, R.id.my_red_bean, "field 'my_red_bean'", TextView.class);
    target.my_rank_bar = Utils.findRequiredViewAsType(source, R.id.my_rank_bar, "field 'my_rank_bar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedBeanRankTaskAdapter.RedBeanRankHeadHolder target = this.target;
    // A second `unbind` finds `target` already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that the instance counts as spent even if a
    // later step fails.
    this.target = null;

    // Only the view references are dropped; the holder object itself stays usable by whoever still
    // holds it.
    target.viewLevel_2 = null;
    target.cv_icon_2 = null;
    target.userName_2 = null;
    target.red_bean_2 = null;
    target.viewLevel_1 = null;
    target.cv_icon_1 = null;
    target.userName_1 = null;
    target.red_bean_1 = null;
    target.viewLevel_3 = null;
    target.cv_icon_3 = null;
    target.userName_3 = null;
    target.red_bean_3 = null;
    target.rank = null;
    target.my_cv_icon = null;
    target.tv_userName = null;
    target.my_level = null;
    target.my_red_bean = null;
    target.my_rank_bar = null;
  }
}
