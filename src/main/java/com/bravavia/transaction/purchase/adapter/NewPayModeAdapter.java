/*
 * Supplies list rows for PayMode entries, one row per entry, each showing an icon, a type name and
 * a chosen or unchosen mark. The caller sets the chosen row with setSelectedPosition and the
 * wallet amount with setWalletBalance. Both are read only in getView, so they show on the next
 * redraw. Rows are reused through a ViewHolder kept as the convertView tag.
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

public class NewPayModeAdapter extends BaseAdapter {
    private Context context;
    private List<PayMode> payModes;
    /**
     * -1 matches no position, so no row is marked until a selection is set.
     */
    private int selectedPosition = -1;
    //余额
    private int walletBalance = 0;
    //是否是续费
    private int renewalMode = 0;

    public NewPayModeAdapter(Context context, List<PayMode> payModes, int balance) {
        this.context = context;
        this.payModes = payModes;
        this.walletBalance = balance;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setWalletBalance(int balance) {
        this.walletBalance = balance;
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
        // A row is inflated only when there is no recycled view; otherwise the holder saved in the
        // tag is reused, so a value from an earlier entry stays on the view unless it is set again
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.transaction_item_pay_mode, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String payIcon = payModes.get(position).getPayModePhoto();
        loadPayIcon(payIcon, viewHolder.pay_icon);
        viewHolder.pay_options.setText(payModes.get(position).getPayTypeName());

        if (selectedPosition == position) {
            viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_choose);
        } else {
            viewHolder.pay_mode_choose.setImageResource(R.drawable.basic_icon_un_choose);
        }
        //钱包余额显示
        String payMode = payModes.get(position).getPayModeName();
        // Only the entry named RF_WALLET shows the balance, and a null name just hides it. The
        // stored amount is divided by 100, so 1234 shows as ￥：12.34.
        if ("RF_WALLET".equals(payMode)) {
            viewHolder.wallet_balance.setVisibility(View.VISIBLE);
            viewHolder.wallet_balance.setText("￥：" + walletBalance / 100f);
        } else {
            viewHolder.wallet_balance.setVisibility(View.GONE);
        }
        // The tips line is changed only in renewal mode 1, and it is shown only for entries with
        // autoRenewal 1 and non-null tips; other entries in that mode hide it.
        if (renewalMode == 1) {
            if (payModes.get(position).getAutoRenewal() == 1 && payModes.get(position).getTips() != null) {
                viewHolder.save_money.setText(payModes.get(position).getTips());
                viewHolder.save_money.setVisibility(View.VISIBLE);
            } else {
                viewHolder.save_money.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * 加载支付图标
     */
    private void loadPayIcon(String iconPath, ImageView imageView) {
        // The drawee view loads the image from the parsed URI; a null path makes Uri.parse throw.
        imageView.setImageURI(Uri.parse(iconPath));
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills when the row is first inflated.
     */
    class ViewHolder {
        @BindView(R2.id.pay_icon)
        SimpleDraweeView pay_icon;//支付图标
        @BindView(R2.id.pay_options)
        TextView pay_options;
        @BindView(R2.id.balance)
        TextView wallet_balance;//余额显示
        @BindView(R2.id.pay_mode_choose)
        ImageView pay_mode_choose;//选择
        @BindView(R2.id.divider_view)
        ImageView divider_view;
        @BindView(R2.id.save_money)
        TextView save_money;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
