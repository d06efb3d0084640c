/*
 * Backs a grid of installed APKs from which the user picks files to upload. A tap on a cell
 * toggles the entity's checked flag, but only when its path is not already in UploadFileManager's
 * uploading list and an addition stays within the count and size limits. The running selection
 * count and the running byte total are kept in the UploadFileManager singleton, in uploadCount and
 * lastUpdateTime. Every toggle therefore updates that shared state and then tells ApkCheckListener
 * the path and its new state.
 */
package com.bravavia.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.UploadFileManager;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class ChlidGridViewApkAdapter extends BaseAdapter {

    /**
     * Used only to inflate cells.
     */
    private Context context;
    List<UploadApkEntity> apkList;

    private DbFetcher dbFetcher;
    private ApkCheckListener listener;

    public void setListener(ApkCheckListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, and checked flags are written into its entities. uuid is
     * accepted but not stored.
     */
    public ChlidGridViewApkAdapter(Context context, List<UploadApkEntity> apkList, String uuid) {
        this.context = context;
        this.apkList = apkList;

        dbFetcher = DataManager.instance().dbFetcher();
    }

    @Override
    public int getCount() {
        return apkList.size();
    }

    @Override
    public Object getItem(int position) {
        return apkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final ItemHolder holder;
        // A recycled cell carries its ItemHolder as its tag, which skips inflation and view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_item_upload_apk_child, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The listener is replaced on every getView so it captures this call's position and holder
        // rather than those of the cell's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Rechecked at tap time because the list may have changed since this cell was
                // drawn.
                if (apkList != null && position < apkList.size() && apkList.get(position) != null) {

                    // 检查一下是否正在上传
                    List<UploadingFileEntity> uploadingFileEntities = UploadFileManager.getInstance().getUploadingFiles();
                    // A file already in the uploading list cannot be toggled in either direction.
                    // A toast is shown and nothing changes.
                    if (isUploading(uploadingFileEntities, apkList.get(position).getApkPath())) {
                        ToastHelper.show("该选中正在上传，请勿重复勾选");
                        return;
                    }

                    if (apkList.get(position).isChecked()) {
                        // 减法
                        apkList.get(position).setChecked(false);
                        holder.checkbox.setVisibility(View.GONE);

                         // Removing reverses the addition. For example, a count of 2 and a total
                         // of 300 with an APK of size 100 become a count of 1 and a total of 200.
                         int tempCount = UploadFileManager.getInstance().getUploadCount()-1;
                         long tempTotal = UploadFileManager.getInstance().getLastUpdateTime()-apkList.get(position).getSize();

                        UploadFileManager.getInstance().setUploadCount(tempCount);
                        Rlog.d("upFile"," apk  setUploadCount  -:"+tempCount);
                        UploadFileManager.getInstance().setLastUpdateTime(tempTotal);

                        if (listener != null) {
                            listener.onCheckChanged(apkList.get(position).getApkPath(), false);
                        }

                    } else {
                        // 加法
                        if (UploadFileManager.getInstance().getUploadCount() < 3 &&
                                !FileSizeUtil.isLargeFile(UploadFileManager.getInstance().getLastUpdateTime() + apkList.get(position).getSize(), 1024)) {
                            apkList.get(position).setChecked(true);
                            // The tick is shown by checkbox visibility, not by its checked state.
                            holder.checkbox.setVisibility(View.VISIBLE);

                            int tempCount =UploadFileManager.getInstance().getUploadCount()+1;
                            long tempTotal =  UploadFileManager.getInstance().getLastUpdateTime()+apkList.get(position).getSize();

                            UploadFileManager.getInstance().setUploadCount(tempCount);
                            Rlog.d("upFile"," apk  setUploadCount  +:"+tempCount);
                            UploadFileManager.getInstance().setLastUpdateTime(tempTotal);

                            if (listener != null) {
                                listener.onCheckChanged(apkList.get(position).getApkPath(), true);
                            }

                        } else {
                            ToastHelper.show("上传文件数量不能超过3个或大于1G");
                        }
                    }

                }


            }
        });


        // Restores the tick from the stored flag, because a recycled cell may still show the
        // previous item's tick.
        if (apkList != null && position < apkList.size()&&apkList.get(position)!=null) {

            if (apkList.get(position).isChecked()) {
                // 显示勾
                holder.checkbox.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
        }


        // Only emptiness is checked here, so position is assumed to be within range.
        if (apkList != null && apkList.size() > 0) {
            UploadApkEntity apkEntity = apkList.get(position);

            if (apkEntity != null) {
                String apkName = apkEntity.getApkName();
                String apkSize = apkEntity.getApkSize();
                if (apkEntity.getIconDrawable() != null) {
                    // The stored icon path is turned into a local file URI for the
                    // SimpleDraweeView to load.
                    holder.icon.setImageURI("file://" + apkEntity.getIconDrawable());
                }
                holder.name.setText(apkName);
                holder.size.setText(apkSize);
            }
        }

        return convertView;
    }

    /**
     * Linear scan comparing each uploading entity's path with filepath by equals. An empty list
     * returns false, and a null filepath never matches.
     */
    private boolean isUploading(List<UploadingFileEntity> uploadingFileEntities , String filepath) {
        for (UploadingFileEntity uploadingFileEntity : uploadingFileEntities) {

            Rlog.d("upFile"," contains  uploadingFileEntity.getFilepath():"+uploadingFileEntity.getFilepath());

            if (uploadingFileEntity.getFilepath().equals(filepath)) {
                Rlog.d("upFile"," contains true):"+filepath);
                return true;
            }

        }
        return false;
    }


    /**
     * A plain holder rather than a RecyclerView one, kept alive through the cell's tag.
     */
    static class ItemHolder {
        @BindView(R2.id.upload_child_icon)
        SimpleDraweeView icon;
        @BindView(R2.id.upload_apk_name)
        TextView name;
        @BindView(R2.id.upload_apk_size)
        TextView size;
        @BindView(R2.id.check_box)
        CheckBox checkbox;
        @BindView(R2.id.upload_child_layout)
        RelativeLayout itemView;


        ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fired after each accepted toggle with the APK path and its new checked state, never for
     * refused taps.
     */
    public interface ApkCheckListener {
        void onCheckChanged(String apkPath, boolean isChecked);
    }
}
