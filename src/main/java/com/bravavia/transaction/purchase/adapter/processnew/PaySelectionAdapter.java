/*
 * Lists payment modes in a RecyclerView and lets the user pick one. A row shows a check icon when
 * its pay type name equals selectedPayType. The first accepted click stores that choice, passes
 * the PayMode to every registered listener, empties the listener list, disables further clicks and
 * redraws the rows. In Baidu-only mode, rows whose name lacks "百度" are greyed, and clicks on modes
 * whose code is not "BAIDU_PAY" stop before any listener runs.
 */
package com.bravavia.transaction.purchase.adapter.processnew;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.transaction.R;

import java.util.ArrayList;
import java.util.List;

public class PaySelectionAdapter extends RecyclerView.Adapter {
    private String selectedPayType;
    private List<PayMode> payModes;
    private Context context;
    /**
     * Null listeners are never added. The list is emptied after the first selection, so each
     * listener fires at most once.
     */
    private List<PaySelectListener> selectListeners;
    private boolean baiduOnly = false;
    /**
     * Set to false after the first accepted selection; nothing in this class sets it back to true.
     */
    private boolean clickable = true;

    public PaySelectionAdapter(Context context, String defaultSelectedPayId, List<PayMode> payModes, PaySelectListener paySelectListener, boolean isBaiduOnly) {
        selectListeners = new ArrayList<>(2);
        this.baiduOnly = isBaiduOnly;
        this.context = context;
        if (paySelectListener != null) {
            selectListeners.add(paySelectListener);
        }
        // Matched against each mode's pay type name in bindPayMode, not against a mode id.
        this.selectedPayType = defaultSelectedPayId;
        this.payModes = payModes;
    }

    public void addSelectListener(PaySelectListener listener) {
        if (listener != null) {
            selectListeners.add(listener);
        }
    }

    public void clearSelectListeners() {
        selectListeners.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPayModeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindPayMode(((PaySelectionViewHolder) holder), position);
    }

    @NonNull
    public PaySelectionViewHolder createPayModeViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PaySelectionViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_pay_selection, parent, false), baiduOnly);
    }

    public void bindPayMode(@NonNull PaySelectionViewHolder holder, final int position) {
        if (this.payModes == null) {
            return;
        }
        if (this.payModes.size() <= position) {
            return;
        }
        PayMode payMode = this.payModes.get(position);
        if (payMode == null) {
            return;
        }
        String payModeName = payMode.getPayModeName();
        String balance = "";
        if ("RF_WALLET".equals(payModeName)) {
            // Only the RF_WALLET mode shows a balance line; the amount is formatted by
            // AmountUtils.fen2yuan. Other modes get an empty description.
            balance = "余额 ¥" + AmountUtils.fen2yuan(payMode.getBalance());
        }
        holder.bind(payMode.getPayModePhoto(),
                payMode.getPayTypeName(),
                balance,
                selectedPayType.equals(payMode.getPayTypeName()) ? R.drawable.transaction_icon_pay_selected : R.drawable.transaction_icon_pay_unselected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickable && payModes != null && position < payModes.size()) {
                    // The selection is stored before the Baidu-only check. In that mode, a click
                    // on another mode still changes selectedPayType, but it runs no listener and
                    // requests no redraw.
                    selectedPayType = payModes.get(position).getPayTypeName();
                    boolean isbbpay = baiduOnly && "BAIDU_PAY".equals(payModes.get(position).getPayModeCode());
                    if (baiduOnly && !isbbpay) {//只有百度支付可用时，其他选项可以点击但是不触发事件
                        return;
                    }
                    clickable = false;//点击之后就不要再点

                    if (selectListeners != null && selectListeners.size() > 0) {
                        for (PaySelectListener listener : selectListeners) {
                            if (listener != null) {
                                listener.onPaySelected(payModes.get(position));
                            }
                        }
                        selectListeners.clear();
                    }
                    // Redraws every row so the check icons follow the new selectedPayType.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payModes == null ? 0 : payModes.size();
    }

    static class PaySelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.icon_select_state)
        ImageView imgSelection;
        @BindView(R.id.icon_pay_way)
        SimpleDraweeView imageIcon;
        @BindView(R.id.tv_pay_desc)
        TextView tvPayDesc;
        private boolean baiduOnly = false;

        PaySelectionViewHolder(@NonNull View itemView, boolean isBaiduOnly) {
            super(itemView);
            this.baiduOnly = isBaiduOnly;
            ButterKnife.bind(this, itemView);
        }

        void bind(String photoUrl, String payTypeName, String balance, int selectionIcon) {
            // SimpleDraweeView loads the icon from the parsed URI.
            imageIcon.setImageURI(Uri.parse(photoUrl));
            tvPayWay.setText(payTypeName);
            imgSelection.setImageResource(selectionIcon);
            // In Baidu-only mode, rows are told apart by whether the display name contains "百度".
            // The click handler uses the mode code instead.
            if (this.baiduOnly && payTypeName.contains("百度")) {
                tvPayDesc.setText("暂支持百度钱包");
            } else {
                tvPayDesc.setText(balance);
            }

            // Greys both texts for non-Baidu rows in Baidu-only mode, and otherwise sets the
            // normal dark colour. Both colours are set every time because holders are reused
            // between rows.
            if (this.baiduOnly && !payTypeName.contains("百度")) {
                tvPayWay.setTextColor(Color.parseColor("#9B9B9B"));
                tvPayDesc.setTextColor(Color.parseColor("#9B9B9B"));
            } else {
                tvPayWay.setTextColor(Color.parseColor("#434343"));
                tvPayDesc.setTextColor(Color.parseColor("#434343"));
            }
        }
    }

    public interface PaySelectListener {
        void onPaySelected(PayMode payMode);
    }
}
