/*
 * Fills the nine view fields of a PurchasePadAdapter.NormalViewHolder from one inflated row and
 * clears them again in unbind. The constructor looks up each view by id under the given source
 * view, checks its class and writes it into the holder. Unbind detaches the holder first and then
 * nulls each field, so the holder keeps no views afterwards.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.transaction.R;

public class PurchasePadAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written; it becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private PurchasePadAdapter.NormalViewHolder target;

  @UiThread
  public PurchasePadAdapter$NormalViewHolder_ViewBinding(PurchasePadAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view found has another class. A layout change that drops or retypes one of these ids
    // therefore shows up here when the row is created.
    target.recommend_normal_padding_top = Utils.findRequiredViewAsType(source, R.id.recommend_normal_padding_top, "field 'recommend_normal_padding_top'", LinearLayout.class);
    target.recommend_iv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommend_iv'", SimpleDraweeView.class);
    target.iv_package_selected = Utils.findRequiredViewAsType(source, R.id.iv_package_selected, "field 'iv_package_selected'", ImageView.class);
    target.tv_package_name = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tv_package_name'", TextView.class);
    target.tv_package_free = Utils.findRequiredViewAsType(source, R.id.tv_package_free, "field 'tv_package_free'", TextView.class);
    target.tv_package_price_discount = Utils.findRequiredViewAsType(source, R.id.tv_package_price_discount, "field 'tv_package_price_discount'", TextView.class);
    target.tv_package_price_normal = Utils.findRequiredViewAsType(source, R.id.tv_package_price_normal, "field 'tv_package_price_normal'", TextView.class);
    target.normal_item = Utils.findRequiredViewAsType(source, R.id.normal_item, "field 'normal_item'", RelativeLayout.class);
    target.ll_divider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'll_divider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePadAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field writes makes a second unbind throw rather than null an
    // already released holder again.
    this.target = null;

    target.recommend_normal_padding_top = null;
    target.recommend_iv = null;
    target.iv_package_selected = null;
    target.tv_package_name = null;
    target.tv_package_free = null;
    target.tv_package_price_discount = null;
    target.tv_package_price_normal = null;
    target.normal_item = null;
    target.ll_divider = null;
  }
}
