package com.bravavia.app.adapter;

import android.text.TextUtils;

import com.bravavia.app.R;
import com.bravavia.app.bean.CouponBean;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ItemViewDelegate;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ViewHolder;

/**
 * A note line under the coupons: an entry without a coupon code, whose name is the text. With no
 * name the default hint is shown.
 */
public class CouponFooterDelegate implements ItemViewDelegate<CouponBean> {

    static final String DEFAULT_NOTE = "优惠券已放入您的账户，购买云手机时可用";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.app_item_coupon_footer;
    }

    @Override
    public boolean isForViewType(CouponBean item, int position) {
        // An item without a coupon code is a note. This is the exact opposite of
        // CouponItemDelegate's code check.
        return item != null && TextUtils.isEmpty(item.getCouponCode());
    }

    @Override
    public void convert(ViewHolder holder, CouponBean note, int position) {
        // A note without a name shows DEFAULT_NOTE.
        String text = note.getCouponName();
        holder.setText(R.id.tv_coupon_note, TextUtils.isEmpty(text) ? DEFAULT_NOTE : text);
    }
}
