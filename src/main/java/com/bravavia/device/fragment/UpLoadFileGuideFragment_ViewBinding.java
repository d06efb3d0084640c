/*
 * Binds four views from the source layout into the upload guide fragment. The two relative-layout
 * entries also get debounced listeners that call the fragment's onViewClicked, while the two
 * linear layouts are assigned as fields only. unbind clears all four fields and detaches both
 * listeners; calling it a second time throws.
 */
package com.bravavia.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bravavia.device.R;

public class UpLoadFileGuideFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the next unbind call checks it.
   */
  private UpLoadFileGuideFragment target;

  private View viewLocalityFile;

  private View viewLatelyFile;

  @UiThread
  public UpLoadFileGuideFragment_ViewBinding(UpLoadFileGuideFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent; the same view then receives both the field assignment and the
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_locality_file, "field 'rlLocalityFile' and method 'onViewClicked'");
    target.rlLocalityFile = butterknife.internal.Utils.castView(view, R.id.rl_locality_file, "field 'rlLocalityFile'", RelativeLayout.class);
    viewLocalityFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_lately_file, "field 'rlLatelyFile' and method 'onViewClicked'");
    target.rlLatelyFile = butterknife.internal.Utils.castView(view, R.id.rl_lately_file, "field 'rlLatelyFile'", RelativeLayout.class);
    viewLatelyFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // findRequiredViewAsType finds and casts in one step; these views get no listener, so no
    // private View field is kept for them.
    target.llLoadEmpty = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_load_empty, "field 'llLoadEmpty'", LinearLayout.class);
    target.llFileGuide = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_file_guide, "field 'llFileGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadFileGuideFragment target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLocalityFile = null;
    target.rlLatelyFile = null;
    target.llLoadEmpty = null;
    target.llFileGuide = null;

    // Only the two clickable entries had listeners, so only they are detached.
    viewLocalityFile.setOnClickListener(null);
    viewLocalityFile = null;
    viewLatelyFile.setOnClickListener(null);
    viewLatelyFile = null;
  }
}
