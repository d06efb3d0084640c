/*
 * Looks up the dialog's quality background view and five quality-option text views in the source
 * view and assigns them to the dialog's fields. A debounced click on any of the six goes to the
 * dialog's single onViewClicked handler, which tells them apart by view id. The constructor runs
 * on the UI thread once the layout exists, and unbind reverses it by clearing the dialog's fields
 * and detaching every listener. The private View fields hold the same six views, so listeners can
 * be removed after the dialog's own fields have been nulled.
 */
package com.bravavia.device.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bravavia.device.R;

public class VideoQualityDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoQualityDialog target;

  /**
   * Kept apart from target.qualityBgView so unbind can still reach the view to detach its listener
   * after that field is cleared.
   */
  private View viewQualityBg;

  private View viewProfessionalHd;

  private View viewProfessionalNor;

  private View viewProfessionalFast;

  private View viewProfessionalExFast;

  private View viewProfessionalAuto;

  @UiThread
  public VideoQualityDialog_ViewBinding(VideoQualityDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source layout, and the description
    // string names the field and method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.quality_bg_view, "field 'qualityBgView' and method 'onViewClicked'");
    target.qualityBgView = view;
    viewQualityBg = view;
    // Butter Knife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // Each listener captures the constructor's target parameter, so it keeps a reference to
        // the dialog until unbind removes it.
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_professional_hd, "field 'tvProfessionalHd' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView; the same view object is then kept for
    // the listener.
    target.tvProfessionalHd = butterknife.internal.Utils.castView(view, R.id.tv_professional_hd, "field 'tvProfessionalHd'", TextView.class);
    viewProfessionalHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_professional_nor, "field 'tvProfessionalNor' and method 'onViewClicked'");
    target.tvProfessionalNor = butterknife.internal.Utils.castView(view, R.id.tv_professional_nor, "field 'tvProfessionalNor'", TextView.class);
    viewProfessionalNor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_professional_fast, "field 'tvProfessionalFast' and method 'onViewClicked'");
    target.tvProfessionalFast = butterknife.internal.Utils.castView(view, R.id.tv_professional_fast, "field 'tvProfessionalFast'", TextView.class);
    viewProfessionalFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_professional_ex_fast, "field 'tvProfessionalExFast' and method 'onViewClicked'");
    target.tvProfessionalExFast = butterknife.internal.Utils.castView(view, R.id.tv_professional_ex_fast, "field 'tvProfessionalExFast'", TextView.class);
    viewProfessionalExFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_professional_auto, "field 'tvProfessionalAuto' and method 'onViewClicked'");
    target.tvProfessionalAuto = butterknife.internal.Utils.castView(view, R.id.tv_professional_auto, "field 'tvProfessionalAuto'", TextView.class);
    viewProfessionalAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoQualityDialog target = this.target;
    // Unbinding twice fails here instead of dereferencing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qualityBgView = null;
    target.tvProfessionalHd = null;
    target.tvProfessionalNor = null;
    target.tvProfessionalFast = null;
    target.tvProfessionalExFast = null;
    target.tvProfessionalAuto = null;

    // Removing the listeners drops their captured dialog references; each view field is then
    // nulled so this binding holds no views either.
    viewQualityBg.setOnClickListener(null);
    viewQualityBg = null;
    viewProfessionalHd.setOnClickListener(null);
    viewProfessionalHd = null;
    viewProfessionalNor.setOnClickListener(null);
    viewProfessionalNor = null;
    viewProfessionalFast.setOnClickListener(null);
    viewProfessionalFast = null;
    viewProfessionalExFast.setOnClickListener(null);
    viewProfessionalExFast = null;
    viewProfessionalAuto.setOnClickListener(null);
    viewProfessionalAuto = null;
  }
}
