/*
 * Shows OrderBean records in a RecyclerView as one card per order, with its name, time, status,
 * price, type label and an optional share button. onBindViewHolder fills each card and passes taps
 * to the OrderActionListener set by the caller. Share taps are gated by shareInProgress, a flag
 * shared by all rows: the first tap sets it, and later taps only show a toast until the caller
 * calls resetShareLock. setOrders swaps the list without notifying, so the caller must refresh the
 * adapter.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.bean.OrderBean;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyViewHolder> {

    /**
     * Shared by every row, not kept per order, so one pending share blocks sharing from any card.
     */
    private boolean shareInProgress = false;
    private Context context;
    private List<OrderBean> orders;
    private OrderActionListener listener;

    public interface OrderActionListener {
        void onOrderClick(OrderBean order);
        void onShareClick(String shareCode);
    }

    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public OrderListAdapter(Context context, List<OrderBean> orders) {
        this.orders = orders;
        this.context = context;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_order_list_new_process, parent, false));
    }

    // 重置分享锁
    public void resetShareLock() {
        shareInProgress = false;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // 获取订单数据
        OrderBean order = orders.get(position);


        // A null entry leaves the recycled holder showing whatever it last displayed.
        if (order == null) return;

        // 设置商品名称和数量
        if (order.getGoodsSum() > 1) {
            // When there is more than one item the count is appended, so name Pad with sum 3 shows
            // as "Pad x3".
            holder.tvOrderName.setText(String.format("%s x%s", order.getGoodsName(), order.getGoodsSum()));
        } else {
            holder.tvOrderName.setText(order.getGoodsName());
        }

        // 设置订单时间
        holder.tvOrderTime.setText(order.getOrderTime());

        // 设置状态描述
        holder.tvOrderStatus.setText(order.getOrderStatusStr());

        // 设置订单价格
        Long price = Long.valueOf((long) order.getOrderPrice());
        // Stays 0.00 if the conversion throws; the error is only printed.
        String changeF2Y = "0.00";
        try {
            changeF2Y = AmountUtils.changeF2Y(price);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        holder.tvOrderPrice.setText(changeF2Y);

        // The type code is compared as a string. 2 and 5 both show 充值, and any code not listed
        // shows 新增.
        switch (String.valueOf(order.getBizType())) {
            case "2":
                holder.tvOrderType.setText("充值");
                break;
            case "3":
                holder.tvOrderType.setText("升级");
                break;
            case "5":
                holder.tvOrderType.setText("充值");
                break;
            case "1":
                holder.tvOrderType.setText("续费");
                break;
            default:
                holder.tvOrderType.setText("新增");
                break;
        }

        // These six status codes get the gray card and red status text; every other code gets the
        // blue style.
        if (order.getOrderStatus() == 4
                || order.getOrderStatus() == 6
                || order.getOrderStatus() == 7
                || order.getOrderStatus() == 8
                || order.getOrderStatus() == 12
                || order.getOrderStatus() == 14) {
            holder.tvOrderType.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_oval_order_state_gray));
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.transaction_text_color_purchase_describe_red));
            holder.parentView.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_order_item_gray));
        } else {
            holder.tvOrderType.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_oval_order_state_blue));
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.transaction_text_color_purchase_describe));
            holder.parentView.setBackground(context.getResources().getDrawable(R.drawable.transaction_bg_order_item_blue));
        }


        // A new listener is set on each bind, so a tap reports the order bound now and not the one
        // the holder was first built for.
        holder.rootView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (listener != null) {
                    listener.onOrderClick(order);
                }
            }
        });

        // 设置分享按钮
        if (order.getShareStatus() == 1) {
            holder.tvShare.setVisibility(View.VISIBLE);
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While locked, a tap only shows 请稍候 and nothing reaches the listener.
                    if (shareInProgress) {
                        ToastHelper.show("请稍候");
                        return;
                    }
                    // 锁定分享，直到调用 resetShareLock
                    shareInProgress = true;

                    if (listener != null) {
                        String shareCode = order.getShareCode();
                        // An empty or null share code is not passed on.
                        if(!TextUtils.isEmpty(shareCode)){
                            listener.onShareClick(shareCode);
                        }
                    }
                }
            });
        } else {
            // A hidden button may keep a listener from an earlier bind, but a GONE view receives
            // no taps.
            holder.tvShare.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.parent_view)
        ConstraintLayout parentView;
        @BindView(R2.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R2.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R2.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R2.id.tv_order_name)
        TextView tvOrderName;
        @BindView(R2.id.tv_order_money_num)
        TextView tvOrderPrice;
        @BindView(R2.id.tv_share)
        TextView tvShare;

        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
