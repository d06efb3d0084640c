package com.bravavia.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.device.R;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The APKs of this phone to upload to a pad, in two groups ("已安装", "未安装"). Each group has one
 * child: a grid of its APKs (ChlidGridViewApkAdapter), or a hint when the group is empty. The
 * groups map and titles are the fragment's own lists, so notifyDataSetChanged shows their current
 * contents.
 */
public class ApkManageAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by the group titles in groupTitles.
     */
    private final Map<String, List<UploadApkEntity>> groupedApks;
    private final List<String> groupTitles;
    private final Context context;
    private final String padCode;
    private OnCheckChangedListener checkChangedListener;
    private String emptyHint = "暂无应用";

    public ApkManageAdapter(Map<String, List<UploadApkEntity>> groupedApks, List<String> groupTitles,
                            Context context, String padCode) {
        this.groupedApks = groupedApks;
        this.groupTitles = groupTitles;
        this.context = context;
        this.padCode = padCode;
    }

    /** Called when an APK is ticked or unticked in any group. */
    public interface OnCheckChangedListener {
        void onCheckChanged();
    }

    public void setCheckChangedListener(OnCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    /** Text shown in an empty group (e.g. while scanning, or an error). */
    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
    }

    private List<UploadApkEntity> apksOf(int groupPosition) {
        List<UploadApkEntity> apks = groupedApks.get(groupTitles.get(groupPosition));
        // A title with no list shows the empty hint. The new list is not stored, so adding to it
        // changes nothing.
        return apks == null ? new ArrayList<UploadApkEntity>() : apks;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group, even when the group is empty, so the hint has a row to show
        // in.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return apksOf(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds is false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item_apk_manage_group, parent, false);
        }
        TextView title = convertView.findViewById(R.id.tv_apk_group_title);
        ImageView arrow = convertView.findViewById(R.id.iv_apk_group_arrow);
        // Title with count, e.g. "已安装（3）".
        title.setText(groupTitles.get(groupPosition) + "（" + apksOf(groupPosition).size() + "）");
        // The arrow turns 180° while the group is open.
        arrow.setRotation(isExpanded ? 180f : 0f);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item_apk_manage_child, parent, false);
        }
        MeasuredGridView gridView = convertView.findViewById(R.id.gv_apk_child);
        TextView hint = convertView.findViewById(R.id.tv_apk_empty_hint);
        List<UploadApkEntity> apks = apksOf(groupPosition);
        if (apks.isEmpty()) {
            gridView.setVisibility(View.GONE);
            hint.setVisibility(View.VISIBLE);
            // A null or empty hint falls back to the default text.
            hint.setText(TextUtils.isEmpty(emptyHint) ? "暂无应用" : emptyHint);
        } else {
            hint.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind of the child.
            ChlidGridViewApkAdapter gridAdapter = new ChlidGridViewApkAdapter(context, apks, padCode);
            // Path and check flag are not passed on. The listener only hears that some check
            // changed.
            gridAdapter.setListener((apkPath, isChecked) -> {
                if (checkChangedListener != null) {
                    checkChangedListener.onCheckChanged();
                }
            });
            gridView.setAdapter(gridAdapter);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The child row is not selectable; taps are handled inside the grid.
        return false;
    }
}
