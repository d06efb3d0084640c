/*
 * Shows files and folders as rows with an icon, name, size and, for files only, a checkbox that
 * selects them for upload. Selection is kept on each UploadFileEntity and mirrored in shared
 * counters on the UploadFileManager singleton: a count, plus a running size total stored through
 * setLastUpdateTime. A tap refuses files already being uploaded. Otherwise it toggles a file's
 * check within the limits and then reports the tapped entity, folders included, to the
 * OnItemCheckListener.
 */
package com.bravavia.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bravavia.basic.data.db.room.entity.UploadFileEntity;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.UploadFileManager;
import com.bravavia.device.helper.FileTypeUtils;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class FileManagementAdapter extends RecyclerView.Adapter {
    private String TAG = "FileManagementAdapter";
    private Context context;
    /**
     * The list bindItem indexes by position; getItemCount reads its size.
     */
    private List<UploadFileEntity> files;
    private OnItemCheckListener listener;

    public interface OnItemCheckListener {
        void onCheckChanged(UploadFileEntity model);
    }

    public FileManagementAdapter(Context context, List<UploadFileEntity> files) {
        this.context = context;
        this.files = files;
    }


    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.icon_file_img)
        ImageView fileIcon;
        @BindView(R2.id.file_name)
        TextView fileName;
        @BindView(R2.id.file_size)
        TextView fileSize;
        @BindView(R2.id.icon_arrow)
        ImageView iconArrow;
        @BindView(R2.id.checkbox)
        CheckBox checkBox;
        @BindView(R2.id.iv_line)
        ImageView ivLine;


        /**
         * ButterKnife.bind fills the annotated view fields from the inflated row.
         */
        MyViewHolder(View parent) {
            super(parent);
            ButterKnife.bind(this, parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches it itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.device_item_file_name, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    // 绑定数据到RecyclerView 的Item上
    public void bindItem(final MyViewHolder holder1, final int position) {


        final UploadFileEntity file = files.get(position);

        holder1.fileName.setText(file.getFileName());
        holder1.fileSize.setText(FileSizeUtil.getFormatSize(file.getFileSize()));

        // Folders show an arrow and no checkbox. INVISIBLE keeps the size's space in the layout
        // while hiding it.
        if (file.isFolder()) {
            holder1.fileIcon.setImageResource(R.drawable.device_icon_file_folder);
            holder1.iconArrow.setVisibility(View.VISIBLE);
            holder1.checkBox.setVisibility(View.GONE);
            holder1.fileSize.setVisibility(View.INVISIBLE);
        } else {
            // Extension checks are case-sensitive, so a name ending in ".TXT" falls through to the
            // image and video test.
            if (file.getFileName().endsWith(".txt")) {
                holder1.fileIcon.setImageResource(R.drawable.device_icon_file_txt);
            } else if (file.getFileName().endsWith(".zip")) {
                holder1.fileIcon.setImageResource(R.drawable.device_icon_file_zip);
            } else {
                if (FileTypeUtils.isImageFile(file.getFileName()) || FileTypeUtils.isVideoFile(file.getFileName())) {
                    // Images and videos get a bitmap thumbnail that Glide loads from the file
                    // path.
                    Glide.with(holder1.fileIcon).asBitmap().load(file.getFilepath()).into(holder1.fileIcon);
                } else {
                    holder1.fileIcon.setImageResource(R.drawable.device_icon_file_unknown);
                }
            }
            holder1.checkBox.setVisibility(View.VISIBLE);
            holder1.iconArrow.setVisibility(View.GONE);
            holder1.fileSize.setVisibility(View.VISIBLE);
        }

        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload list is fetched before the null check because containsPath scans it
                // on every tap.
                List<UploadingFileEntity> uploadingFiles = UploadFileManager.getInstance().getUploadingFiles();

                if (files == null)
                    return;
                // A position beyond the list skips the in-upload check as well as the toggle
                // below.
                if (position < files.size()) {
                    if (containsPath(uploadingFiles, files.get(position).getFilepath())) {
                        ToastHelper.show("该选中正在上传，请勿重复勾选");
                        return;
                    }
                }

                if (files.size() > position) {
                    if (!file.isFolder()) {
                        // Unchecking undoes the counters: a count of 2 and a total of 500 with a
                        // file of 100 become 1 and 400.
                        if (holder1.checkBox.isChecked()) {
                            file.setChecked(false);
                            holder1.checkBox.setChecked(false);


                            int uploadSize = UploadFileManager.getInstance().getUploadCount();
                            uploadSize--;

                            long uploadSfileSize = UploadFileManager.getInstance().getLastUpdateTime();
                            uploadSfileSize -= file.getFileSize();
                            UploadFileManager.getInstance().setUploadCount(uploadSize);
                            UploadFileManager.getInstance().setLastUpdateTime(uploadSfileSize);


                            Rlog.d("add_upFile", " file: " + file.getFileName() + " setUploadCount  去除:" + uploadSize);

                            Rlog.d("add_upFile", " file: " + file.getFileName() + "  setUploadSize  去除:" + uploadSfileSize);

                        } else {

                            // Checking is allowed only below 3 files and while the total with
                            // this file's size added, with 1024 as the size limit argument, is
                            // not large.
                            if (UploadFileManager.getInstance().getUploadCount() < 3 && !FileSizeUtil.isLargeFile(UploadFileManager.getInstance().getLastUpdateTime() + file.getFileSize(), 1024)) {
                                // Checking raises the count and the total. Once the count reaches
                                // 3, the test above fails and later checks are refused.
                                file.setChecked(true);
                                holder1.checkBox.setChecked(true);

                                int uploadSSize = UploadFileManager.getInstance().getUploadCount();
                                uploadSSize++;
                                long uploadSfileSize = UploadFileManager.getInstance().getLastUpdateTime();
                                uploadSfileSize += file.getFileSize();
                                UploadFileManager.getInstance().setUploadCount(uploadSSize);
                                UploadFileManager.getInstance().setLastUpdateTime(uploadSfileSize);
                                Rlog.d("add_upFile", " file: " + file.getFileName() + "   setUploadCount  加入:" + uploadSSize);
                                Rlog.d("add_upFile", " file: " + file.getFileName() + "   setUploadSize  加入:" + uploadSfileSize);

                            } else {
                                // On refusal the entity and the checkbox stay unchecked, but the
                                // listener is still called below.
                                ToastHelper.show("上传文件数量不能超过3个或大于1G");
                            }

                        }
                    }


                }


                // Runs for folders and refused checks too. Only the null list and in-upload cases
                // return before it.
                if (listener != null) {
                    listener.onCheckChanged(file);
                }
            }
        });


        // The divider is hidden on the last row only.
        if (position == files.size() - 1) {
            holder1.ivLine.setVisibility(View.GONE);
        } else {
            holder1.ivLine.setVisibility(View.VISIBLE);
        }
        if (files.size() > position) {
            if (!file.isFolder()) {
                // Recycled holders keep their old checkbox state, so it is reset from the entity
                // on every bind.
                holder1.checkBox.setChecked(file.isChecked());
                Rlog.d("upFile", "适配器:" + "  :" + file.getFileName() + " setChecked " + file.isChecked());
            }
        }

    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so rows change only when the
     * caller notifies it.
     */
    public void setFiles(List<UploadFileEntity> models) {
        this.files = models;
    }

    /**
     * 判断该文件是否正在上传
     */
    private boolean containsPath(List<UploadingFileEntity> uploadingFiles, String target) {
        // A linear scan using exact string equality, so both paths must be written in the same
        // form to match.
        for (UploadingFileEntity uploadingFile : uploadingFiles) {
            if (uploadingFile.getFilepath().equals(target)) {
                return true;
            }
        }
        return false;
    }
}
