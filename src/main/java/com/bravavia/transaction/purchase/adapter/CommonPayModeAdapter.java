/*
 * Lists payment modes in a BaseAdapter, one recycled row per PayMode. Each row shows a remote icon
 * and name, a chosen or un-chosen mark, and a divider on every row but the last. Only the
 * "RF_WALLET" row shows the wallet balance, and in mode 1 a savings tip appears for auto-renewal
 * modes. Selection, balance and mode live in adapter fields. The setters only store values, so the
 * caller must call notifyDataSetChanged for rows to show them.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;

import java.util.List;

public class CommonPayModeAdapter extends BaseAdapter {
    private Context context;
    private List<PayMode> payModes;
    /**
     * -1 matches no position, so every row shows the un-chosen mark until a caller selects one.
     */
    private int selectedIndex = -1;
    /**
     * Stored as an int and divided by 100 when shown, for example 1250 shows as 12.5.
     */
    private int balance = 0;
    /**
     * The three-argument constructor leaves this at 0; only the value 1 turns on the savings-tip
     * logic in getView.
     */
    private int mode = 0;

    public CommonPayModeAdapter(Context context, List<PayMode> payModes, int balance) {
        this.context = context;
        this.payModes = payModes;
        this.balance = balance;
    }

    public CommonPayModeAdapter(Context context, List<PayMode> payModes, int balance, int mode) {
        this.context = context;
        this.payModes = payModes;
        this.balance = balance;
        this.mode = mode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    class ViewHolder {
        @BindView(R2.id.pay_icon)
        SimpleDraweeView pay_icon;

        @BindView(R2.id.pay_options)
        TextView pay_options;

        @BindView(R2.id.balance)
        TextView wallet_balance;

        @BindView(R2.id.pay_mode_choose)
        ImageView pay_mode_choose;

        @BindView(R2.id.divider_view)
        ImageView divider_view;

        @BindView(R2.id.save_money)
        TextView save_money;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return payModes.size();
    }

    @Override
    public Object getItem(int position) {
        return payModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when there is nothing to recycle; the holder rides in the view's
        // tag so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transaction_layout_pay_options, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        loadPayIcon(payModes.get(position).getPayModePhoto(), viewHolder.pay_icon);
        viewHolder.pay_options.setText(payModes.get(position).getPayTypeName());

        // For example, with three modes, rows 0 and 1 show a divider and row 2 hides it.
        if (position == payModes.size() - 1) {
            viewHolder.divider_view.setVisibility(View.GONE);
        } else {
            viewHolder.divider_view.setVisibility(View.VISIBLE);
        }

        if (selectedIndex == position) {
            viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_choose);
        } else {
            viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_un_choose);
        }

        if ("RF_WALLET".equals(payModes.get(position).getPayModeName())) {
            viewHolder.wallet_balance.setVisibility(View.VISIBLE);
            // The float division keeps fractions, so 1250 gives 12.5 and 100 gives 1.0 after the
            // prefix.
            viewHolder.wallet_balance.setText("￥：" + (float)balance / 100);
        } else {
            viewHolder.wallet_balance.setVisibility(View.GONE);
        }

        if (mode == 1) {
            // The tip shows only when autoRenewal is 1 and tips is non-null; outside mode 1 this
            // block is skipped and save_money keeps its layout visibility.
            if (payModes.get(position).getAutoRenewal() == 1 && payModes.get(position).getTips() != null) {
                viewHolder.save_money.setText(payModes.get(position).getTips());
                viewHolder.save_money.setVisibility(View.VISIBLE);
            } else {
                viewHolder.save_money.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private void loadPayIcon(String url, ImageView mImage) {
        // The call dispatches to SimpleDraweeView's override of setImageURI for pay_icon, which
        // loads the image from the parsed URI.
        Uri uri = Uri.parse(url);
        mImage.setImageURI(uri);
    }

}
