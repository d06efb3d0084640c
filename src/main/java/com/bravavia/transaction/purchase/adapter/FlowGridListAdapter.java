/*
 * Renders data-plan choices in a RecyclerView. Each FlowBean row shows its data volume, its price
 * followed by 元, and an optional corner icon. The row whose index equals selectedPosition gets an
 * accent text color and a red-edged background. Taps on a row go from its MyViewHolder to the
 * OnItemClickListener as the row's layout position.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.FlowBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * description：流量充值-充值规格
 */
public class FlowGridListAdapter extends RecyclerView.Adapter<FlowGridListAdapter.MyViewHolder> {
    private Context context;
    private List<FlowBean> flowBeans;
    /**
     * Index of the highlighted row, compared with each bound position in onBindViewHolder.
     */
    private int selectedPosition;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the most recently formatted price, written during each bind before the price label is
     * set.
     */
    private String priceText;

    @Override
    public FlowGridListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlowGridListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_flow_charge_view, parent, false));
    }

    @Override
    public void onBindViewHolder(FlowGridListAdapter.MyViewHolder holder, final int position) {
        final FlowBean flowBean = flowBeans.get(position);
        // Volumes below 1024 are shown unchanged in M, so 512 gives "512M". From 1024 up they are
        // divided by 1024 and truncated to a whole number, so 1536 / 1024 = 1.5 gives "1G" and
        // 2048 gives "2G". Dividing by a power of two always yields a terminating decimal, so
        // BigDecimal.divide without a scale does not throw here.
        if (flowBean.getGoodsFlow().compareTo(1024) < 0) {
            holder.contentText.setText(flowBean.getGoodsFlow() + "M");
        } else {
            holder.contentText.setText(BigDecimal.valueOf(flowBean.getGoodsFlow()).divide(new BigDecimal(1024)).intValue() + "G");
        }
        // The price is cast to long and formatted by AmountUtils.changeF2Y. A thrown exception is
        // only printed, and the label is still set with the 元 suffix.
        Long discountPrice = (long) flowBean.getGoodsPrice();
        try {
            priceText = AmountUtils.changeF2Y(discountPrice);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        holder.originalPriceText.setText(priceText + "元");
        // Selected and unselected rows differ only in text color and border drawable. In both, the
        // icon is hidden when getGoodsIcon() equals the empty string and otherwise loaded from
        // that URI. Every value is set in each branch because a recycled holder keeps its last
        // state.
        if (selectedPosition == position) {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.brivitor_accent));
            holder.iconView.setVisibility(View.VISIBLE);
            if ("".equals(flowBean.getGoodsIcon())) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageURI(Uri.parse(flowBean.getGoodsIcon()));
            }
            holder.rootView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_red);
        } else {
            holder.contentText.setTextColor(context.getResources().getColor(R.color.text_title_general));
            if ("".equals(flowBean.getGoodsIcon())) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageURI(Uri.parse(flowBean.getGoodsIcon()));
            }

            holder.rootView.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
        }
    }


    @Override
    public int getItemCount() {
        return flowBeans.size();
    }

    /**
     * Looks up the row's three views once and forwards taps on the whole row to
     * onItemClickListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View rootView;
        final TextView contentText;
        final TextView originalPriceText;
        final SimpleDraweeView iconView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            contentText = (TextView) itemView.findViewById(R.id.tv_flow_content);
            originalPriceText = (TextView) itemView.findViewById(R.id.tv_flow_original_price);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_corner_flow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's current place in the layout rather than the
                // position it was bound at.
                onItemClickListener.onItemClick(getLayoutPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
