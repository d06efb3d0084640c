/*
 * Binds the three TextViews of a LevelGrowthAdapter.MyLevelHolder to the views with matching ids
 * under the row's root view, and clears them on unbind. The constructor sets the holder's fields
 * from source. unbind nulls those fields, and a second unbind throws because target is already
 * cleared.
 */
package com.bravavia.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.task.R;

public class LevelGrowthAdapter$MyLevelHolder_ViewBinding implements Unbinder {
  private LevelGrowthAdapter.MyLevelHolder target;

  @UiThread
  public LevelGrowthAdapter$MyLevelHolder_ViewBinding(LevelGrowthAdapter.MyLevelHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists under source.
    target.GrowthContent = Utils.findRequiredViewAsType(source, R.id.growth_content, "field 'GrowthContent'", TextView.class);
    target.GrowthTime = Utils.findRequiredViewAsType(source, R.id.growth_time, "field 'GrowthTime'", TextView.class);
    target.growthIntegral = Utils.findRequiredViewAsType(source, R.id.growth_integral, "field 'growthIntegral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGrowthAdapter.MyLevelHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.GrowthContent = null;
    target.GrowthTime = null;
    target.growthIntegral = null;
  }
}
