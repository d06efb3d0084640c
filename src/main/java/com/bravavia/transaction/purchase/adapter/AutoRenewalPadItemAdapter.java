/*
 * Shows pads that can be auto-renewed in a RecyclerView, one row per AutoRenewalPadBean, with
 * name, remaining time, a renewal-status label and a grade icon. Each NormalViewHolder registers
 * itself as its row's click listener and forwards taps to an optional OnItemClickListener with the
 * row's layout position. The listener is copied into each holder when the holder is created.
 * setOnItemClickListener therefore has to be called before the RecyclerView creates holders,
 * because holders made earlier keep the old, possibly null, listener.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.helper.PadLevelHelper;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.AutoRenewalPadBean;

import java.util.ArrayList;
import java.util.List;

public class AutoRenewalPadItemAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The initializer is replaced by the constructor's list, which is held by reference, not
     * copied; caller changes appear after a notify call.
     */
    private List<AutoRenewalPadBean> pads = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public AutoRenewalPadItemAdapter(Context context,
                                     List<AutoRenewalPadBean> pads) {
        this.context = context;
        this.pads = pads;
        // Built once from the constructor's context and reused for every row inflation.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies the row's layout params.
        return new NormalViewHolder(inflater
                        .inflate(R.layout.transaction_item_auto_renewal_pad_list, parent, false),
                itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AutoRenewalPadBean bean = pads.get(position);
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        normalViewHolder.nameText.setText(bean.getPadName());
        normalViewHolder.leftTimeText.setText("剩余时间：" + bean.getLeftTime());
        // Comparing against the literal keeps a null status from throwing; status "1" picks the
        // first label, while null or any other value picks the second.
        normalViewHolder.renewalStateText.setText("1".equals(bean.getStatus()) ? "管理" : "未开通");
        // Only grades "1" and "5" set an icon. Other grades clear the icon. A null grade throws in
        // the switch.
        switch (bean.getPadGrade()) {
            case "1":
                normalViewHolder.vipIcon.setImageResource(PadLevelHelper.getVipPadIconWithText(bean.getPadType()));
                break;
            case "5":
                normalViewHolder.vipIcon.setImageResource(R.drawable.basic_icon_pad_gvip);
                break;
            default:
                // Clearing is needed because a recycled holder may still show the previous row's
                // icon.
                normalViewHolder.vipIcon.setImageDrawable(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return pads.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView nameText;
        protected TextView renewalStateText;
        protected ImageView vipIcon;
        protected TextView leftTimeText;
        /**
         * Copied from the adapter when the holder is created, so later setOnItemClickListener
         * calls don't reach this holder.
         */
        protected OnItemClickListener clickListener;

        public NormalViewHolder(View itemView,
                                OnItemClickListener itemClickListener) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_pad_name);
            renewalStateText = (TextView) itemView.findViewById(R.id.tv_renewal_state);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_pad_vip);
            leftTimeText = (TextView) itemView.findViewById(R.id.tv_pad_left_time);
            this.clickListener = itemClickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (this.clickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can lag the
                // adapter position while updates are pending.
                clickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }
}
