/*
 * Shows a user's gifts in a RecyclerView, choosing one of three item layouts per gift and styling
 * each row as usable or invalid. getItemViewType turns the gift type and coupon type into an index
 * into LAYOUT_IDS, and onCreateViewHolder inflates that layout. GiftViewHolder then looks up every
 * view it might need, and views missing from the chosen layout stay null. onBindViewHolder sets up
 * the copy icon and then calls GiftViewHolder.bind, which fills text, background and seal icon
 * from the bean. The adapter keeps a reference to the list passed to its constructor and reads it
 * directly.
 */
package com.bravavia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.user.R;
import com.bravavia.user.bean.GiftBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class MyGiftBagAdapter extends RecyclerView.Adapter<MyGiftBagAdapter.GiftViewHolder> {

    /**
     * Held by reference: the item count and every position lookup read this list directly.
     */
    private List<GiftBean> gifts;
    public Context mContext;
    /**
     * Indexed by the value getItemViewType returns, so the order here must match the 0, 1 and 2
     * produced there.
     */
    private static final int[] LAYOUT_IDS = new int[]{R.layout.basic_item_coupon_amount_usable, R.layout.basic_item_coupon_discount_usable, R.layout.basic_item_coupon_package};

    public MyGiftBagAdapter(Context context, List<GiftBean> data) {
        this.mContext = context;
        gifts = data;
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself; a viewType
        // outside 0..2 would fail the array lookup here.
        View view = LayoutInflater.from(mContext).inflate(LAYOUT_IDS[viewType], parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
        // A position past the end of the list returns without touching the holder, which then
        // keeps whatever an earlier bind left in it.
        if (gifts.size() <= position) {
            return;
        }
        GiftBean bean = gifts.get(position);
        if (bean == null) {
            return;
        }

        // Copying is offered only for gifts neither used nor expired, and only in layouts that
        // contain the copy icon. Otherwise the listener left by an earlier bind is cleared.
        if (holder.copyIcon != null && !("1".equals(bean.getUseFlag()) || "1".equals(bean.getExpiredFlag()))) {
            holder.copyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps in quick succession are dropped, so the copy, the toast and the screen
                    // launch happen once per tap burst.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    ClipboardUtil.copy2Board(mContext, bean.getGiftCode());
                    ToastHelper.show("已经复制到剪贴板");
                    GlobalJumpUtil.launchAddAuthorizationPad(mContext);
                }
            });
        } else if (holder.copyIcon != null) {
            holder.copyIcon.setOnClickListener(null);
        }
        // bind runs for every non-null bean, whatever happened to the copy icon above.
        holder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type "2" gifts get layout 0 for coupon type "1", layout 1 for "2", and layout 2 for any
        // other coupon type; every other gift type, including "1", also gets layout 2. For
        // example, a type "1" gift inflates the third layout, which bind fills through discount
        // and couponDesc.
        GiftBean bean = gifts.get(position);
        if ("2".equals(bean.getGiftType())) {
            if (TextUtils.equals(bean.getCouponType(), "1")) {
                return 0;
            } else if (TextUtils.equals(bean.getCouponType(), "2")) {
                return 1;
            }
            return 2;
        } else {
            return 2;
        }
    }

    /**
     * Views are looked up once for each inflated item; ids absent from the chosen layout leave
     * their fields null, which is why the adapter checks copyIcon and bind checks couponData.
     */
    static class GiftViewHolder extends RecyclerView.ViewHolder {

        TextView couponData;
        TextView useScope;
        TextView usageDuration;
        ImageView invalidIcon;
        ImageView copyIcon;
        ConstraintLayout layoutItem;
        TextView discount;
        TextView couponDesc;
        /**
         * Text colours for the scope and date lines: invalidColor when the gift is used or
         * expired, validColor otherwise.
         */
        private int invalidColor = Color.parseColor("#D5D8E2");
        private int validColor = Color.parseColor("#9B9B9B");

        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            couponData = itemView.findViewById(R.id.tvCouponData);
            useScope = itemView.findViewById(R.id.tvUseScope);
            usageDuration = itemView.findViewById(R.id.tvUsageDuration);
            invalidIcon = itemView.findViewById(R.id.icon_invlid);
            copyIcon = itemView.findViewById(R.id.iv_copy_data);
            discount = itemView.findViewById(R.id.tvDiscount);
            couponDesc = itemView.findViewById(R.id.tvCouponDesc);
        }

        /**
         * Branches on gift type first, then on the used and expired flags; either flag equal to
         * "1" gives the invalid background, the invalid text colour and a visible seal.
         */
        void bind(GiftBean bean) {
            if ("2".equals(bean.getGiftType())) {
                if (couponData != null) {

                    // Removes the characters 折 and 元 from the amount text, so "8折" shows as "8"
                    // and "50元" as "50".
                    String rawValue = bean.getGiftMoney().replace("折", "").replace("元", "");
                    couponData.setText(rawValue);
                    useScope.setText("使用范围 " + bean.getGiftCondition());
                    String startTime = bean.getStartTime() + "";
                    String endTime = bean.getEndTime() + "";
                    // Each hyphen in the start and end values becomes a dot before the two are
                    // joined with a hyphen, so the single hyphen left marks the boundary between
                    // them.
                    startTime = startTime.replace("-", ".");
                    endTime = endTime.replace("-", ".");
                    usageDuration.setText("使用时间  " + startTime + "-" + endTime);

                }
                if (("1".equals(bean.getUseFlag()) || "1".equals(bean.getExpiredFlag()))) {

                    // 灰色

                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_coupon_invalid);

                    useScope.setTextColor(invalidColor);
                    usageDuration.setTextColor(invalidColor);

                    // When both flags are "1", the used seal is shown because it is checked first.
                    if ("1".equals(bean.getUseFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_used);
                    } else if ("1".equals(bean.getExpiredFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_expired);
                    }
                    invalidIcon.setVisibility(View.VISIBLE);
                } else {
                    
                    // In this usable branch, coupon types other than "1" and "2" change neither
                    // background, colours nor seal visibility.
                    if (TextUtils.equals(bean.getCouponType(), "1")) {
                        layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_amount);

                        useScope.setTextColor(validColor);
                        usageDuration.setTextColor(validColor);
                        invalidIcon.setVisibility(View.GONE);
                    } else if (TextUtils.equals(bean.getCouponType(), "2")) {
                        layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_discount);

                        useScope.setTextColor(validColor);
                        usageDuration.setTextColor(validColor);
                        invalidIcon.setVisibility(View.GONE);
                    }
                }
            } else if ("1".equals(bean.getGiftType())) {
                // Type "1" gifts show the gift name and code instead of an amount; the dates use
                // the same hyphen-to-dot formatting as the coupon branch.
                String startTime = bean.getStartTime() + "";
                String endTime = bean.getEndTime() + "";
                startTime = startTime.replace("-", ".");
                endTime = endTime.replace("-", ".");
                usageDuration.setText("使用时间  " + startTime + "-" + endTime);
                discount.setText(bean.getGiftName());
                couponDesc.setText(bean.getGiftCode());

                if ("1".equals(bean.getUseFlag()) || "1".equals(bean.getExpiredFlag())) {

                    // 灰色
                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_discount_copy_invalid);
                    usageDuration.setTextColor(invalidColor);

                    if ("1".equals(bean.getUseFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_used);
                    } else if ("1".equals(bean.getExpiredFlag())) {
                        invalidIcon.setImageResource(R.drawable.basic_icon_seal_expired);
                    }
                    invalidIcon.setVisibility(View.VISIBLE);
                } else {

                
                    layoutItem.setBackgroundResource(R.drawable.basic_bg_my_activation_code);

                    usageDuration.setTextColor(validColor);

                    invalidIcon.setVisibility(View.GONE);
                }
            } else {
                // Gift types other than "1" and "2" are only logged, and the holder keeps its
                // previous content.
                Rlog.e("MyGifBagAdapter", "数据异常");
            }
        }

    }
}
