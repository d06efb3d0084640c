/*
 * Fills the nine view fields of a PurchasePadAdapter.RecommendViewHolder from one inflated row and
 * empties them again in unbind. It matches the normal-row binding except that the clickable
 * container is looked up under recommend_item instead of normal_item. The recommend layout must
 * therefore carry that id along with the eight shared ones.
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

public class PurchasePadAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, which uses the null to reject a second call.
   */
  private PurchasePadAdapter.RecommendViewHolder target;

  @UiThread
  public PurchasePadAdapter$RecommendViewHolder_ViewBinding(PurchasePadAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is missing under source or the view found has another class;
    // the quoted text is the field name used in that message.
    target.recommend_normal_padding_top = Utils.findRequiredViewAsType(source, R.id.recommend_normal_padding_top, "field 'recommend_normal_padding_top'", LinearLayout.class);
    target.recommend_iv = Utils.findRequiredViewAsType(source, R.id.recommend_iv, "field 'recommend_iv'", SimpleDraweeView.class);
    target.iv_package_selected = Utils.findRequiredViewAsType(source, R.id.iv_package_selected, "field 'iv_package_selected'", ImageView.class);
    target.tv_package_name = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tv_package_name'", TextView.class);
    target.tv_package_free = Utils.findRequiredViewAsType(source, R.id.tv_package_free, "field 'tv_package_free'", TextView.class);
    target.tv_package_price_discount = Utils.findRequiredViewAsType(source, R.id.tv_package_price_discount, "field 'tv_package_price_discount'", TextView.class);
    target.tv_package_price_normal = Utils.findRequiredViewAsType(source, R.id.tv_package_price_normal, "field 'tv_package_price_normal'", TextView.class);
    // This is the only id that differs from the normal row's binding; the adapter attaches the
    // row's click listener to this container.
    target.recommend_item = Utils.findRequiredViewAsType(source, R.id.recommend_item, "field 'recommend_item'", RelativeLayout.class);
    target.ll_divider = Utils.findRequiredViewAsType(source, R.id.ll_divider, "field 'll_divider'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePadAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching before nulling the fields means a repeated unbind hits the null check above and
    // throws.
    this.target = null;

    target.recommend_normal_padding_top = null;
    target.recommend_iv = null;
    target.iv_package_selected = null;
    target.tv_package_name = null;
    target.tv_package_free = null;
    target.tv_package_price_discount = null;
    target.tv_package_price_normal = null;
    target.recommend_item = null;
    target.ll_divider = null;
  }
}
