/*
 * Binds the nine view fields of ServiceCenterFragment from a root view by resource id and sets
 * them all back to null in unbind. The constructor runs on the UI thread, and the fragment's views
 * can be used only between construction and unbind.
 */
package com.bravavia.message.view.impl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravavia.message.R;

public class ServiceCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null in unbind, which marks the binding as cleared.
   */
  private ServiceCenterFragment target;

  @UiThread
  public ServiceCenterFragment_ViewBinding(ServiceCenterFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout or the view has a different class,
    // so the service layout must keep all nine ids with these types.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBackView'", ImageView.class);
    target.llContactService = Utils.findRequiredViewAsType(source, R.id.ll_contact_service, "field 'llContactService'", LinearLayout.class);
    target.tvClientGrade = Utils.findRequiredViewAsType(source, R.id.tv_client_grade, "field 'tvClientGrade'", TextView.class);
    target.tvQueueNum = Utils.findRequiredViewAsType(source, R.id.tv_queue_num, "field 'tvQueueNum'", TextView.class);
    target.tvQueueTime = Utils.findRequiredViewAsType(source, R.id.tv_queue_time, "field 'tvQueueTime'", TextView.class);
    target.llServiceQueueInfo = Utils.findRequiredViewAsType(source, R.id.ll_service_queue_info, "field 'llServiceQueueInfo'", LinearLayout.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
    target.svNotice = Utils.findRequiredViewAsType(source, R.id.sv_notice, "field 'svNotice'", ScrollView.class);
  }

  /**
   * Nulls every bound field so the fragment no longer references its views; resetView checks for
   * these nulls before touching the panels.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceCenterFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.llContactService = null;
    target.tvClientGrade = null;
    target.tvQueueNum = null;
    target.tvQueueTime = null;
    target.llServiceQueueInfo = null;
    target.tvNoticeTitle = null;
    target.tvNoticeContent = null;
    target.svNotice = null;
  }
}
