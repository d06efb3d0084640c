/*
 * Runs a coupon picker inside an Activity, showing one of two prepared row lists in a
 * RecyclerView. updateCoupons builds usableList (title rows, selectable and unselectable coupons,
 * and a trailing entry row for invalid coupons) and invalidList, then shows usableList. Clicking
 * the invalid entry row switches to invalidList, and handleBackPress switches back. Clicking a
 * selectable coupon sets the Activity result to that coupon plus the usable count, then finishes
 * the Activity. Title rows are GoodsCouponBean objects whose coupon type is "usable", "unusable"
 * or "invalid". getItemViewType turns each row into an index into layoutIds.
 */
package com.bravavia.transaction.purchase.adapter.processnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shown in the "usable" title row and sent back in the result intent as couponCount.
     */
    private int usableCount = 0;//可使用优惠券数目
    /**
     * Shown in the "unusable" title row.
     */
    private int unusableCount = 0;//不可使用优惠券数目
    private List<GoodsCouponBean> usableList = new ArrayList<>();//有效优惠券列表（含标题）
    private List<GoodsCouponBean> invalidList = new ArrayList<>();//失效优惠券列表
    private List<GoodsCouponBean> currentList;//当前展示的列表
    private boolean showingInvalid = false;//当前是否正在显示的是失效的列表

    /**
     * Each index is a view type from getItemViewType, so the order must match the numbers used
     * there and the title check in createCouponViewHolder.
     */
    private static final int[] layoutIds = new int[]{
            R.layout.transaction_item_coupons_type_title_usable,//可用优惠券类型标题0
            R.layout.basic_item_coupon_amount_usable,//可用体验券1
            R.layout.basic_item_coupon_discount_usable,//可用次卡券2
            R.layout.transaction_item_coupons_type_title_unusable,//不可用优惠券类型标题3
            R.layout.transaction_item_amount_unusable,//不可用体验券4
            R.layout.transaction_item_discount_unusable,//不可用次卡券5
            R.layout.transaction_item_my_coupons_view_invalid//失效优惠券6
    };
    /**
     * Used only for scrolling after a list switch; null is tolerated.
     */
    private RecyclerView recyclerView;


    public MyCouponsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    /**
     * 更新优惠券数据
     *
     * @param usableCoupons
     * @param unusableCoupons
     * @param invalidCoupons
     * @param isAutoCoupon
     */
    public void updateCoupons(List<GoodsCouponBean> usableCoupons, List<GoodsCouponBean> unusableCoupons, List<GoodsCouponBean> invalidCoupons, boolean isAutoCoupon) {
        showingInvalid = false;//每次更新都先显示有效优惠券
        // usableList and invalidList are reused instances cleared in place, so whichever one
        // currentList points at changes under the RecyclerView until notifyDataSetChanged runs.
        buildCouponLists(usableCoupons, unusableCoupons, invalidCoupons, isAutoCoupon);
        currentList = usableList;
        notifyDataSetChanged();
    }

    /**
     * 返回可用优惠券数量
     *
     * @return
     */
    public int getUsableCount() {
        return this.usableCount;
    }

    /**
     * 是否处理了返回按钮
     *
     * @return
     */
    public boolean handleBackPress() {
        // Returns false when it took the back press itself by leaving the invalid list. Returns
        // true when the caller should close the dialog.
        if (showingInvalid) {
            //关闭失效优惠券列表,返回有效优惠券列表，不关闭对话框
            toggleInvalidList(false);
            //回到底部
            if (this.recyclerView != null && currentList.size() > 0) {
                // When the invalid entry row exists, it is the last row of usableList, so this
                // scrolls back to it.
                recyclerView.scrollToPosition(currentList.size() - 1);
            }
            return false;
        } else {
            //处理对话框关闭操作
            return true;
        }
    }

    /**
     * 切换失效优惠券的显示
     *
     * @param scrollToTop
     */
    public void toggleInvalidList(boolean scrollToTop) {
        // Flips the current state rather than setting one; the argument only controls scrolling.
        showingInvalid = !showingInvalid;
        if (showingInvalid) {
            currentList = invalidList;
        } else {
            currentList = usableList;
        }
        notifyDataSetChanged();
        //回到顶部
        if (scrollToTop && currentList.size() > 0) {
            if (this.recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Rebuilds both lists and both counts from scratch, and sets the usability of the passed
     * coupon objects in place. For example, with auto renewal off, 2 usable, 1 unusable and 3
     * invalid coupons, usableList becomes usable title, u1, u2, unusable title, x1, invalid entry:
     * 6 rows, with usableCount 2 and unusableCount 1. With auto renewal on, the order is usable
     * title, unusable title, u1, u2, x1, invalid entry, with usableCount 0 and unusableCount 3.
     */
    private void buildCouponLists(List<GoodsCouponBean> usableCoupons, List<GoodsCouponBean> unusableCoupons, List<GoodsCouponBean> invalidCoupons, boolean isAutoCoupon) {
        usableList.clear();
        invalidList.clear();

        usableCount = 0;
        unusableCount = 0;
        //加入可用优惠券标题
        GoodsCouponBean usableTitleCoupon = new GoodsCouponBean();
        // The type string alone marks this bean as a title row, for both getItemViewType and the
        // click handler.
        usableTitleCoupon.setCouponType("usable");
        usableList.add(usableTitleCoupon);
        //加入不可用优惠券标题
        if (isAutoCoupon) {//自动续费就加
            GoodsCouponBean unusableTitleCoupon = new GoodsCouponBean();
            unusableTitleCoupon.setCouponType("unusable");
            usableList.add(unusableTitleCoupon);
        }
        //可用优惠券
        if (usableCoupons != null && usableCoupons.size() > 0) {
            if (isAutoCoupon) {
                //设置状态为不可使用:0
                for (GoodsCouponBean coupon : usableCoupons) {
                    coupon.setUsability(0);
                    // This reason is the text shown after the red prefix in bindCoupon.
                    coupon.setCannotUseReason("自动续费不可使用优惠券");
                }
            } else {
                //设置状态为可使用:1
                for (GoodsCouponBean coupon : usableCoupons) {
                    coupon.setUsability(1);
                }
                usableCount = usableCoupons.size();
            }
            usableList.addAll(usableCoupons);
        }
        //不可用优惠券
        if (unusableCoupons != null && unusableCoupons.size() > 0) {
            if (!isAutoCoupon) {//自动续费不加
                GoodsCouponBean unusableTitleCoupon = new GoodsCouponBean();
                unusableTitleCoupon.setCouponType("unusable");
                usableList.add(unusableTitleCoupon);
                // unusableCount was reset to 0 above, so this is simply the list size.
                unusableCount += unusableCoupons.size();
            } else {
                // Counts both lists, because the usable coupons were marked unusable above.
                unusableCount = unusableCoupons.size() + (usableCoupons == null ? 0 : usableCoupons.size());
            }

            //设置状态为不可使用:0
            for (GoodsCouponBean coupon : unusableCoupons) {
                coupon.setUsability(0);
            }

            usableList.addAll(unusableCoupons);
        } else {
            if (isAutoCoupon) {
                // With no unusable coupons, auto renewal still counts the demoted usable coupons
                // as unusable.
                unusableCount = usableCoupons == null ? 0 : usableCoupons.size();
            } else {
                unusableCount = 0;
            }
        }
        //失效优惠券，默认不显示，只提供一个切换显示的按钮
        if (invalidCoupons != null && invalidCoupons.size() > 0) {
            // Only the entry row joins usableList. The invalid coupons go into invalidList, which
            // has no title row of its own.
            GoodsCouponBean invalidTitleCoupon = new GoodsCouponBean();
            invalidTitleCoupon.setCouponType("invalid");
            usableList.add(invalidTitleCoupon);

            //设置状态为失效优惠券:2
            for (GoodsCouponBean coupon : invalidCoupons) {
                coupon.setUsability(2);
                invalidList.add(coupon);
            }
        }
    }

    /**
     * 创建holder，标题类型的布局需要调整左侧margin
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    public CouponViewHolder createCouponViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes layoutIds directly, so it must be in the range 0 to 6.
        CouponViewHolder holder = new CouponViewHolder(LayoutInflater.from(context).inflate(layoutIds[viewType], parent, false));
        // Types 0 and 3 are the title layouts. The margin code casts the parent params of
        // tvTypeDesc to LinearLayout.LayoutParams, so it runs only for them.
        if (viewType == 0 || viewType == 3) {
            adjustTypeDescMargin(holder);
        }
        return holder;
    }

    /**
     * 调整tvTypeDesc的左侧margin
     *
     * @param holder
     */
    private void adjustTypeDescMargin(CouponViewHolder holder) {
        View tvTypeDesc = holder.itemView.findViewById(R.id.tvTypeDesc);
        // For example, a screen 1080 px wide with a padding dimension of 30 px gives 1080 - 60 =
        // 1020 px. 1020 × 0.022 = 22.44, so the left margin becomes 22 px.
        float horizontalPaddingSum = context.getResources().getDimension(R.dimen.transaction_height_couponlist_horizontal_padding) * 2;
        int layoutWidth = context.getResources().getDisplayMetrics().widthPixels - (int) horizontalPaddingSum;
        LinearLayout.LayoutParams typeDescParams = (LinearLayout.LayoutParams) tvTypeDesc.getLayoutParams();
        float leftMarginPercentage = 0.022f;
        typeDescParams.leftMargin = (int) (layoutWidth * leftMarginPercentage);
        tvTypeDesc.setLayoutParams(typeDescParams);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindCouponItem(((CouponViewHolder) holder), position);
    }

    /**
     * 展示优惠券
     *
     * @param holder
     * @param position
     */
    public void bindCouponItem(@NonNull CouponViewHolder holder, final int position) {
        // position is fixed at bind time while currentList can be switched later, so the click
        // re-reads the row and checks the bounds first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= currentList.size()) {
                    return;
                }
                GoodsCouponBean coupon = currentList.get(position);
                if (coupon == null) {
                    return;
                }
                String couponType = coupon.getCouponType();
                if ("invalid".equals(couponType)) {
                    //切换显示失效优惠券
                    toggleInvalidList(true);
                    StatisticsHelper.statisticsStatInfo("click_invalid_coupons", null);
                } else if (("usable".equals(couponType))
                        || ("unusable".equals(couponType))) {
                    //标题时点击不处理
                } else {
                    // Only usability 1 responds. Rows in invalidList all have usability 2, so
                    // clicks on them do nothing.
                    boolean canUse = coupon.getUsability() == 1;//是否可用
                    if (canUse) {
                        //点击了优惠券，返回该优惠券
                        if (LifeCycleChecker.isActivitySurvival((Activity) context)) {
                            Intent backIntent = new Intent();
                            backIntent.putExtra("goodsCoupon", coupon);
                            backIntent.putExtra("couponCount", usableCount);
                            ((Activity) context).setResult(Activity.RESULT_OK, backIntent);
                            ((Activity) context).finish();
                            StatisticsHelper.statisticsStatInfo("click_select_coupon", null);
                        }
                    }
                }
            }
        });

        bindTypeTitle(holder, position);
    }

    /**
     * 数据填充
     *
     * @param holder
     * @param position
     */
    private void bindTypeTitle(@NonNull CouponViewHolder holder, int position) {
        // Title rows get their count text and coupon types "1" and "2" get their data. The invalid
        // entry row and any other type get nothing here.
        if (currentList.size() <= position) {
            return;
        }
        GoodsCouponBean coupon = currentList.get(position);
        if (coupon == null) {
            return;
        }
        switch (coupon.getCouponType()) {
            case "usable":
                holder.setTypeDesc("可使用（" + usableCount + "）");
                break;
            case "unusable":
                holder.setTypeDesc("不可使用（" + unusableCount + "）");
                break;
            case "1"://体验券
            case "2"://优惠券
                holder.bindCoupon(coupon);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return currentList == null ? 0 : currentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, null rows and unrecognised types all fall back to type 0, the
        // usable title layout.
        if (currentList.size() <= position) {
            return 0;
        }
        GoodsCouponBean coupon = currentList.get(position);
        if (coupon == null) {
            return 0;
        }
        int viewType = 0;
        switch (coupon.getCouponType()) {
            case "usable":
                viewType = 0;
                break;
            case "1"://体验券
                //usability 0不可使用,1可使用,2失效
                if (coupon.getUsability() == 1 || coupon.getUsability() == 2) {
                    viewType = 1;
                } else if (coupon.getUsability() == 0) {
                    viewType = 4;
                }
                break;
            case "2"://优惠券
                if (coupon.getUsability() == 1 || coupon.getUsability() == 2) {
                    viewType = 2;
                } else if (coupon.getUsability() == 0) {
                    viewType = 5;
                }
                break;
            case "unusable":
                viewType = 3;
                break;
            case "invalid":       //失效优惠券
                viewType = 6;
                break;
        }
        return viewType;
    }

    /**
     * One holder class serves all seven layouts. findViewById leaves a field null when its view is
     * absent from the layout, which is why the fields are grouped by item kind in their comments.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView typeDescView;//type item
        TextView couponDataView;//amount item discount item
        TextView useScopeView;//amount item  discount item
        TextView usageDurationView;//amount item discount item
        TextView unusableReasonView;//amount item discount item
        ConstraintLayout layoutItem;//amount item  discount item
        ImageView invalidIconView;//invalid

        private int lightTextColor = Color.parseColor("#D5D8E2");
        private int greyTextColor = Color.parseColor("#9B9B9B");

        CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_item);
            typeDescView = itemView.findViewById(R.id.tvTypeDesc);
            couponDataView = itemView.findViewById(R.id.tvCouponData);
            useScopeView = itemView.findViewById(R.id.tvUseScope);
            usageDurationView = itemView.findViewById(R.id.tvUsageDuration);
            unusableReasonView = itemView.findViewById(R.id.tvUnusableReason);
            invalidIconView = itemView.findViewById(R.id.icon_invlid);
        }

        void setTypeDesc(String desc) {
            if (typeDescView != null) {
                typeDescView.setText(desc);
            }
        }

        void bindCoupon(GoodsCouponBean coupon) {
            if (couponDataView != null) {
                // Strips the 折 and 元 unit characters so only the number shows, for example "8.5折"
                // becomes "8.5".
                String couponMoney = coupon.getCouponMoney().replace("折", "").replace("元", "");
                couponDataView.setText(couponMoney);
                useScopeView.setText("使用范围 " + coupon.getCouponCondition());
                // Concatenation turns each time into a string before its dashes become dots, for
                // example a date written with dashes is shown with dots.
                String startTime = ("" + coupon.getCouponStartTime()).replace("-", ".");
                String endTime = ("" + coupon.getCouponEndTime()).replace("-", ".");
                usageDurationView.setText("使用时间  " + startTime + "-" + endTime);
            }

            //coupon不可使用 status:0
            if (coupon.getUsability() == 0) {//不可用
                if (unusableReasonView != null) {
                    // The prefix 本单不可使用原因： is 9 characters long, so the span from 0 to 9 colours
                    // exactly the prefix red.
                    String unusableText = "本单不可使用原因：" + coupon.getCannotUseReason();
                    setColorSpan(unusableReasonView, unusableText, 0, 9, Color.parseColor("#F96D6F"));
                }
            }
            // Layouts 1 and 2 are shared by usable and invalid coupons, so holders move between
            // the two kinds. Each branch therefore resets the background, text colours and seal
            // icon visibility.
            if (coupon.getUsability() == 2) {//失效优惠券
                layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_coupon_invalid);
                useScopeView.setTextColor(lightTextColor);
                usageDurationView.setTextColor(lightTextColor);
                // couponStatus 1 shows the used seal and 0 the expired seal. Any other status
                // keeps whatever image the icon already had.
                if (1 == coupon.getCouponStatus()) {
                    invalidIconView.setImageResource(R.drawable.basic_icon_seal_used);
                } else if (coupon.getCouponStatus() == 0) {
                    invalidIconView.setImageResource(R.drawable.basic_icon_seal_expired);
                }
                invalidIconView.setVisibility(View.VISIBLE);
            } else if ("1".equals(coupon.getCouponType()) && 1 == coupon.getUsability()) {//可用体验券
                layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_amount);
                useScopeView.setTextColor(greyTextColor);
                usageDurationView.setTextColor(greyTextColor);
                invalidIconView.setVisibility(View.GONE);
            } else if ("2".equals(coupon.getCouponType()) && 1 == coupon.getUsability()) {//可用优惠券
                layoutItem.setBackgroundResource(R.drawable.basic_bg_my_coupon_discount);
                useScopeView.setTextColor(greyTextColor);
                usageDurationView.setTextColor(greyTextColor);
                invalidIconView.setVisibility(View.GONE);
            }
        }

        private void setColorSpan(TextView textView, String content, int startIndex, int launchSize, int color) {
            if (textView == null || TextUtils.isEmpty(content) || startIndex >= content.length()) {
                return;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            // The end is clamped to the text length, for example content of length 5 with start 0
            // and size 9 gives an end of 5. SPAN_EXCLUSIVE_INCLUSIVE also colours text inserted at
            // the span's end.
            int endIndex = startIndex + launchSize;
            if (endIndex > content.length()) {
                endIndex = content.length();
            }
            style.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(style);
        }
    }
}
