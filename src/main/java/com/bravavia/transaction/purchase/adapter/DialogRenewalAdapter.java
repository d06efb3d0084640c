/*
 * Lists pads in a renewal dialog, one row per PadBean, showing a grade icon, name, remaining time
 * and a selected or normal mark. The mark comes from comparing each pad's code with
 * selectedPadCode, not from positions. Taps are forwarded to an optional OnItemClickListener with
 * the position from bind time. The adapter never changes the selection itself. The caller updates
 * it through setSelectedPadCode and then refreshes the list.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.helper.PadLevelHelper;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class DialogRenewalAdapter extends RecyclerView.Adapter {

    private List<PadBean> pads;
    /**
     * Matching by code keeps the mark on the same pad if the list order changes; a null code here
     * matches a pad whose code is also null.
     */
    private String selectedPadCode;
    private OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRenewalHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRenewalHolder(parent, viewType);
    }

    /**
     * Only stores the code; rows change after the caller calls a notify method.
     */
    public void setSelectedPadCode(String selectedPadCode) {
        this.selectedPadCode = selectedPadCode;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public DialogRenewalAdapter(List<PadBean> pads, String selectedPadCode) {
        this.pads = pads;
        this.selectedPadCode = selectedPadCode;
    }

    public MyViewHolder createRenewalHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_item_dialog_renewal, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void bindRenewalHolder(final MyViewHolder holder, final int position) {
        PadBean padBean = pads.get(position);
        // Grades "1", "2" and "5" set an icon; any other grade leaves levelIcon as it was, and a
        // null grade throws.
        switch (padBean.getPadGrade()) {
            case "1":
                holder.levelIcon.setImageResource(PadLevelHelper.getVipPadIconWithText(padBean.getPadType()));
                break;
            case "2":
                holder.levelIcon.setImageResource(R.drawable.basic_icon_pad_experience);
                break;
            case "5":
                holder.levelIcon.setImageResource(R.drawable.basic_icon_pad_gvip);
                break;
        }
        holder.nameText.setText(padBean.getPadName());
        holder.remainingTimeText.setText("剩余时间：" + padBean.getLeftTime());
        // TextUtils.equals handles nulls on either side without throwing.
        if (TextUtils.equals(selectedPadCode, padBean.getPadCode())) {
            holder.selectedIcon.setImageResource(R.drawable.transaction_icon_package_selected);
        } else {
            holder.selectedIcon.setImageResource(R.drawable.transaction_icon_package_select_normal);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil.isFastDoubleClick() reports true, so the tap is
                // neither logged nor forwarded.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Rlog.d("itemClick", "itemClick" + position);
                if (itemClickListener != null) {
                    // position is the value captured at bind time, not a fresh adapter position.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return pads.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView selectedIcon;
        ImageView levelIcon;
        TextView nameText;
        TextView remainingTimeText;


        public MyViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, so rootView is just the item view.
            rootView = itemView;
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_package_selected);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_level_logo);
            nameText = (TextView) itemView.findViewById(R.id.tv_pad_name);
            remainingTimeText = (TextView) itemView.findViewById(R.id.tv_remaining_time);


        }

    }
}
