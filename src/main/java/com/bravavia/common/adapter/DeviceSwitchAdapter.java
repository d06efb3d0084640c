/*
 * Shows a list of device switch rows, each with a name, a grade icon and a switch icon whose look
 * depends on both the row's own status and a parent status shared by all rows. setSwitches copies
 * the given beans into the internal list, and updateParentSwitchStatus and toggleSwitch change
 * those beans in place and redraw everything. Row clicks do not toggle by themselves: onClick
 * reads the position stored as the row's tag and reports it, with the device id and current
 * status, to the registered listener, which may then call toggleSwitch.
 */
package com.bravavia.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.common.R;
import com.bravavia.common.bean.DeviceSwitchStatusBean;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceSwitchAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private OnSwitchClickListener switchListener;
    private List<DeviceSwitchStatusBean> switches=new ArrayList<>();
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder,position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    public DeviceSwitchAdapter(Context context) {
        this.context=context;
    }

    public void setSwitchListener(OnSwitchClickListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * The list is copied, but the beans are the caller's own objects, so later status changes made
     * here are visible to the caller; null just empties the list.
     */
    public void setSwitches(List<DeviceSwitchStatusBean> switches) {
        this.switches.clear();
        if (null != switches) {
            this.switches.addAll(switches);
        }
        notifyDataSetChanged();
    }

    public void updateParentSwitchStatus(String status){
        for (DeviceSwitchStatusBean deviceSwitch:switches){
            deviceSwitch.setParentSwitchStatus(status);
        }
        notifyDataSetChanged();
    }

    /**
     * Positions past the end are ignored. Status "1" becomes "0"; any other value, including null,
     * becomes "1".
     */
    public void toggleSwitch(int position){
        if (switches.size()>position){
            String newStatus;
            if ("1".equals(switches.get(position).getSwitchStatus())){
                newStatus="0";
            }else {
                newStatus="1";
            }
            switches.get(position).setSwitchStatus(newStatus);
            notifyDataSetChanged();
        }
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.inflate2(context,parent, R.layout.common_item_device_switch);
    }

    public void bindItemViewHolder(@NonNull ViewHolder holder, int position) {
        if (switches==null){
            return;
        }
        DeviceSwitchStatusBean deviceSwitch=switches.get(position);
        holder.setText2(R.id.tv_device_name,deviceSwitch.getPadName());
        String paygrade = deviceSwitch.getPadGrade();
        int padResId = 0;
        // Grades other than 1, 2, 3 and 5 leave padResId at 0, which clears the icon.
        switch (paygrade) {
            case "1":
                padResId = R.drawable.basic_icon_device_vip;
                break;
            case "2":
                padResId = R.drawable.basic_icon_device_experience;
                break;
            case "3":
                padResId = R.drawable.basic_icon_device_svip;
                break;
            case "5":
                padResId = R.drawable.basic_icon_device_gvip;
                break;
            default:
                break;
        }
        holder.setImageResource2(R.id.iv_device_type,padResId);
        // A row marked on shows the chosen icon only while the parent status is "1", and the
        // lose-choose icon otherwise; a row marked off shows un-choose in both cases.
        if ("1".equals(deviceSwitch.getParentSwitchStatus())){
            if ("1".equals(deviceSwitch.getSwitchStatus())){
                holder.setImageResource2(R.id.iv_device_switch,R.drawable.basic_icon_choose);
            }else {
                holder.setImageResource2(R.id.iv_device_switch,R.drawable.basic_icon_un_choose);
            }
        }else {
            if ("1".equals(deviceSwitch.getSwitchStatus())){
                holder.setImageResource2(R.id.iv_device_switch,R.drawable.basic_icon_lose_choose);
            }else {
                holder.setImageResource2(R.id.iv_device_switch,R.drawable.basic_icon_un_choose);
            }
        }
        // onClick reads back the position stored here; notifyDataSetChanged rebinds every row, so
        // the tags follow the list after changes.
        holder.setTag2(R.id.ll_item_device,position);
        holder.setOnClickListener2(R.id.ll_item_device,this);
    }

    @Override
    public int getItemCount() {
        return switches.size();
    }

    @Override
    public void onClick(View v) {
        if (null!=switchListener){
            int position= (int) v.getTag();
            // The status passed on is the one before any toggle.
            switchListener.onSwitchClick(position,switches.get(position).getUserPadId(),switches.get(position).getSwitchStatus());
        }else {
            ToastHelper.show("未添加监听");
        }
    }

    public interface OnSwitchClickListener {
        void onSwitchClick(int position, int userPadId, String status);
    }
}
