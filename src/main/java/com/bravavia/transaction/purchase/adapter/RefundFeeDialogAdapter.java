/*
 * Lists refund-fee standards as alternately shaded rows, each showing a standard's use-days and
 * charge text. The RecyclerView callbacks hand off to the public newViewHolder and bindViewHolder.
 * Those inflate the row and let ButterKnife fill the holder's text views, then colour and fill the
 * row by position from the caller's list.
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

import com.bravavia.basic.bean.StandardDto;
import com.bravavia.transaction.R;

import java.util.List;

public class RefundFeeDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<StandardDto> standards;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newViewHolder.
        bindViewHolder((RefundFeeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public RefundFeeDialogAdapter(Context context, List<StandardDto> standards) {
        this.context = context;
        this.standards = standards;
    }

    public RefundFeeViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout_ attributes of the root element get no
        // parent layout params.
        return new RefundFeeViewHolder(
                LayoutInflater.from(context).inflate(R.layout.transaction_item_deductions_standard, null));
    }

    public void bindViewHolder(RefundFeeViewHolder holder, int position) {
        // Even positions get the first shade and odd ones the second, so rows 0, 1 and 2 get bg,
        // bg_2 and bg. Both branches set a colour, so a recycled row never keeps the wrong one.
        if (position % 2 == 0) {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.transaction_item_deductions_bg));
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.transaction_item_deductions_bg_2));
        }
        holder.use_days.setText(standards.get(position).getUseDays());
        holder.charge_standard.setText(standards.get(position).getChargeStandard());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindViewHolder is never reached with it.
        return standards == null ? 0 : standards.size();
    }

    class RefundFeeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.use_days)
        TextView use_days;
        @BindView(R.id.charge_standard)
        TextView charge_standard;

        RefundFeeViewHolder(View view) {
            super(view);
            // The whole row is kept so bindViewHolder can set its background.
            rootView = view;
            ButterKnife.bind(this, view);
        }
    }
}
