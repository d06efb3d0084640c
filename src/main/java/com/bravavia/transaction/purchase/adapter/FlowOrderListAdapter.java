/*
 * Lists data-plan orders in a RecyclerView, showing status, goods name, recharge phone, creation
 * time and order id for each OrderConfirmBean. An order with status "1" gets an orange marker and
 * a pay button that reports the row position to OnOrderPayClickListener. Every other status gets a
 * blue marker, black status text and no button.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bravavia.basic.FlowOrderConstant;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.OrderConfirmBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

/**
 * description：流量订单列表
 */
public class FlowOrderListAdapter extends RecyclerView.Adapter<FlowOrderListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Orders backing the rows; the list's size is the item count.
     */
    private List<OrderConfirmBean> orders;
    private OnOrderPayClickListener listener;

    @Override
    public FlowOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlowOrderListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_flow_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FlowOrderListAdapter.MyViewHolder holder, final int position) {
        OrderConfirmBean order = orders.get(position);
        // The status string is parsed as an integer and used as an index into
        // FLOW_ORDER_STATUS_STRING. A non-numeric status throws NumberFormatException, and a
        // number outside the array throws ArrayIndexOutOfBoundsException.
        holder.statusText.setText(FlowOrderConstant.FLOW_ORDER_STATUS_STRING[Integer.parseInt(order.getOrderStatus())]);
        holder.goodsNameText.setText(order.getGoodsName());
        holder.phoneText.setText(order.getRechargePhone());
        holder.dateText.setText(order.getCreateTime());
        holder.serialText.setText(order.getOrderId());
        // Both branches set the marker, text color, button and tip visibility, since a recycled
        // holder may still carry the other branch's state.
        if ("1".equals(order.getOrderStatus())) {
            holder.stateColorView.setBackgroundResource(R.drawable.transaction_bg_fillet_half_orange);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.brivitor_accent));
            holder.payButton.setVisibility(View.VISIBLE);
            holder.paySuccessTipText.setVisibility(View.GONE);
            // A new listener replaces the previous one on each bind. It captures the bound
            // position, so the callback receives the index the row had when it was last bound.
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickUtil.isFastDoubleClick judges too quick are dropped, so a
                    // rapid double tap reports only one click.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPayClick(position);
                    }
                }
            });
        } else {
            holder.stateColorView.setBackgroundResource(R.drawable.transaction_bg_fillet_half_blue);
            holder.statusText.setTextColor(Color.BLACK);
            holder.payButton.setVisibility(View.GONE);
            // The success tip is made visible for status "2" and hidden for other statuses.
            if ("2".equals(order.getOrderStatus())) {
                holder.paySuccessTipText.setVisibility(View.VISIBLE);
            } else {
                holder.paySuccessTipText.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Holds one order row's views. They are looked up once in the constructor and reused on every
     * bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView serialText;
        final TextView buyTypeText;
        final TextView dateText;
        final TextView phoneText;
        final Button payButton;
        final TextView statusText;
        final TextView paySuccessTipText;
        final TextView goodsNameText;
        final View stateColorView;

        public MyViewHolder(View view) {
            super(view);
            serialText = (TextView) view.findViewById(R.id.item_serial);
            buyTypeText = (TextView) view.findViewById(R.id.tv_buy_type);
            dateText = (TextView) view.findViewById(R.id.item_date);
            phoneText = (TextView) view.findViewById(R.id.tv_recharge_phone);
            payButton = (Button) view.findViewById(R.id.pay_btn);
            statusText = (TextView) view.findViewById(R.id.item_status);
            paySuccessTipText = (TextView) view.findViewById(R.id.tv_pay_success_tip);
            goodsNameText = (TextView) view.findViewById(R.id.tv_buy_set);
            stateColorView = view.findViewById(R.id.state_color_view);
        }
    }

    public interface OnOrderPayClickListener {
        void onPayClick(int position);
    }
}
