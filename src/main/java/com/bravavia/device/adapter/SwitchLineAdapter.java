/*
 * Shows SwitchLineBean entries in a RecyclerView, one row per bean, with the line text colored by
 * the bean's time value and a check icon on the one selected row. The caller supplies the list and
 * the selected index. A registered OnItemClickListener receives the tapped position and bean; the
 * adapter itself does not change the selection on a tap.
 */
package com.bravavia.device.adapter;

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

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.bean.SwitchLineBean;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class SwitchLineAdapter extends RecyclerView.Adapter {
    private List<SwitchLineBean> lines;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * -1 matches no row position, so no row shows the chosen icon until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public SwitchLineAdapter(Context context, List<SwitchLineBean> lines) {
        this.context = context;
        this.lines = lines;
    }

    /**
     * Only stores the index; rows show the new check icons once the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwitchLineViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_switch_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows past the end of the list, or with a null bean, keep whatever they were inflated or
        // last bound with.
        if (lines == null || position >= lines.size() || lines.get(position) == null) {
            return;
        }
        SwitchLineViewHolder viewHolder = (SwitchLineViewHolder) holder;
        viewHolder.lineInfo.setText(lines.get(position).getLineInfo());
        // Three bands by getTime(): up to 60 gives the first color, 61 to 130 the second, and
        // anything above 130 the third. For example, a time of 100 fails the first test and passes
        // the second.
        if (lines.get(position).getTime() <= 60) {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_02aa95));
        } else if (lines.get(position).getTime() <= 130) {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_ffb300));
        } else {
            viewHolder.lineInfo.setTextColor(context.getResources().getColor(R.color.basic_color_f96d6f));
        }

        if (selectedPosition == position) {
            viewHolder.check.setImageResource(R.drawable.basic_icon_choose);
        } else {
            viewHolder.check.setImageResource(R.drawable.basic_icon_un_choose);
        }
        // The listener captures the position at bind time; the size check drops a click whose
        // position no longer fits a list that has since shrunk.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && position < lines.size()) {
                    itemClickListener.onItemClick(position, lines.get(position));
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        Rlog.d("switchLine", "对话框显示的线路数：" + lines.size());
        return lines.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SwitchLineBean item);
    }

    class SwitchLineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_line_info)
        TextView lineInfo;
        @BindView(R2.id.iv_check)
        ImageView check;

        public SwitchLineViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
