/*
 * Drives a selectable list of purchase packages. setGoodsList stores a full list and a display
 * list, and moves the selection back to the first row; only the display list is shown. Each bind
 * fills a MealViewHolder from one item and attaches a click handler. The handler moves
 * selectedPosition, rebinds every row and reports the tapped item to the OnMealSelectListener. The
 * selected row gets the highlighted style and its welfare strip through bindWelfare; other rows
 * are restyled as unselected with the strip hidden.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.bizlibrary.utils.ui.TextViewUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.bravavia.transaction.purchase.bean.processnew.Welfare;

import java.util.List;

/**
 * 套餐选择Adapter
 */
public class SetMealAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GoodsResponseDto> allGoods;
    /**
     * The list actually shown; the item count and every bind index into it.
     */
    private List<GoodsResponseDto> displayGoods;
    /**
     * Index into displayGoods of the highlighted row. Every setGoodsList call resets it to 0, and
     * only a tap changes it.
     */
    private int selectedPosition = 0;
    private OnMealSelectListener listener;
    /**
     * Used only to jump back to the top when a reset list is not empty; may be null.
     */
    private RecyclerView recyclerView;

    /**
     * Called on a tap with the tapped item. It is not called when setGoodsList moves the selection
     * back to the first row.
     */
    public interface OnMealSelectListener {
        void onMealSelected(GoodsResponseDto meal);
    }

    public SetMealAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * Also gates the selected styling: bindMealViewHolder applies setSelected and the welfare
     * strip only when a listener is set, so set it before the first bind.
     */
    public void setOnMealSelectListener(OnMealSelectListener listener) {
        this.listener = listener;
    }

    public List<GoodsResponseDto> getAllGoods() {
        return allGoods;
    }

    public void setGoodsList(List<GoodsResponseDto> goods, List<GoodsResponseDto> displayGoods, boolean isReset) {
        this.allGoods = goods;
        this.displayGoods = displayGoods;
        // A new list always starts with its first row selected, even when isReset is false.
        this.selectedPosition = 0;
        notifyDataSetChanged();
        // The scroll happens only on a reset with at least one row shown; otherwise the current
        // scroll position is kept.
        if (isReset && recyclerView != null && displayGoods != null && displayGoods.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMealViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMealViewHolder((MealViewHolder) holder, position);
    }

    @NonNull
    public MealViewHolder createMealViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.transaction_item_set_menu, parent, false);
        return new MealViewHolder(context, view);
    }

    public void bindMealViewHolder(@NonNull MealViewHolder mealViewHolder, int position) {
        // Positions past the end of displayGoods are skipped, and the holder is left as it was.
        if (position >= displayGoods.size()) {
            return;
        }
        mealViewHolder.bind(displayGoods.get(position));

        // The handler captures this bind's position. A tap calls notifyDataSetChanged, so every
        // row is bound again and gets a handler for its current position.
        mealViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the index and then rebinding all rows is what unselects the previously
                // chosen row, which falls into the else branch below.
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null && displayGoods != null && position < displayGoods.size()) {
                    listener.onMealSelected(displayGoods.get(position));
                }
            }
        });

        // With no listener set, the selected row gets neither branch, so it keeps whatever style
        // and welfare visibility its holder last had.
        if (selectedPosition == position) {
            if (listener != null) {
                if (displayGoods != null && position < displayGoods.size()) {
                    // A good whose recommend flag is "1" keeps its top and bottom spacer views
                    // INVISIBLE instead of GONE, so their space stays in the row.
                    mealViewHolder.setSelected("1".equals(displayGoods.get(position).getGoodRecommend()));
                    bindWelfare(mealViewHolder, displayGoods.get(position).getWelfare());
                }
            }
        } else {
            mealViewHolder.setUnselected();
            // Hiding the strip here also removes one left over from a recycled selected row.
            mealViewHolder.welfareLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return displayGoods == null ? 0 : displayGoods.size();
    }

    /**
     * Fills up to three welfare slots in a fixed order: red beans, then time, then coupon. Each
     * item takes the next free TextView with its own icon, so a slot's view does not fix its kind.
     * For example, no red beans, 50 hours and a coupon put "+2天时长" with the time icon in
     * welfareText1 and the coupon in welfareTimeText2, and clear welfareText3. A null welfare
     * returns at once and leaves the strip's visibility and texts untouched.
     */
    private void bindWelfare(MealViewHolder holder, Welfare welfare) {
        if (welfare == null) {
            return;
        }
        // 福利图标
        int[] welfareIcon = {
                R.drawable.transaction_icon_welfare_redbean,
                R.drawable.transaction_icon_welfare_time,
                R.drawable.transaction_icon_welfare_coupon
        };
        // 福利展示
        TextView[] welfareDetail = {
                holder.welfareText1,
                holder.welfareTimeText2,
                holder.welfareText3
        };
        // 福利计数状态
        int welfareCounter = 0;
        // 红豆福利
        if (welfare.getAddRedBean() != 0) {
            String tip = "+" + welfare.getAddRedBean() + "红豆";
            setTextWithIcon(context, welfareIcon[0], welfareDetail[welfareCounter++], tip);
        }

        if (welfare.getAddTime() != 0) {
            final int hours = welfare.getAddTime();
            String timeTip;
            // From 24 hours up, the time is shown in whole days and the remainder is dropped: 50
            // hours gives 2 days and shows "+2天时长". Below that, days is 0, so 5 hours shows
            // "+5小时时长".
            int days = hours / 24;
            int remain_hour = hours % 24;
            if (days == 0) {
                timeTip = "+" + remain_hour + "小时时长";
            } else {
                timeTip = "+" + days + "天时长";
            }

            setTextWithIcon(context, welfareIcon[1], welfareDetail[welfareCounter++], timeTip);
        }

        // 添加优惠券
        if (!TextUtils.isEmpty(welfare.getAddCoupon())) {
            setTextWithIcon(context, welfareIcon[2], welfareDetail[welfareCounter++], welfare.getAddCoupon());
        }


        // 设置layout是否隐藏
        if (welfareCounter == 0) {
            holder.welfareLayout.setVisibility(View.GONE);
        } else {
            holder.welfareLayout.setVisibility(View.VISIBLE);
            // Counts down from the last slot to the first unused one; a counter of 1 clears
            // indices 2 and 1, so a recycled row shows no stale welfare text or icon.
            for (int i = 3; i > welfareCounter; i--) {
                // 剩下的要置为空
                setTextWithIcon(context, -1, welfareDetail[i - 1], "");
            }
        }
    }


    /**
     * 设置文案及顶部图标, 传入id为-1时表示不设置图片
     *
     * @param context   context
     * @param id        资源id
     * @param textView  TextView
     * @param showValue 要显示的文案
     */
    private void setTextWithIcon(Context context, int id, TextView textView, String showValue) {
        Drawable drawable;
        if (id == -1) {
            drawable = null;
        } else {
            drawable = ContextCompat.getDrawable(context, id);
        }
        textView.setText(showValue);

        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size. A null drawable removes any top icon left from before.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    static class MealViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardLayout;
        RelativeLayout itemLayout;
        View dividerLine;
        TextView nameText;
        TextView pricePerDayText;
        TextView actualPriceText;
        TextView originalPriceText;
        TextView yuanText;
        ImageView badgeImage;
        View topIncreaseView;
        View bottomIncreaseView;
        Context context;
        View root;

        public LinearLayout welfareLayout;
        public TextView welfareText1;
        public TextView welfareText3;
        public TextView welfareTimeText2;

        MealViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            this.root = itemView;
            cardLayout = itemView.findViewById(R.id.layout_set_menu_card);
            itemLayout = itemView.findViewById(R.id.rl_menu_item);
            nameText = itemView.findViewById(R.id.tvSealMenuName);
            pricePerDayText = itemView.findViewById(R.id.tvPricePerDay);
            actualPriceText = itemView.findViewById(R.id.tvPriceActual);
            originalPriceText = itemView.findViewById(R.id.tvOriginal);
            yuanText = itemView.findViewById(R.id.tvYuan);
            badgeImage = itemView.findViewById(R.id.tvBadge);
            topIncreaseView = itemView.findViewById(R.id.menuTopIncreaseView);
            bottomIncreaseView = itemView.findViewById(R.id.menuBottomIncreaseView);
            dividerLine = itemView.findViewById(R.id.viewLine);

            welfareLayout = itemView.findViewById(R.id.layout_welfare);
            welfareText1 = itemView.findViewById(R.id.tv_welfare_1);
            welfareTimeText2 = itemView.findViewById(R.id.tv_welfare_time_2);
            welfareText3 = itemView.findViewById(R.id.tv_welfare_3);
        }

        void bind(GoodsResponseDto meal) {
            if (meal == null) {
                return;
            }
            String showName = meal.getGoodsName();
            // Before Lollipop, the name first goes through TextViewUtil.getStringNotTooLong with
            // the name view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showName = TextViewUtil.getStringNotTooLong(nameText, showName);
            }
            nameText.setText(showName);

            // An empty daily price, or the value "N", clears the per-day text; otherwise a daily
            // price of "3.3" reads "¥ 3.3/天".
            if (TextUtils.isEmpty(meal.getGoodsDailyPrice()) || "N".equals(meal.getGoodsDailyPrice())) {
                pricePerDayText.setText("");
            } else {
                pricePerDayText.setText("¥ " + meal.getGoodsDailyPrice() + "/天");
            }

            if (!meal.getInActivity()) {
                //没有促销活动
                originalPriceText.setText("");
                originalPriceText.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);

                String orginPrice;
                // A price of 100 or more, on an item whose id isn't -100, is shown as the price
                // divided by 100. Smaller prices, and the item with id -100, go through
                // AmountUtils.fen2yuan instead.
                if (meal.getGoodsOrgPrice() >= 100 && meal.getId() != -100) {
                    orginPrice = String.valueOf(meal.getGoodsOrgPrice() / 100);
                } else {
                    orginPrice = AmountUtils.fen2yuan(meal.getGoodsOrgPrice());
                }

                actualPriceText.setText(orginPrice);
            } else {
                //有活动
                String orginPrice;
                String realPrice;
                if (meal.getGoodsOrgPrice() >= 100 && meal.getId() != -100) {
                    orginPrice = String.valueOf(meal.getGoodsOrgPrice() / 100);
                } else {
                    orginPrice = AmountUtils.fen2yuan(meal.getGoodsOrgPrice());
                }
                if (meal.getGoodsRealPrice() >= 100 && meal.getId() != -100) {
                    realPrice = String.valueOf(meal.getGoodsRealPrice() / 100);
                } else {
                    realPrice = AmountUtils.fen2yuan(meal.getGoodsRealPrice());
                }
                // Both strings are compared as numbers. If the real price is not lower, the
                // original text shows the real price and the divider stays hidden, so only a real
                // discount gets the divider. For example, a real "15" against an original "19"
                // shows the divider and "￥ 19" above "15".
                if (Double.valueOf(realPrice) >= Double.valueOf(orginPrice)) {
                    dividerLine.setVisibility(View.GONE);
                    orginPrice = realPrice;
                } else {
                    dividerLine.setVisibility(View.VISIBLE);
                }
                originalPriceText.setText("￥ " + orginPrice);
                originalPriceText.setVisibility(View.VISIBLE);
                actualPriceText.setText(realPrice);
            }

            // A non-empty icon string is parsed as a Uri and shown; otherwise the badge is hidden,
            // so a recycled row loses an old badge.
            if (!TextUtils.isEmpty(meal.getGoodsIcon())) {
                Uri uri = Uri.parse(meal.getGoodsIcon());
                badgeImage.setImageURI(uri);
                badgeImage.setVisibility(View.VISIBLE);
            } else {
                badgeImage.setVisibility(View.GONE);
            }
        }

        void setSelected(boolean isRecommend) {
            //选中状态
            itemLayout.setBackgroundResource(R.drawable.transaction_shape_seal_menu_item_selected);
            dividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.basic_white));
            nameText.setTextColor(ContextCompat.getColor(context, R.color.basic_white));
            pricePerDayText.setTextColor(ContextCompat.getColor(context, R.color.basic_white));
            actualPriceText.setTextColor(ContextCompat.getColor(context, R.color.basic_white));
            originalPriceText.setTextColor(ContextCompat.getColor(context, R.color.basic_white));
            yuanText.setTextColor(ContextCompat.getColor(context, R.color.basic_white));
            // INVISIBLE keeps the spacers' space in the layout for a recommended item, while GONE
            // removes it.
            if (isRecommend) {
                topIncreaseView.setVisibility(View.INVISIBLE);
                bottomIncreaseView.setVisibility(View.INVISIBLE);
            } else {
                topIncreaseView.setVisibility(View.GONE);
                bottomIncreaseView.setVisibility(View.GONE);
            }
        }

        void setUnselected() {
            //未选中状态
            itemLayout.setBackgroundResource(R.drawable.transaction_shape_seal_menu_item_unselected);
            //分隔线
            dividerLine.setBackgroundColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_price_original));
            //商品名称
            nameText.setTextColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_name));
            //金额每天
            pricePerDayText.setTextColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_price_per_day));
            //实际金额
            actualPriceText.setTextColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_price_actual));
            //原价
            originalPriceText.setTextColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_price_original));
            //¥符号
            yuanText.setTextColor(ContextCompat.getColor(context, R.color.transaction_text_color_set_menu_unchecked_price_original));
            // Unselected rows always drop the spacers, whatever the recommend flag.
            topIncreaseView.setVisibility(View.GONE);
            bottomIncreaseView.setVisibility(View.GONE);
        }
    }

}
