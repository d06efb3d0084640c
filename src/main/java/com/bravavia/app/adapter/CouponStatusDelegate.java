package com.bravavia.app.adapter;

import android.text.TextUtils;

import com.bravavia.app.R;
import com.bravavia.app.bean.CouponBean;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ItemViewDelegate;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ViewHolder;

/**
 * A coupon row that carries a status mark ("即将过期") next to the coupon details.
 */
public class CouponStatusDelegate implements ItemViewDelegate<CouponBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.app_item_coupon_status;
    }

    @Override
    public boolean isForViewType(CouponBean item, int position) {
        // Rows without a couponCode are note lines drawn as the footer, so they never take this
        // view type even when couponStatus is 1.
        return item != null && !TextUtils.isEmpty(item.getCouponCode())
                && item.getCouponStatus() == CouponBean.STATUS_EXPIRING;
    }

    @Override
    public void convert(ViewHolder holder, CouponBean coupon, int position) {
        // The rest of the row is bound exactly as a normal coupon row; only the status mark is
        // added.
        CouponItemDelegate.bindCoupon(holder, coupon);
        holder.setText(R.id.tv_coupon_status, "即将过期");
    }
}
