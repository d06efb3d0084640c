/*
 * Shows one row per PadBean with a grade icon, name, remaining-time text and a background that
 * marks the entry whose pad code equals selectedCode. onCreateViewHolder and onBindViewHolder hand
 * off to createItemHolder and bindItem, which inflate the row and fill a MyViewHolder from pads at
 * the given position. Taps go to the PadItemClickListener with the row position after ClickUtil
 * filters rapid repeats.
 */
package com.bravavia.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.task.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PadSelectAdapter extends RecyclerView.Adapter {

    private List<PadBean> pads;
    private PadItemClickListener itemClickListener;
    private String selectedCode;
    private Context context;

    public PadSelectAdapter(Context context, List<PadBean> pads, String padCode) {
        this.context = context;
        this.pads = pads;
        this.selectedCode = padCode;
    }

    /**
     * 设置被选择的云手机ID
     */
    public void setSelectedCode(String code) {
        // Refreshes no rows; the caller must notify the adapter for the highlight to move.
        this.selectedCode = code;
    }

    /**
     * 设置点击监听
     */
    public void setItemClickListener(PadItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders and returns
        // MyViewHolder.
        bindItem((MyViewHolder) holder, position);

    }

    @Override
    public int getItemCount() {
        return pads.size();
    }

    /**
     * viewType is not used: every row shares one layout.
     */
    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.task_item_pad_select, parent, false));
    }

    public void bindItem(MyViewHolder holder, final int position) {
        PadBean bean = pads.get(position);
        // A null entry leaves the reused holder showing its previous contents and click listener.
        if (bean != null) {
            //设置图片
            switch (bean.getPadGrade()) {
                case "1":
                    //如果为安卓，显示vip图标
                    if ("ANDROID".equals(bean.getPadType())) {
                        holder.levelIcon.setImageResource(R.drawable.task_icon_pad_vip);
                    } else {
                        holder.levelIcon.setImageResource(R.drawable.task_icon_pad_ios_vip);
                    }
                    break;
                case "5":
                    holder.levelIcon.setImageResource(R.drawable.task_icon_pad_gvip);
                    break;
            }
            holder.nameText.setText(bean.getPadName());
            holder.leftTimeText.setText("剩余时间：" + bean.getLeftTime());
            // TextUtils.equals treats two nulls as equal, so a null selectedCode highlights pads
            // whose code is also null.
            if (TextUtils.equals(selectedCode, bean.getPadCode())) {
                holder.selectView.setBackgroundColor(context.getResources().getColor(R.color.basic_color_eff1f5));
            } else {
                holder.selectView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // The position in the listener is the one captured at bind time, so rows need
            // rebinding after the list changes for it to stay current.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap counted as a rapid repeat is dropped before logging or notifying the
                    // listener.
                    if (ClickUtil.isFastDoubleClick()) return;
                    Rlog.d("itemClick", "itemClick" + position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }


    /**
     * Finds its four views once by id at creation, so bindItem only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView levelIcon;
        TextView nameText;
        TextView leftTimeText;
        LinearLayout selectView;

        public MyViewHolder(View view) {
            super(view);
            this.rootView = view;
            levelIcon = (ImageView) view.findViewById(R.id.iv_pad_level);
            nameText = (TextView) view.findViewById(R.id.tv_pad_name);
            leftTimeText = (TextView) view.findViewById(R.id.tv_pad_left_time);
            selectView = (LinearLayout) view.findViewById(R.id.ll_select_view);
        }
    }


    public interface PadItemClickListener {
        void onItemClick(View view, int position);
    }
}
