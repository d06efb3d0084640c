/*
 * A RecyclerView adapter that lists PadBean devices with one selected row, optionally followed by
 * an extra "全部手机" (all phones) row. getItemCount adds that row when mIsNeedAll is true, and
 * onBindViewHolder treats the position equal to the list size as that row. mSelectPosition starts
 * at 0; a click stores the clicked position, notifies the listener and rebinds every row, so only
 * that row shows the check icon. setSelectTextColor refreshes the list itself, but
 * setSelectDrawable and setIsNeedAll do not, so they take effect only on the next bind or refresh.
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
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.helper.PadLevelHelper;

import java.util.List;

public class DeviceSelectAdapter extends RecyclerView.Adapter<
        DeviceSelectAdapter.DeviceSelectViewHolder> {

    private Context mContext;
    private List<PadBean> mPadList;

    /**
     * Index of the selected row; it equals mPadList.size() when the "all" row is chosen.
     */
    private int mSelectPosition = 0;
    private DeviceSelectListener mListener;

    //选中状态的图标资源id
    private int mSelectDrawable = -1;
    //设备名称的文字颜色资源id
    private int mSelectTextColorRedId = -1;
    //是否需要展示全部
    private boolean mIsNeedAll = false;


    public DeviceSelectAdapter(Context mContext, List<PadBean> mPadList) {
        this.mContext = mContext;
        this.mPadList = mPadList;
    }

    public void setDeviceSelectListener(DeviceSelectListener mListener) {
        this.mListener = mListener;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectDrawable(int mSelectDrawable) {
        this.mSelectDrawable = mSelectDrawable;
    }

    public void setSelectTextColor(int mSelectTextColorRedId) {
        this.mSelectTextColorRedId = mSelectTextColorRedId;
        notifyDataSetChanged();
    }

    public void setIsNeedAll(boolean mIsNeedAll) {
        this.mIsNeedAll = mIsNeedAll;
    }

    @NonNull
    @Override
    public DeviceSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceSelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.basic_item_device_select,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceSelectViewHolder holder, final int position) {
        // Reached only when mIsNeedAll added the extra row; otherwise positions stay below the
        // list size.
        if (position == mPadList.size()) {
            holder.mIvDeviceLevel.setVisibility(View.INVISIBLE);
            holder.mTvDeviceName.setText("全部手机");
        } else {
            holder.mIvDeviceLevel.setVisibility(View.VISIBLE);
            PadBean padBean = mPadList.get(position);
            String name = padBean.getPadName();
            // Builds the shown prefix one character at a time, overwriting the text while the
            // running count is at most 16, so the last prefix that fits remains. Example:
            // "Pad一二三四五六七" counts 3 for "Pad", then 5, 7, 9, 11, 13, 15, 17, so "Pad一二三四五六" (15)
            // is shown. No ellipsis is added, and a null or empty name sets no text at all.
            if (name != null) {
                // 名称最多显示16个宽度单位，' '到'z'之外的字符占2个
                int count = 0;
                for (int i = 0; i < name.length(); i++) {
                    char c = name.charAt(i);
                    if (c >= ' ' && c <= 'z') {
                        count += 1;
                    } else {
                        count += 2;
                    }
                    if (count <= 16) {
                        String shownName = name.substring(0, i + 1);
                        holder.mTvDeviceName.setText(shownName);
                    }
                }
            }

            // Grades other than "1" to "5" leave the level icon unchanged.
            switch (padBean.getPadGrade()) {
                case "1": // VIP设备
                    holder.mIvDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(padBean.getPadType()));
                    break;
                case "2":
                   holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case "3": // SuperVIP
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case "4":
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case "5":
                    holder.mIvDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                default:
                    break;
            }
        }
        // The custom drawable replaces the layout's default only when setSelectDrawable has set a
        // value other than -1.
        if (mSelectPosition == position) {
            if (mSelectDrawable!=-1) {
                holder.mIvDeviceSelect.setImageDrawable(mContext.getResources().getDrawable(mSelectDrawable));
            }
            holder.mIvDeviceSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDeviceSelect.setVisibility(View.INVISIBLE);
        }
        // The color applies to every row, not only the selected one.
        if (mSelectTextColorRedId != -1) {
            holder.mTvDeviceName.setTextColor(mContext.getResources().getColor(mSelectTextColorRedId));
        } 
        // The listener captures the position at bind time; every click calls notifyDataSetChanged,
        // so all rows rebind and pick up their current positions.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPosition = position;
                if (mListener != null) {
                    mListener.onSelectPosition(position);
                }
                notifyDataSetChanged();
            } 
        }); 
    } 

    @Override
    public int getItemCount() {
        return mIsNeedAll ? mPadList.size() + 1 : mPadList.size();
    }

    class DeviceSelectViewHolder extends RecyclerView.ViewHolder {
        View rootView;
         @BindView(R.id.iv_device_level)
        ImageView mIvDeviceLevel;
        @BindView(R.id.tv_device_name)
        TextView mTvDeviceName;
        @BindView(R.id.iv_device_select)
        ImageView mIvDeviceSelect;

        public DeviceSelectViewHolder(View itemView) {
            super(itemView);
            // rootView keeps the whole item view so the click listener covers the entire row.
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface DeviceSelectListener {
        void onSelectPosition(int position);
    }

}
