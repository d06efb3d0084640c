/*
 * Shows a list of PadBean devices in a RecyclerView, one row per device. Each row has a name cut
 * to a width budget, the remaining time, and an icon chosen from the device grade. A row click
 * hands that row's PadBean to the listener set through setDeviceClickListener. The listener is
 * read at click time, so it can be set or replaced after rows are bound. setPads replaces the
 * whole list and redraws every row.
 */
package com.bravavia.transaction.purchase.adapter.processnew;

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

import com.bravavia.basic.bean.PadBean;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;

import java.util.List;

public class DevListAdapter extends RecyclerView.Adapter {
    private List<PadBean> pads;
    private Context context;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private DeviceClickListener listener;

    public DevListAdapter(Context context, List<PadBean> pads) {
        this.context = context;
        this.pads = pads;
    }

    public void setDeviceClickListener(DeviceClickListener deviceClickListener) {
        this.listener = deviceClickListener;
    }

    public interface DeviceClickListener {
        void onDeviceClick(PadBean deviceBean);
    }

    public void setPads(List<PadBean> pads) {
        this.pads = pads;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }

    @NonNull
    public DevItemViewHolder createDeviceViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView adds the row itself.
        return new DevItemViewHolder(LayoutInflater.from(context).inflate(R.layout.transaction_item_dev_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDevice(((DevItemViewHolder) holder), position);
    }

    public void bindDevice(@NonNull DevItemViewHolder holder, int position) {
        //设备名称
        final PadBean pad = pads.get(position);
        String padName = pad.getPadName();
        if (padName != null) {
            // Counts width units along the name and sets the text to the prefix so far while the
            // total stays at most 16, so the last prefix set is the longest that fits. For
            // example, fifteen Latin letters followed by a Chinese character reach 15, then 17, so
            // the row shows only the fifteen letters. ASCII characters after 'z', such as '{' or
            // '~', also count as 2. A null name leaves the text view unchanged.
            int nameLength = 0;
            for (int i = 0; i < padName.length(); i++) {
                char charAt = padName.charAt(i);
                //空格到'z'之间的字符计为1，其余字符计为2
                boolean isAscii = charAt >= ' ' && charAt <= 'z';
                if (isAscii) {
                    nameLength += 1;
                } else {
                    nameLength += 2;
                }
                //如果长度超过16，截断。
                if (nameLength <= 16) {
                    String ellipsizeName = padName.substring(0, i + 1);
                    holder.mTvDeviceName.setText(ellipsizeName);
                }
            }
        }
        //剩余时间
        holder.mTvDeviceLeftTime.setText("剩余时间：" + pad.getLeftTime());
        //设备等级
        String padGrade = pad.getPadGrade();
        // Grades "1", "2", "3" and "5" map to levels 0 to 3. Any other grade, "4" included, keeps
        // -1, matches no case below and leaves the icon unchanged.
        int _leve = -1;
        // A null grade is switched on as an empty string, so it also stays at -1.
        switch (padGrade == null ? "" : padGrade) {
            case "1":
                _leve = 0;
                break;
            case "2":
                _leve = 1;
                break;
            case "3":
                _leve = 2;
                break;
            case "5":
                _leve = 3;
                break;
        }
        switch (_leve) {
            case 0://普通
                //是否为ANDROID，是ANDROID则显示为VIP设备，否则显示为苹果设备
                if ("ANDROID".equals(pad.getPadType())) {
                    holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_vip);
                } else {
                    holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_apple);
                }
                break;
            case 1://VIP1  设备体验
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_experience);
                break;
            case 2://VIP2
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_svip);
                break;
            case 3://VIP3
                holder.mIConDeviceLevel.setImageResource(R.drawable.basic_icon_device_gvip);
                break;
            default:

        }
        //点击事件
        holder.rootView.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (listener != null) {
                    listener.onDeviceClick(pad);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return pads == null ? 0 : pads.size();
    }

    static class DevItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_device_level)
        ImageView mIConDeviceLevel;
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R.id.tv_device_left_time)
        TextView mTvDeviceLeftTime;
        View rootView;

        DevItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
