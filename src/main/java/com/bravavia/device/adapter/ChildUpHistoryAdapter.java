/*
 * Shows upload-history entries in a RecyclerView, each row with a file name, a creation time, a
 * status text and an unread marker, and lets the user select entries. Selection state is not held
 * in the adapter but in each UploadListBean's checked flag. The editMode flag decides how a row
 * behaves when it binds. In edit mode the row shows a checkbox and a tap toggles it. Otherwise a
 * long press reports entry into edit mode through ItemEditListener. setEditMode only stores the
 * flag, so the caller has to trigger a refresh for rows already on screen to change.
 */
package com.bravavia.device.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class ChildUpHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, and checked flags are written straight into these beans, so the caller
     * reads the selection back through getUploadList.
     */
    private List<UpFileHistoryBean.UploadListBean> uploadList;

    private ItemEditListener listener;
    /**
     * Read only while a row binds and again inside the long-press handler. Changing it does not
     * redraw anything by itself.
     */
    private boolean editMode = false;

    /**
     * The context is accepted but not kept.
     */
    public ChildUpHistoryAdapter(Context context, List<UpFileHistoryBean.UploadListBean> uploadList) {
        this.uploadList = uploadList;
    }

    public void setListener(ItemEditListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        return createItemHolder(parent,viewType);
    }

    @NonNull
    public ItemHolder createItemHolder(@NonNull ViewGroup parent,
                                       int viewType) {
        // attachToRoot is false so the row gets the parent's layout params while RecyclerView
        // stays the one that attaches it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_item_up_history_child, parent, false);
        return new ItemHolder(view);
    }

    public static interface ItemEditListener {

        void onEditModeEntered();

        void onItemCheckChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
        bindItemView((ItemHolder) holder, position);
    }

    public void bindItemView(@NonNull final ItemHolder holder, final int position) {
        // With an empty list, getItemCount is 0 and RecyclerView normally never binds, so this
        // guard only matters if the list is emptied between a count and a bind.
        if (uploadList.size() > 0) {

            final UpFileHistoryBean.UploadListBean fileBean = uploadList.get(position);
            Rlog.d("uploading","onBindViewHolder  fileBean  :"+fileBean.getFileName()+"  mEditMode :"+editMode);

            if (editMode) {
                holder.cbEditor.setVisibility(View.VISIBLE);
                // Holders are reused, so the checkbox must be reset from the bean on every bind
                // rather than keeping the previous row's state.
                holder.cbEditor.setChecked(fileBean.isChecked());

                // 进入编辑模式后也允许点击整个 item 切换选中态
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured at bind time, so the size check keeps a stale
                        // click from indexing past a list that has since shrunk. The bean is set
                        // from the checkbox's old state before the box is flipped. For example, an
                        // unchecked box sets the bean to true and then checks the box.
                        if (uploadList.size() > position) {
                            uploadList.get(position).setChecked(!(holder.cbEditor.isChecked()));
                            holder.cbEditor.setChecked(!(holder.cbEditor.isChecked()));
                            if (listener != null) {
                                listener.onItemCheckChanged();
                            }
                        }
                    }
                });
            } else {
                holder.cbEditor.setVisibility(View.GONE);
                // Removes the toggle listener that a reused holder may still carry from an earlier
                // edit-mode bind.
                holder.itemView.setOnClickListener(null);
                // 长按进入编辑模式
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // editMode is read again at press time because it may have changed after
                        // this row bound. The pressed item becomes the first selection, but
                        // editMode itself is not switched here. Only the listener hears about it,
                        // and returning false leaves the long click unconsumed.
                        if (!editMode && uploadList.size() > position) {
                            uploadList.get(position).setChecked(true);
                            holder.cbEditor.setChecked(true);
                            if (listener != null) {
                                listener.onEditModeEntered();
                            }
                        }
                        return false;
                    }
                });
            }

            // A readState of exactly 0 shows the unread marker, and any other value hides it.
            if(fileBean.getReadState()==0){
                holder.ivUnReadTag.setVisibility(View.VISIBLE);
            }else {
                holder.ivUnReadTag.setVisibility(View.GONE);
            }

            holder.tvFileState.setText(fileBean.getUploadStatusStr());

            holder.tvFileName.setText(fileBean.getFileName());
            holder.tvFileDate.setText( fileBean.getCreateTimeStr());

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return uploadList.size();
    }

    public void setEditMode(boolean editMode) {
        // The log line records the value before the assignment, not the new one.
        Rlog.d("uploading","ChildUpHistoryAdapter set  mEditMode :"+this.editMode);
        this.editMode = editMode;

    }

    /**
     * The listener fires once per bean, so a list of 5 gives 5 onItemCheckChanged calls, followed
     * by a single full refresh. An empty list gives no callbacks but still refreshes.
     */
    public void setAllChecked(boolean checked) {
        for (UpFileHistoryBean.UploadListBean fileBean : uploadList) {
            fileBean.setChecked(checked);
            if (listener != null) {
                listener.onItemCheckChanged();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference wholesale and redraws every row, and later selection writes go into
     * the new list's beans.
     */
    public void setUploadList(List<UpFileHistoryBean.UploadListBean> mUploadList) {
        this.uploadList = mUploadList;
        notifyDataSetChanged();
    }

    public List<UpFileHistoryBean.UploadListBean> getUploadList() {
        return uploadList;
    }

    /**
     * The field named itemView hides RecyclerView.ViewHolder.itemView, so holder.itemView in the
     * adapter means the bound RelativeLayout and not the holder's root view. ButterKnife fills all
     * fields in the constructor.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.rl_item_uploading)
        RelativeLayout itemView;
        @BindView(R2.id.cb_editor)
        CheckBox cbEditor;
        @BindView(R2.id.sd_file_icon)
        SimpleDraweeView ivFileIcon;
        @BindView(R2.id.iv_unread_tag)
        ImageView ivUnReadTag;
        @BindView(R2.id.tv_file_name)
        TextView tvFileName;
        @BindView(R2.id.tv_file_date)
        TextView tvFileDate;
        @BindView(R2.id.tv_file_state_info)
        TextView tvFileState;



        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
