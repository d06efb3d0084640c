/*
 * Lists coupons in a RecyclerView, with optional single selection. When selectable, tapping a row
 * makes it the only selected coupon, and tapping it again clears the selection. The choice is kept
 * in selectedPosition and selectedCouponCode, which callers read through the getters. The initial
 * position comes from the constructor. Its code is filled in only when that row is first bound, so
 * getSelectedCouponCode returns null until then.
 */
package com.bravavia.transaction.purchase.adapter;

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

import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.bean.CouponBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

public class CouPonAdapter extends RecyclerView.Adapter {
    private List<CouponBean> coupons;
    private Context context;
    /**
     * When false, rows hide the chooser and get no click handler from this adapter.
     */
    private Boolean selectable;
    private String selectedCouponCode;
    private String selectedCouponName;
    /**
     * -1 means no coupon is selected.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCouponHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    public CouPonAdapter(Context context, List<CouponBean> coupons, int position, Boolean selectable) {
        this.coupons = coupons;
        this.context = context;
        this.selectable = selectable;
        // The given position becomes the initial selection; pass -1 for none.
        selectedPosition = position;
    }

    public MyViewHolder createCouponHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_item_coupon, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void bindCouponHolder(@NonNull final MyViewHolder holder, final int position) {
        // Coupon type "1" shows the unit label and every other type hides it; a null type throws
        // in the switch.
        switch (coupons.get(position).getCouponType()) {
            case "1":
                holder.coupons_unit.setVisibility(View.VISIBLE);
                break;
            default:
                holder.coupons_unit.setVisibility(View.GONE);
                break;
        }
        holder.coupon_state.setText(coupons.get(position).getCouponName());
        holder.coupons_using_range.setText(coupons.get(position).getCouponCondition());

        holder.start_time.setText(coupons.get(position).getCouponStartTime());
        holder.end_time.setText(coupons.get(position).getCouponEndTime());
        holder.coupons_num.setText(coupons.get(position).getCouponMoney());
        if (selectable) {
            if (selectedPosition == position) {
                holder.option_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.basic_icon_choose));
                holder.selected = true;
                // Binding the selected row restores its code, so the code is available only after
                // that row has been bound once.
                selectedCouponCode = coupons.get(position).getCouponCode();
            } else {
                holder.option_btn.setImageDrawable(context.getResources().getDrawable(R.drawable.basic_icon_un_choose));
            }
            // The listener captures the position and holder from this bind, so it acts on the row
            // as it was at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when ClickUtil.isFastDoubleClick() reports true, so the tap
                    // changes nothing.
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    // Example: with row 2 selected, tapping row 4 sets selectedPosition to 4 and
                    // takes row 4's code. notifyDataSetChanged only schedules rebinding, so the
                    // fields set after it are already in place when rows redraw, and row 2 shows
                    // un-chosen.
                    if (selectedPosition == position) {
                        // Clearing also requires this holder's flag, which was set when it bound
                        // the selected row or was tapped.
                        if (holder.selected) {
                            notifyDataSetChanged();
                            holder.selected = false;
                            selectedCouponName = "";
                            selectedCouponCode = null;
                            selectedPosition = -1;
                        }
                    } else {
                        notifyDataSetChanged();
                        selectedCouponCode = coupons.get(position).getCouponCode();
                        holder.selected = true;
                        selectedPosition = position;
                    }
                }
            });
        } else {
            // Non-selectable lists show no chooser image at all.
            holder.option_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Null when nothing is selected or the selected row has not been bound yet.
     */
    public String getSelectedCouponCode() {
        return selectedCouponCode;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedCouponName() {
        return selectedCouponName;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.option_btn)
        ImageView option_btn;

        @BindView(R2.id.coupons_unit)
        TextView coupons_unit;

        @BindView(R2.id.coupons_num)
        TextView coupons_num;

        @BindView(R2.id.coupon_state)
        TextView coupon_state;

        @BindView(R2.id.coupons_using_range)
        TextView coupons_using_range;

        @BindView(R2.id.coupon_start_time)
        TextView start_time;

        @BindView(R2.id.coupon_end_time)
        TextView end_time;

        /**
         * Per-holder flag set on bind or tap of the selected row; the click handler checks it
         * before clearing a selection.
         */
        boolean selected = false;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
