package com.bravavia.device.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.a.a;

import com.bravavia.device.R;

/**
 * Binds the two clickable rows with their click handler, and the empty and guide containers as
 * plain fields.
 */
public class UpLoadFileGuideFragment_ViewBinding implements Unbinder {
  private UpLoadFileGuideFragment target;

  private View viewLocalityFile;

  private View viewLatelyFile;

  @UiThread
  public UpLoadFileGuideFragment_ViewBinding(UpLoadFileGuideFragment target, View source) {
    this.target = target;

    View view;
    view = butterknife.a.b.a(source, R.id.rl_locality_file, "field 'rlLocalityFile' and method 'onViewClicked'");
    target.rlLocalityFile = butterknife.a.b.c(view, R.id.rl_locality_file, "field 'rlLocalityFile'", RelativeLayout.class);
    viewLocalityFile = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.a.b.a(source, R.id.rl_lately_file, "field 'rlLatelyFile' and method 'onViewClicked'");
    target.rlLatelyFile = butterknife.a.b.c(view, R.id.rl_lately_file, "field 'rlLatelyFile'", RelativeLayout.class);
    viewLatelyFile = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // These two containers are bound without listeners, so unbind only nulls their fields.
    target.llLoadEmpty = butterknife.a.b.b(source, R.id.ll_load_empty, "field 'llLoadEmpty'", LinearLayout.class);
    target.llFileGuide = butterknife.a.b.b(source, R.id.ll_file_guide, "field 'llFileGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadFileGuideFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLocalityFile = null;
    target.rlLatelyFile = null;
    target.llLoadEmpty = null;
    target.llFileGuide = null;

    // Clearing the listeners releases the references back to the fragment.
    viewLocalityFile.setOnClickListener(null);
    viewLocalityFile = null;
    viewLatelyFile.setOnClickListener(null);
    viewLatelyFile = null;
  }
}
