/*
 * A RecyclerView adapter showing received ReceiveRedBean records, one row each with the reason, a
 * "+" amount and the date. The list is kept by reference, so changes the caller makes appear only
 * after a notify call.
 */
package com.bravavia.basic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.R;
import com.bravavia.basic.bean.ReceiveRedBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReceiveRedBeanAdapter extends RecyclerView.Adapter<ReceiveRedBeanAdapter.RedBeanViewHolder> {

    private Context mContext;
    private List<ReceiveRedBean> mPageDate;

    public ReceiveRedBeanAdapter(Context context, List pageDate) {
        this.mContext = context;
        this.mPageDate = pageDate;
    }

    @NonNull
    @Override
    public RedBeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RedBeanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.basic_item_receive_red_bean, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RedBeanViewHolder holder, int position) {
        ReceiveRedBean receiveRedBeam = mPageDate.get(position);
        // A null entry is skipped without setting any text on its row.
        if (receiveRedBeam == null) {
            return;
        }
        holder.tvReasons.setText(receiveRedBeam.getReasons());
        // The amount is shown by string concatenation with a leading "+", so a value of 5 displays
        // as "+5".
        holder.tvRedBeanNum.setText("+"+receiveRedBeam.getRbcNum());
        // getGiveTime is treated as epoch milliseconds and formatted in the device's default time
        // zone; for example, 0 shows as 1970.01.01 in UTC. A new formatter is created on every
        // bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date(receiveRedBeam.getGiveTime());
        holder.tvTime.setText(simpleDateFormat.format(date));
    }

    @Override
    public int getItemCount() {
        return mPageDate.size();
    }

    static class RedBeanViewHolder extends RecyclerView.ViewHolder {
        /**
         * The icon is bound but never set in onBindViewHolder, so it shows what the layout
         * defines.
         */
        @BindView(R.id.red_bean_icon)
        ImageView redBeanIcon;
        @BindView(R.id.tv_reasons)
        TextView tvReasons;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_red_bean_num)
        TextView tvRedBeanNum;

        RedBeanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
