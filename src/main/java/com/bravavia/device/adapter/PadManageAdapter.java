/*
 * Grid adapter for pad management actions. Each entry of the caller's key list is mapped through
 * keyIndex to the same slot in three parallel arrays: normal icon, gray icon and label. While the
 * pad mode is 0 or 1, binding grays out the reboot, recovery and upload keys, and everything else
 * is drawn normally. setSharedPad(true) removes the screen-sharing key from the list and refreshes
 * the grid. Clicks report the grid position to an OnItemClickListener.
 */
package com.bravavia.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.device.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PadManageAdapter extends RecyclerView.Adapter {

    /**
     * The three arrays share indexes 0 to 10, so a new action needs an entry in all three and in
     * keyIndex at the same index.
     */
    final int[] normalIcons;
    final String[] labels;
    final int[] grayIcons;
    private OnItemClickListener itemClickListener;
    private final Context context;
    private final LayoutInflater inflater;
    private List<String> itemKeys;
    /**
     * Every key in itemKeys must be present here; for an unknown key get returns null, and
     * unboxing it throws NullPointerException while binding.
     */
    Map<String, Integer> keyIndex = new HashMap<>();

    public PadManageAdapter(Context context, List<String> list) {
        this.context = context;
        normalIcons = new int[]{
                R.drawable.device_icon_pad_reboot,
                R.drawable.device_icon_pad_recovery,
                R.drawable.device_icon_pad_upload,
                R.drawable.device_icon_pad_modify_info,
                R.drawable.device_icon_pad_share,
                R.drawable.device_icon_pad_red_bean,
                R.drawable.device_icon_pad_authorization,
                R.drawable.device_icon_pad_refund,
                R.drawable.basic_icon_pad_refresh,
                R.drawable.device_icon_pad_share_screen,
                R.drawable.device_icon_pad_new_info,
        };
        grayIcons = new int[]{
                R.drawable.device_icon_pad_reboot_gray,
                R.drawable.device_icon_pad_recovery_gray,
                R.drawable.device_icon_pad_upload_gray,
                R.drawable.device_icon_pad_modify_info_gray,
                R.drawable.device_icon_pad_share_gray,
                R.drawable.device_icon_pad_red_bean_gray,
                R.drawable.device_icon_pad_authorization_gray,
                R.drawable.device_icon_pad_refund_gray,
                R.drawable.device_icon_pad_refresh_gray,
                R.drawable.device_icon_pad_share_screen_gray,
                R.drawable.device_icon_pad_new_info_gray,
        };
        labels = new String[]{
                "重启",
                "恢复出厂",
                "文件上传",
                "修改名称",
                "分享续时",
                "红豆兑换",
                "授权管理",
                "退款",
                "刷新",
                "屏幕分享",
                "一键新机",
        };
        // The caller's list is kept, not copied, so setSharedPad(true) also removes "screen"
        // from it.
        itemKeys = list;
        inflater = LayoutInflater.from(context);

        keyIndex.put("reboot", 0);
        keyIndex.put("recovery", 1);
        keyIndex.put("upload", 2);
        keyIndex.put("modify", 3);
        keyIndex.put("share", 4);
        keyIndex.put("bean", 5);
        keyIndex.put("auth", 6);
        keyIndex.put("refund", 7);
        keyIndex.put("refresh", 8);
        keyIndex.put("screen", 9);
        keyIndex.put("newPhone", 10);
    }

    /**
     * Stays -1 until setPadStatus is called, which draws every icon in normal colour.
     */
    private int mode = -1;

    /**
     * No refresh is triggered, so the new mode shows only on the next bind unless the caller
     * notifies.
     */
    public void setPadStatus(int mode) {
        this.mode = mode;
    }

    private boolean screenEnabled = true;

    /**
     * A pad shared with this user (its control code is in the control-code list) cannot share its
     * screen.
     */
    public void setSharedPad(boolean sharedPad) {
        // Passing false sets the flag but does not put "screen" back into the list.
        screenEnabled = !sharedPad;
        if (screenEnabled == false) {
            // remove deletes the first matching string and does nothing if none is present, but
            // the change is notified either way.
            itemKeys.remove("screen");
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_item_manage_grid, parent, false);
        return new MyViewHolder(view, itemClickListener);
    }

    /**
     * Example: in mode 1, key "upload" takes the gray icon at index 2 and the gray text colour,
     * while "share" stays normal.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 模式为0或1时，重启、恢复出厂、文件上传显示为灰色
        if ((mode == 1 || mode == 0) && (TextUtils.equals(itemKeys.get(position), "recovery")
                || TextUtils.equals(itemKeys.get(position), "upload") || TextUtils.equals(itemKeys.get(position), "reboot"))
        ) {
            ((MyViewHolder) holder).icon.setImageResource(grayIcons[keyIndex.get(itemKeys.get(position))]);
            ((MyViewHolder) holder).label.setTextColor(context.getResources().getColor(R.color.base_color_acafb7));
        } else {
            ((MyViewHolder) holder).icon.setImageResource(normalIcons[keyIndex.get(itemKeys.get(position))]);
            ((MyViewHolder) holder).label.setTextColor(context.getResources().getColor(R.color.brivitor_text_level_growth));
        }
        ((MyViewHolder) holder).label.setText(labels[keyIndex.get(itemKeys.get(position))]);
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, including removals made by setSharedPad.
        return itemKeys.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageView icon;
        protected TextView label;
        protected OnItemClickListener itemClickListener;

        private LinearLayout container;
        private View rootView;

        public MyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            itemClickListener = listener;

            rootView = itemView;
            icon = itemView.findViewById(R.id.img);
            label = itemView.findViewById(R.id.text);
            container = itemView.findViewById(R.id.device_item_view);
            // Clicks are taken only on the view with id device_item_view.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The position is the grid slot; the caller maps it back through its own key list
                // to find the action.
                itemClickListener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
