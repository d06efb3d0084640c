/*
 * Shows tariff packages in a RecyclerView as rows of three kinds: recommended packages, normal
 * packages and one "more" row. setPackages supplies a display list and a full list, and
 * getItemCount and getItemViewType compare their sizes. When the full list has more than three
 * entries and the display list is shorter, an extra "more" row is added. onCreateViewHolder
 * inflates a layout per view type, and onBindViewHolder fills the name, free extras, prices,
 * selection mark and activity strip from the display list. Row taps and "more" taps go to the
 * OnPackageClickListener set through setListener.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.TariffPackageInfo;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;

import java.util.List;

/**
 * 云机套餐列表的adapter
 */
public class PurchasePadAdapter extends RecyclerView.Adapter {

    //选中项角标
    private int selectedPosition = -1;
    //存储的套餐信息列表
    private List<TariffPackageInfo> displayPackages, allPackages;
    //上下文对象
    private Context context;

    /**
     * Receives row and more taps; it is null until setListener is called, and row taps are dropped
     * while it is null.
     */
    private OnPackageClickListener listener;
    /**
     * Row whose top band is painted gray among normal rows; as an int field it starts at 0, so row
     * 0 counts as highlighted until setHighlightPosition changes it.
     */
    private int highlightPosition;


    /**
     * The context is kept for inflating rows, and for the screen width and dp conversion used by
     * the more row.
     */
    public PurchasePadAdapter(Context context) {
        this.context = context;
    }

    //设置选中项角标
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; the caller must notify the adapter for the check icons to redraw.
        // The starting value -1 matches no row, so nothing is checked at first.
        this.selectedPosition = selectedPosition;
    }

    //赋值套餐列表
    public void setPackages(List<TariffPackageInfo> displayPackages, List<TariffPackageInfo> allPackages) {
        // Both lists are kept by reference, so later changes made to them by the caller, or by
        // appendPackages, are what the adapter shows after the next refresh.
        this.displayPackages = displayPackages;
        this.allPackages = allPackages;
        notifyDataSetChanged();
    }

    //更新列表
    public void appendPackages(List<TariffPackageInfo> packages) {
        // Adds to the display list only, which is the same list object passed to setPackages,
        // while allPackages stays as is. With a full list of 10 and a display list of 3, appending
        // 7 gives 10 rows and no more row. With no display list set, only the refresh happens.
        if (displayPackages != null)
            displayPackages.addAll(packages);
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Rlog.d("viewType", "viewType" + viewType);
        // View types come from getItemViewType: 0 is recommended, 1 is normal and 2 is more.
        // getItemViewType returns no other value, so the null fallback below is not reached
        // through it.
        switch (viewType) {
            case 0:
                View recommendView = LayoutInflater.from(context).inflate(R.layout.transaction_item_add_pad_package_recommend, parent, false);
                return new RecommendViewHolder(recommendView);
            case 1:
                View normalView = LayoutInflater.from(context).inflate(R.layout.transaction_item_add_pad_package_normal, parent, false);
                return new NormalViewHolder(normalView);
            case 2:
                View moreView = LayoutInflater.from(context).inflate(R.layout.transaction_item_add_pad_package_more, parent, false);
                // The more row is sized by hand to the full screen width and a height of 24 dp,
                // replacing the layout params set by inflation.
                float width = DisplayUtil.getScreenWidth(context);
                moreView.setLayoutParams(new ViewGroup.LayoutParams((int) width, DpToPxUtil.dip2px(context, 24)));
                return new MoreViewHolder(moreView);
        }
        return null;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, chosen by view type, decides which branch fills the row; the more
        // branch reads no package data.
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;

            //如果展示套餐列表为空或者套餐集合中没有该索引对应的套餐时直接返回
            if (displayPackages == null) {
                return;
            }
            // A bound position can lie past the end of the display list when getItemCount uses the
            // full list's size, so such rows stay unfilled.
            if (displayPackages.size() <= position) {
                return;
            }
            //获取索引对应套餐
            TariffPackageInfo tariffPackageInfo = displayPackages.get(position);

            // A row shows the checked icon only when its position equals selectedPosition; every
            // other row is reset to the unchecked icon, which matters because holders are reused.
            if (selectedPosition == position) {
                recommendHolder.iv_package_selected.setImageResource(R.drawable.transaction_icon_package_selected);
            } else {
                recommendHolder.iv_package_selected.setImageResource(R.drawable.transaction_icon_package_select_normal);
            }
            recommendHolder.tv_package_name.setText(tariffPackageInfo.getmGoodsName());

            //组合赠送红豆时长
            StringBuffer sbFree = new StringBuffer();
            // An amount of 50 produces "送50红豆  ", with two trailing spaces before any pad time
            // text that follows.
            if (tariffPackageInfo.getmRbcAmount() != 0) {
                sbFree.append("送").append(tariffPackageInfo.getmRbcAmount()).append("红豆  ");
            }
            if (!"".equals(tariffPackageInfo.getPadTime())) {
                sbFree.append(tariffPackageInfo.getPadTime());
            }

            String strFree = sbFree.toString();
            //赠送红豆和赠送天数都为空时，不展示赠送内容
            if (strFree.isEmpty()) {
                recommendHolder.tv_package_free.setVisibility(View.GONE);
            } else {
                recommendHolder.tv_package_free.setVisibility(View.VISIBLE);
                recommendHolder.tv_package_free.setText(strFree);
            }
            // The current price is divided by 100 as a float, so 1990 shows as 19.9 and 2000 as
            // 20.0, with no currency sign.
            recommendHolder.tv_package_price_discount.setText(String.valueOf(tariffPackageInfo.getmGoodsPrice() / 100f));
            // An original price of 0 hides the struck-through price; any other value is shown
            // unscaled with a ￥ prefix.
            if (tariffPackageInfo.getmOriginalGoodsPrice() == 0) {
                recommendHolder.tv_package_price_normal.setVisibility(View.GONE);
            } else {
                recommendHolder.tv_package_price_normal.setVisibility(View.VISIBLE);
                recommendHolder.tv_package_price_normal.setText("￥" + tariffPackageInfo.getmOriginalGoodsPrice());
                // setFlags replaces the paint's flag set with the strike-through flag, drawing a
                // line through the original price.
                recommendHolder.tv_package_price_normal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            //活动条
            if (!StringUtil.isEmpty(tariffPackageInfo.getGoodIcon())) {
                // Recommended rows color their top band by row index rather than by
                // highlightPosition: gray on row 0, white elsewhere. With an icon, both the band
                // and the icon are shown. Without one, the band shows only on row 0 and the icon
                // is hidden.
                if (position == 0) {
                    recommendHolder.recommend_normal_padding_top.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else {
                    recommendHolder.recommend_normal_padding_top.setBackgroundColor(Color.WHITE);
                }
                recommendHolder.recommend_normal_padding_top.setVisibility(View.VISIBLE);
                recommendHolder.recommend_iv.setVisibility(View.VISIBLE);
                recommendHolder.recommend_iv.setImageURI(Uri.parse(tariffPackageInfo.getGoodIcon()));
            } else {
                if (position == 0) {
                    recommendHolder.recommend_normal_padding_top.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    recommendHolder.recommend_normal_padding_top.setVisibility(View.VISIBLE);
                } else {
                    recommendHolder.recommend_normal_padding_top.setVisibility(View.GONE);
                }
                recommendHolder.recommend_iv.setVisibility(View.GONE);
            }
            // A new listener is created on each bind and captures that bind's position, so the
            // reported index is the one used when the row was last bound.
            recommendHolder.recommend_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

            // The first row hides its divider; every other recommended row shows it.
            if (position == 0) {
                recommendHolder.ll_divider.setVisibility(View.GONE);
            } else {
                recommendHolder.ll_divider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof NormalViewHolder) {
            // Filled like a recommended row, except that the top band follows highlightPosition
            // instead of row 0, the click target is normal_item, and the divider is not touched.
            NormalViewHolder normalHolder = (NormalViewHolder) holder;

            //如果展示套餐列表为空或者套餐集合中没有该索引对应的套餐时直接返回
            if (displayPackages == null) {
                return;
            }
            if (displayPackages.size() <= position) {
                return;
            }
            //获取索引对应套餐
            TariffPackageInfo tariffPackageInfo = displayPackages.get(position);

            normalHolder.tv_package_name.setText(tariffPackageInfo.getmGoodsName());

            //组合赠送红豆时长
            StringBuffer sbFree = new StringBuffer();
            if (tariffPackageInfo.getmRbcAmount() != 0) {
                sbFree.append("送").append(tariffPackageInfo.getmRbcAmount()).append("红豆  ");
            }
            if (!"".equals(tariffPackageInfo.getPadTime())) {
                sbFree.append(tariffPackageInfo.getPadTime());
            }

            String strFree = sbFree.toString();
            //赠送红豆和赠送天数都为空时，不展示赠送内容
            if (strFree.isEmpty()) {
                normalHolder.tv_package_free.setVisibility(View.GONE);
            } else {
                normalHolder.tv_package_free.setVisibility(View.VISIBLE);
                normalHolder.tv_package_free.setText(strFree);
            }
            normalHolder.tv_package_price_discount.setText(String.valueOf(tariffPackageInfo.getmGoodsPrice() / 100f));
            if (tariffPackageInfo.getmOriginalGoodsPrice() == 0) {
                normalHolder.tv_package_price_normal.setVisibility(View.GONE);
            } else {
                normalHolder.tv_package_price_normal.setVisibility(View.VISIBLE);
                normalHolder.tv_package_price_normal.setText("￥" + tariffPackageInfo.getmOriginalGoodsPrice());
                normalHolder.tv_package_price_normal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            //活动条
            if (!StringUtil.isEmpty(tariffPackageInfo.getGoodIcon())) {
                // The band is gray when this row is the highlighted one and white otherwise; the
                // icon is shown whenever the package has one.
                if (highlightPosition == position) {
                    normalHolder.recommend_normal_padding_top.setBackgroundColor(Color.parseColor("#e7e7e7"));
                } else {
                    normalHolder.recommend_normal_padding_top.setBackgroundColor(Color.WHITE);
                }
                normalHolder.recommend_iv.setVisibility(View.VISIBLE);
                normalHolder.recommend_iv.setImageURI(Uri.parse(tariffPackageInfo.getGoodIcon()));
            } else {
                // Without an icon, the band is shown in gray only on the highlighted row and is
                // hidden on the others.
                if (highlightPosition == position) {
                    normalHolder.recommend_normal_padding_top.setBackgroundColor(Color.parseColor("#e7e7e7"));
                    normalHolder.recommend_normal_padding_top.setVisibility(View.VISIBLE);
                } else {
                    normalHolder.recommend_normal_padding_top.setVisibility(View.GONE);
                }
                normalHolder.recommend_iv.setVisibility(View.GONE);
            }
            if (selectedPosition == position) {
                normalHolder.iv_package_selected.setImageResource(R.drawable.transaction_icon_package_selected);
            } else {
                normalHolder.iv_package_selected.setImageResource(R.drawable.transaction_icon_package_select_normal);
            }

            normalHolder.normal_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Rlog.d("itemClick", "itemClick" + position);
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });

        } else if (holder instanceof MoreViewHolder) {
            MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
            // Taps for which ClickUtil.isFastDoubleClick returns true stop here, before
            // onMoreClick is called.
            moreViewHolder.moreItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    listener.onMoreClick();
                }
            });

        }
    }

    /**
     * 获取条目数量
     */
    @Override
    public int getItemCount() {

        // Missing lists count as zero, so before setPackages there are no rows. With three or
        // fewer packages, each one in the full list is a row, whatever the display list holds.
        // Above three, the count is the full size once everything is displayed, and otherwise the
        // displayed rows plus one more row: a full list of 8 with 3 displayed gives 4 rows, and 8
        // displayed gives 8.
        int allCount = allPackages != null ? allPackages.size() : 0;
        int displayCount = displayPackages != null ? displayPackages.size() : 0;
        if (allCount > 3) {
            return allCount == displayCount ? allCount : displayCount + 1;
        }
        return allCount;
    }

    /**
     * 获取条目类型
     */
    @Override
    public int getItemViewType(int position) {
        // Type 2 is returned only at position 3, and only when more than three packages exist and
        // not all of them are displayed. For a full list of 8 with 3 displayed, that is the fourth
        // row, matching the extra row counted in getItemCount.
        int allCount = allPackages != null ? allPackages.size() : 0;
        int displayCount = displayPackages != null ? displayPackages.size() : 0;
        if (allCount > 3) {
            if (displayCount != allCount && position == 3) {
                return 2;
            }
            // Once the more row is ruled out, a missing or empty display list makes every row
            // normal.
            if (displayPackages == null || displayPackages.isEmpty()) {
                return 1;
            }
            //取出推荐数据
            String recommendTip = displayPackages.size() > position ? displayPackages.get(position).getGoodRecommend() : "";
            if (TextUtils.isEmpty(recommendTip)) {
                return 1;
            }
            // Only the exact string "1" marks a recommended row; any other non-empty tip gives a
            // normal row.
            if ("1".equals(recommendTip)) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // With three or fewer packages there is no more row, and the same tip test picks
            // recommended or normal.
            if (displayPackages == null) {
                return 1;
            }
            //取出推荐数据
            String recommendTip = displayPackages.size() > position ? displayPackages.get(position).getGoodRecommend() : "";
            if (TextUtils.isEmpty(recommendTip)) {
                return 1;
            }
            if ("1".equals(recommendTip)) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    /**
     * 设置高亮位置
     * @param i 需要显示高亮的位置
     */
    public void setHighlightPosition(int i) {
        // Only stores the index; nothing is refreshed here, so the caller must notify the adapter.
        this.highlightPosition=i;
    }

    /**
     * 推荐ViewHolder
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_package_selected)
        ImageView iv_package_selected;
        @BindView(R.id.tv_package_name)
        TextView tv_package_name;
        @BindView(R.id.tv_package_free)
        TextView tv_package_free;
        @BindView(R.id.tv_package_price_discount)
        TextView tv_package_price_discount;
        @BindView(R.id.tv_package_price_normal)
        TextView tv_package_price_normal;
        @BindView(R.id.recommend_normal_padding_top)
        LinearLayout recommend_normal_padding_top;
        @BindView(R.id.recommend_iv)
        SimpleDraweeView recommend_iv;
        @BindView(R.id.recommend_item)
        RelativeLayout recommend_item;
        @BindView(R.id.ll_divider)
        ImageView ll_divider;


        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 普通viewHolder
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_package_selected)
        ImageView iv_package_selected;
        @BindView(R.id.tv_package_name)
        TextView tv_package_name;
        @BindView(R.id.tv_package_free)
        TextView tv_package_free;
        @BindView(R.id.tv_package_price_discount)
        TextView tv_package_price_discount;
        @BindView(R.id.tv_package_price_normal)
        TextView tv_package_price_normal;
        @BindView(R.id.recommend_normal_padding_top)
        LinearLayout recommend_normal_padding_top;
        @BindView(R.id.recommend_iv)
        SimpleDraweeView recommend_iv;
        @BindView(R.id.normal_item)
        RelativeLayout normal_item;
        @BindView(R.id.ll_divider)
        ImageView ll_divider;

        /**
         * Bound the same way as the recommended holder, but the clickable container comes from
         * normal_item.
         */
        NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 查看更多viewHolder
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_item)
        LinearLayout moreItem;

        /**
         * Binds only the more_item container, whose click listener is set in onBindViewHolder.
         */
        MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 点击回调接口
     */
    public interface OnPackageClickListener {
        //更多按钮调用方法
        void onMoreClick();

        //item调用方法
        public void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; rows that are already bound use the new one, because their
     * click handlers read this field at click time.
     */
    public void setListener(OnPackageClickListener listener) {
        this.listener = listener;
    }
}
