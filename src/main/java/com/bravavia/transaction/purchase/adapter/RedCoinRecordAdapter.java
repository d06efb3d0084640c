/*
 * Shows red-coin records in a RecyclerView, one inflated row per record, reading the caller's list
 * directly at each bind. onCreateViewHolder builds a TrViewHolder, whose text views ButterKnife
 * fills. onBindViewHolder then writes the formatted trade time and, depending on the trade type,
 * the price.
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

import com.bravavia.basic.DateUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.RedCoinRecordBean;
import com.bravavia.transaction.bean.TransactionRecordBean;

import java.util.List;

public class RedCoinRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RedCoinRecordBean> records;

    public RedCoinRecordAdapter(Context context, List<RedCoinRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_red_coin_record, parent, false);
        return new TrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TrViewHolder viewHolder = (TrViewHolder) holder;
        // Only TYPE_1 records get a price text and colour; for other types the price text is
        // cleared.
        String recordType = records.get(position).getTradeType();
        // The trade time goes through DateUtil.timeToFormat with a 24-hour, year-to-second
        // pattern.
        viewHolder.time_text.setText(DateUtil.timeToFormat(records.get(position).getTradeTime(), "yyyy-MM-dd HH:mm:ss"));

        if (TransactionRecordBean.TYPE_1.equals(recordType)) {
            // The count gets a leading plus sign, so a count of 5 reads "+5".
            viewHolder.price_text.setText("+" + records.get(position).getPtbCnt());
            viewHolder.price_text.setTextColor(context.getResources().getColor(R.color.base_text_title_general));
        } else {
            // Holders are recycled, so without this a row would keep the price from the record it
            // showed before.
            viewHolder.price_text.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, and its current size is read on
        // every call.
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
