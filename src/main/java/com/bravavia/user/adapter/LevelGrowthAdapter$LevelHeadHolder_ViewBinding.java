/*
 * Fills the fifteen view fields of a LevelGrowthAdapter.LevelHeadHolder from the level header
 * layout and clears them again on unbind. The constructor looks up each view by id in source and
 * casts it to the declared widget type. unbind nulls every field and may run only once, because it
 * marks the cleared state by nulling target.
 */
package com.bravavia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class LevelGrowthAdapter$LevelHeadHolder_ViewBinding implements Unbinder {
  private LevelGrowthAdapter.LevelHeadHolder target;

  /**
   * Each lookup fails with an error naming the quoted field if the id is missing or the view has
   * another type, so the inflated header must contain all fifteen ids with matching widget
   * classes.
   */
  @UiThread
  public LevelGrowthAdapter$LevelHeadHolder_ViewBinding(LevelGrowthAdapter.LevelHeadHolder target,
      View source) {
    this.target = target;

    target.mNeedIntegral = Utils.findRequiredViewAsType(source, R.id.need_integral, "field 'mNeedIntegral'", TextView.class);
    target.mNowLevel = Utils.findRequiredViewAsType(source, R.id.now_level, "field 'mNowLevel'", TextView.class);
    target.mNowIntegral = Utils.findRequiredViewAsType(source, R.id.now_integral, "field 'mNowIntegral'", TextView.class);
    target.mIntegralProgressBar = Utils.findRequiredViewAsType(source, R.id.integral_progressBar, "field 'mIntegralProgressBar'", ProgressBar.class);
    target.mNextLevel = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'mNextLevel'", TextView.class);
    target.mNext_integral = Utils.findRequiredViewAsType(source, R.id.next_integral, "field 'mNext_integral'", TextView.class);
    target.mNextLevel_1 = Utils.findRequiredViewAsType(source, R.id.next_level_1, "field 'mNextLevel_1'", TextView.class);
    target.mNextLevelReward_1 = Utils.findRequiredViewAsType(source, R.id.next_level_reward_1, "field 'mNextLevelReward_1'", TextView.class);
    target.mNextLevel_2 = Utils.findRequiredViewAsType(source, R.id.next_level_2, "field 'mNextLevel_2'", TextView.class);
    target.mNextLevelReward_2 = Utils.findRequiredViewAsType(source, R.id.next_level_reward_2, "field 'mNextLevelReward_2'", TextView.class);
    target.reward_2 = Utils.findRequiredViewAsType(source, R.id.reward_2, "field 'reward_2'", RelativeLayout.class);
    target.mNextLevel_3 = Utils.findRequiredViewAsType(source, R.id.next_level_3, "field 'mNextLevel_3'", TextView.class);
    target.mNextLevelReward_3 = Utils.findRequiredViewAsType(source, R.id.next_level_reward_3, "field 'mNextLevelReward_3'", TextView.class);
    target.reward_3 = Utils.findRequiredViewAsType(source, R.id.reward_3, "field 'reward_3'", RelativeLayout.class);
    target.mNextLayout = Utils.findRequiredViewAsType(source, R.id.next_layout, "field 'mNextLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGrowthAdapter.LevelHeadHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the header views; no listeners were
    // registered, so nothing else needs detaching.
    target.mNeedIntegral = null;
    target.mNowLevel = null;
    target.mNowIntegral = null;
    target.mIntegralProgressBar = null;
    target.mNextLevel = null;
    target.mNext_integral = null;
    target.mNextLevel_1 = null;
    target.mNextLevelReward_1 = null;
    target.mNextLevel_2 = null;
    target.mNextLevelReward_2 = null;
    target.reward_2 = null;
    target.mNextLevel_3 = null;
    target.mNextLevelReward_3 = null;
    target.reward_3 = null;
    target.mNextLayout = null;
  }
}
