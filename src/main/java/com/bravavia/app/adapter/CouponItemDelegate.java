package com.bravavia.app.adapter;

import android.text.TextUtils;

import com.bravavia.app.R;
import com.bravavia.app.bean.CouponBean;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ItemViewDelegate;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ViewHolder;

/**
 * A normal coupon row of ReceiveCouponDialog: amount, name, condition and validity.
 */
public class CouponItemDelegate implements ItemViewDelegate<CouponBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.app_item_coupon;
    }

    @Override
    public boolean isForViewType(CouponBean item, int position) {
        // Expiring coupons are excluded here, so some other delegate must accept them or the
        // adapter finds none for that item.
        return item != null && !TextUtils.isEmpty(item.getCouponCode())
                && item.getCouponStatus() != CouponBean.STATUS_EXPIRING;
    }

    @Override
    public void convert(ViewHolder holder, CouponBean coupon, int position) {
        bindCoupon(holder, coupon);
    }

    /**
     * Static so other coupon rows can bind the same fields. A null name or condition is shown as
     * an empty text.
     */
    static void bindCoupon(ViewHolder holder, CouponBean coupon) {
        holder.setText(R.id.tv_coupon_money, coupon.getDisplayMoney());
        holder.setText(R.id.tv_coupon_name, coupon.getCouponName() == null ? "" : coupon.getCouponName());
        holder.setText(R.id.tv_coupon_condition, coupon.getCouponCondition() == null ? "" : coupon.getCouponCondition());
        holder.setText(R.id.tv_coupon_time, coupon.getDisplayTime());
    }
}
