/*
 * Lists pads under one header row that holds an offline-message switch. Position 0 is always the
 * header, and positions 1 onward map to pad index position minus one; that is why getItemCount
 * adds one and getItemViewType only checks for zero. The pad list is kept by reference, so changes
 * the caller makes show up after the adapter is notified. Changes to the header switch go to the
 * registered head listener, if there is one.
 */
package com.bravavia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.common.R;

import java.util.List;

public class OffLineSwitchAdapter extends RecyclerView
        .Adapter<RecyclerView.ViewHolder> {

    public static final int HEAD_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    private Context context;
    private List<PadBean> pads;
    private OnHeadChangeListener headChangeListener;
    private OnItemClickListener itemClickListener;

    /**
     * The list given here is used as is for the adapter's lifetime; no method replaces it.
     */
    public OffLineSwitchAdapter(Context context, List<PadBean> data) {
        this.context = context;
        pads = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        RecyclerView.ViewHolder mHolder;
        View layout;
        // The type comes from getItemViewType: HEAD_TYPE inflates the header layout, and every
        // other value inflates the pad row layout.
        if (viewType == HEAD_TYPE) {
            layout = LayoutInflater.from(context).inflate(R.layout
                    .common_header_offline_switch, parent, false);
            mHolder = new OfflineHeadViewHolder(layout);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout
                    .common_item_offline_switch, parent, false);
            mHolder = new OfflineViewHolder(layout);
        }

        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof OfflineHeadViewHolder) {
            OfflineHeadViewHolder headViewHolder = (OfflineHeadViewHolder)
                    holder;
            // Each bind replaces the old listener with a new one; it reads the listener field when
            // it fires, so a head listener set after binding is still used.
            headViewHolder.messageSwitch.setOnCheckedChangeListener(new
                                                                            CompoundButton
                                                                                    .OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                        boolean isChecked) {
                    if (headChangeListener != null) {
                        headChangeListener.onHeadChanged(isChecked);
                    }
                }
            });
        }
        if (holder instanceof OfflineViewHolder) {
            OfflineViewHolder itemHolder = (OfflineViewHolder) holder;
            // 第0项是头部，数据下标需减一
            PadBean padBean = pads.get(position - 1);
            // Every grade, listed or not, takes the same branch: the name is shown and the check
            // box is marked selected.
            switch (padBean.getPadGrade()) {
                case "1":
                case "2":
                case "3":
                case "5":
                default:
                    itemHolder.nameText.setText(padBean.getPadName());
                    itemHolder.checkBox.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty pad list still yields one row, the header.
        return pads.size() + 1;
    }

    public void setHeadChangeListener(OnHeadChangeListener headChangeListener) {
        this.headChangeListener = headChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return ITEM_TYPE;
        }
    }

    /**
     * Row holder for a pad; the check box is a plain TextView whose selected state serves as the
     * mark.
     */
    public class OfflineViewHolder extends RecyclerView.ViewHolder {
        final View rootView;
        private ImageView levelIcon;
        private TextView nameText;
        private TextView checkBox;

        public OfflineViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            levelIcon = (ImageView) rootView.findViewById(R.id
                    .iv_pad_level);
            nameText = (TextView) rootView.findViewById(R.id
                    .tv_pad_name);
            checkBox = (TextView) rootView.findViewById(R.id
                    .check_box);
        }
    }

    /**
     * Header holder; messageSwitch is the platform Switch found by id in the header layout.
     */
    public class OfflineHeadViewHolder extends RecyclerView
            .ViewHolder {
        private android.widget.Switch messageSwitch;

        public OfflineHeadViewHolder(View itemView) {
            super(itemView);
            messageSwitch = (android.widget.Switch) itemView
                    .findViewById(R.id.switch_offline_message);
        }
    }

    /**
     * Called with the header switch's new checked state.
     */
    public interface OnHeadChangeListener {
        void onHeadChanged(boolean isOpen);
    }

    public interface OnItemClickListener {
    }
}
