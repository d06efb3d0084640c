package com.bravavia.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.device.R;
import com.brivitor.libcommon.commonutil.FileSizeUtil;

import java.util.List;

/**
 * Rows of the uploads in progress (group 0 of the upload list): name, progress and a button that
 * pauses, continues or retries the upload depending on its state. In edit mode a check box
 * selects rows for deletion; a long press enters edit mode.
 * <p>
 * States of UploadingFileEntity: 0 done, 2 failed, 7 waiting, 8 paused, 9 uploading, 10 checking
 * the file (MD5).
 */
public class ChildRecyclerViewAdapter extends RecyclerView.Adapter<ChildRecyclerViewAdapter.ItemHolder> {

    private final Context context;
    /** Held by reference: the host's uploading list is shown and checked in place. */
    private List<UploadingFileEntity> uploadList;
    private boolean editMode = false;
    private TaskActionListener itemListener;
    private SelectionListener selectionListener;

    public ChildRecyclerViewAdapter(Context context, List<UploadingFileEntity> uploadList) {
        this.context = context;
        this.uploadList = uploadList;
    }

    /** Pause, continue and retry of one upload. */
    public interface TaskActionListener {
        void onPause(UploadingFileEntity item);

        void onContinue(UploadingFileEntity item);

        void onRetry(UploadingFileEntity item);
    }

    /** Check changes in edit mode, and the long press that asks for edit mode. */
    public interface SelectionListener {
        void onSelectionChanged();

        void onEditModeEntered();
    }

    public void setItemListener(TaskActionListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean checked) {
        for (UploadingFileEntity entity : uploadList) {
            entity.setCheckState(checked);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
        notifyDataSetChanged();
    }

    public void setUploadList(List<UploadingFileEntity> uploadList) {
        this.uploadList = uploadList;
        notifyDataSetChanged();
    }

    public List<UploadingFileEntity> getUploadList() {
        return uploadList;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item_uploading_child, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        final UploadingFileEntity item = uploadList.get(position);
        holder.tvName.setText(item.getFileName());

        long total = item.getTotalSize();
        long finished = item.getFinishedSize();
        int percent = total <= 0 ? 0 : (int) Math.min(100, finished * 100 / total);
        holder.progressBar.setProgress(percent);
        holder.tvSize.setText(FileSizeUtil.getFormatSize(finished) + "/" + FileSizeUtil.getFormatSize(total));

        int state = item.getUpLoadFileState();
        holder.tvState.setText(stateText(state, percent));
        holder.tvAction.setText(actionText(state));
        holder.tvAction.setVisibility(editMode || state == UploadFileEntityConstant.UPLOAD_SUCCESS_SERVER || state == UploadFileEntityConstant.PARSED ? View.GONE : View.VISIBLE);
        holder.tvAction.setOnClickListener(v -> onActionClicked(item));

        holder.cbEditor.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.cbEditor.setChecked(item.isCheckState());
        if (editMode) {
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(v -> {
                item.setCheckState(!item.isCheckState());
                holder.cbEditor.setChecked(item.isCheckState());
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(v -> {
                item.setCheckState(true);
                if (selectionListener != null) {
                    selectionListener.onEditModeEntered();
                }
                return true;
            });
        }
    }

    private void onActionClicked(UploadingFileEntity item) {
        if (itemListener == null) {
            return;
        }
        switch (item.getUpLoadFileState()) {
            case UploadFileEntityConstant.UPLOADING:
            case UploadFileEntityConstant.WAIT:
                itemListener.onPause(item);
                break;
            case UploadFileEntityConstant.PAUSE:
                itemListener.onContinue(item);
                break;
            case UploadFileEntityConstant.UPLOAD_FAILURE:
                itemListener.onRetry(item);
                break;
            default:
                break;
        }
    }

    private static String stateText(int state, int percent) {
        switch (state) {
            case UploadFileEntityConstant.UPLOAD_SUCCESS_SERVER:
                return "上传完成";
            case UploadFileEntityConstant.UPLOAD_FAILURE:
                return "上传失败";
            case UploadFileEntityConstant.WAIT:
                return "等待上传";
            case UploadFileEntityConstant.PAUSE:
                return "已暂停";
            case UploadFileEntityConstant.PARSED:
                return "正在校验文件";
            case UploadFileEntityConstant.UPLOADING:
            default:
                return "上传中 " + percent + "%";
        }
    }

    private static String actionText(int state) {
        switch (state) {
            case UploadFileEntityConstant.PAUSE:
                return "继续";
            case UploadFileEntityConstant.UPLOAD_FAILURE:
                return "重试";
            default:
                return "暂停";
        }
    }

    @Override
    public int getItemCount() {
        return uploadList == null ? 0 : uploadList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final CheckBox cbEditor;
        final TextView tvName;
        final TextView tvSize;
        final TextView tvState;
        final TextView tvAction;
        final ProgressBar progressBar;

        ItemHolder(View itemView) {
            super(itemView);
            cbEditor = itemView.findViewById(R.id.cb_uploading_editor);
            tvName = itemView.findViewById(R.id.tv_uploading_name);
            tvSize = itemView.findViewById(R.id.tv_uploading_size);
            tvState = itemView.findViewById(R.id.tv_uploading_state);
            tvAction = itemView.findViewById(R.id.tv_uploading_action);
            progressBar = itemView.findViewById(R.id.pb_uploading);
        }
    }
}
