/*
 * Shows wallet transaction records in a RecyclerView, one row per record, reading the caller's
 * list at each bind. onBindViewHolder writes the record's type label and its creation time as
 * given. It converts the change amount with AmountUtils.changeF2Y, then signs and colours it by
 * record type. Row views come from a TrViewHolder that ButterKnife fills.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.TransactionRecordBean;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TransactionRecordBean> records;

    public WalletAdapter(Context context, List<TransactionRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_teading_record, parent, false);
        return new TrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrViewHolder viewHolder = (TrViewHolder) holder;
        String recordType = records.get(position).getRecordType();
        String recordTypeStr = records.get(position).getRecordTypeStr();
        viewHolder.title_name.setText(recordTypeStr);
        viewHolder.time_text.setText(records.get(position).getCreateTime());

        String amount = "0.00";
        // The change amount is cast to a long and boxed for AmountUtils.changeF2Y.
        Long money = (long) records.get(position).getChangeAmount();

        // If the conversion throws, the message is printed and the row falls back to "0.00", still
        // with the sign for its type.
        try {
            amount = AmountUtils.changeF2Y(money);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        // 收入类型显示为正数，其余显示为负数
        if (TransactionRecordBean.TYPE_1.equals(recordType)
                || TransactionRecordBean.TYPE_2.equals(recordType)
                || TransactionRecordBean.TYPE_7.equals(recordType)) {
            // Types 1, 2 and 7 count as income, so a type-2 record shows "+" before the converted
            // amount in the general title colour.
            viewHolder.price_text.setText("+" + amount);
            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.base_text_title_general));

        } else {
            // Every other type gets a minus sign and the red colour. Both branches set the colour,
            // so a recycled row never shows the wrong one.
            viewHolder.price_text.setText("-" + amount);
            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.base_brivitor_gradual_red_l));
        }
    }

    @Override
    public int getItemCount() {
        // The constructor's list must not be null, and its size is read on every call.
        return records.size();
    }

    /**
     * Its three text views are filled by ButterKnife.bind when the holder is made.
     */
    static class TrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_name)
        TextView title_name;
        @BindView(R.id.time_text)
        TextView time_text;
        @BindView(R.id.price_text)
        TextView price_text;

        TrViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
