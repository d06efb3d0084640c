/*
 * Assigns the dot, content and time views of a growth-record row to a
 * LevelGrowthAdapter.MyLevelHolder by id, failing if any id is missing or has another widget type.
 * unbind nulls the three fields and throws IllegalStateException if called again.
 */
package com.bravavia.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.user.R;

public class LevelGrowthAdapter$MyLevelHolder_ViewBinding implements Unbinder {
  private LevelGrowthAdapter.MyLevelHolder target;

  @UiThread
  public LevelGrowthAdapter$MyLevelHolder_ViewBinding(LevelGrowthAdapter.MyLevelHolder target,
      View source) {
    this.target = target;

    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", RelativeLayout.class);
    target.GrowthContent = Utils.findRequiredViewAsType(source, R.id.growth_content, "field 'GrowthContent'", TextView.class);
    target.GrowthTime = Utils.findRequiredViewAsType(source, R.id.growth_time, "field 'GrowthTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGrowthAdapter.MyLevelHolder target = this.target;
    // A null target marks the bindings as already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dot = null;
    target.GrowthContent = null;
    target.GrowthTime = null;
  }
}
