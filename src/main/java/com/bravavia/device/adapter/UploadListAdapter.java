/*
 * Drives an expandable list in which group 0 lists files in progress and every other group lists
 * upload history. Each group has exactly one child row, and that row hosts a nested RecyclerView
 * using a ChildRecyclerViewAdapter or a ChildUpHistoryAdapter. Each of these adapters is created
 * on the first bind of its non-empty group and reused afterwards. The data setters each call
 * notifyDataSetChanged, so group and child views are rebuilt from the fields. Pause, resume and
 * retry from the child adapter go to UploadActionListener, selection changes go to EditListener,
 * and the reload link goes to ReloadListener.
 */
package com.bravavia.device.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravavia.basic.data.db.room.constant.UploadFileEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadingFileEntity;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.bean.UpFileHistoryBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class UploadListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<UploadingFileEntity> uploadingFiles;
    private List<UpFileHistoryBean.UploadListBean> historyFiles;
    private List<String> groupTitles;
    private ChildRecyclerViewAdapter uploadAdapter;
    private ChildUpHistoryAdapter historyAdapter;
    /**
     * Counts of selected items per group, set by setSelectedCounts; getGroupView compares them
     * with the list sizes to decide each group checkbox state.
     */
    private int selectedUploadCount = 0;
    private int selectedHistoryCount = 0;
    private UploadActionListener uploadActionListener;
    private EditListener editListener;
    private ReloadListener reloadListener;
    /**
     * Non-empty text switches the empty history placeholder to this hint with a reload link.
     */
    private String hintText;
    private boolean editMode;

    public UploadListAdapter(List<UploadingFileEntity> uploadingFiles, List<UpFileHistoryBean.UploadListBean> historyFiles, List<String> groupTitles, Context context) {
        this.uploadingFiles = uploadingFiles;
        this.historyFiles = historyFiles;
        this.groupTitles = groupTitles;
        this.context = context;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public void setUploadActionListener(UploadActionListener uploadActionListener) {
        this.uploadActionListener = uploadActionListener;
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    /**
     * Each group has one child, the row holding the nested RecyclerView, so the child position is
     * always 0 here.
     */
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return groupTitles.get(i);
    }

    /**
     * Group 0 indexes the in-progress list and any other group indexes the history list, using the
     * child position as the index.
     */
    @Override
    public Object getChild(int i, int i1) {
        if (i == 0)
            return uploadingFiles.get(i1);
        return historyFiles.get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return getCombinedChildId(i, i1);
    }

    /**
     * Ids come from the group position and the combined group/child id, so they stay the same
     * while the group count does not change.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        GroupHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.device_item_upload_apk_group, viewGroup, false);
            view.setBackground(null);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // On ACTION_DOWN, a press that ClickUtil reports as a fast double click is consumed by
        // returning true, so it does not reach the list's own handling; otherwise false passes the
        // press on. Every other action is consumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (ClickUtil.isFastDoubleClick()) {
                        Rlog.d("upFileClick", "return false;");
                        return true;
                    }
                    Rlog.d("upFileClick", "return true;");
                    return false;
                } else {
                    Rlog.d("upFileClick", "!= MotionEvent.ACTION_DOWN:" + motionEvent.getAction());
                    return true;
                }
            }
        });
        // The title is the group title followed by the item count in parentheses; for example, a
        // title T with 3 uploading files shows T(3).
        if (groupPosition == 0)
            holder.title.setText(groupTitles.get(groupPosition) + "(" + uploadingFiles.size() + ")");
        else {
            holder.title.setText(groupTitles.get(groupPosition) + "(" + historyFiles.size() + ")");
            // The unread tag is only updated for history groups; hasUnreadHistory scans the
            // history list on each bind.
            if (hasUnreadHistory()) {
                holder.ivUnReadTag.setVisibility(View.VISIBLE);
            } else {
                holder.ivUnReadTag.setVisibility(View.GONE);
            }
        }

        // Outside edit mode the checkbox is only hidden, and its checked state is left untouched.
        if (this.editMode) {
            holder.checkBox.setOnCheckedChangeListener(null);
            if (groupPosition == 0) {
                // Checked only when every item is selected and there is at least one item: 3 files
                // with 3 selected is checked, 3 with 2 is not, and an empty list stays unchecked
                // and unclickable.
                if (selectedUploadCount >= uploadingFiles.size() && uploadingFiles.size() > 0) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                if (uploadingFiles.size() == 0) {
                    holder.checkBox.setClickable(false);
                } else {
                    holder.checkBox.setClickable(true);
                }
            } else {
                if (selectedHistoryCount >= historyFiles.size() && historyFiles.size() > 0) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                if (historyFiles.size() == 0) {
                    holder.checkBox.setClickable(false);
                } else {
                    holder.checkBox.setClickable(true);
                }
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // Any previous listener is cleared before setChecked above and this one is set after,
            // so the programmatic state change there fires neither.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checking always selects all children. For uploads, unchecking clears all
                    // only when selectedUploadCount equals the list size: 4 files with 4 selected
                    // clears, while 4 with 3 does nothing.
                    if (groupPosition == 0) {
                        if (uploadAdapter != null) {
                            if (isChecked) {
                                uploadAdapter.setAllChecked(isChecked);
                            } else if (uploadingFiles.size() - selectedUploadCount == 0) {
                                uploadAdapter.setAllChecked(isChecked);
                            }
                        }
                    } else {
                        if (historyAdapter != null) {
                            if (isChecked) {
                                historyAdapter.setAllChecked(isChecked);
                            } else if (historyFiles.size() - selectedHistoryCount != 1) {
                                historyAdapter.setAllChecked(isChecked);
                            }
                        }
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // b is the expanded flag. An expanded group gets a selected title bar and an arrow turned
        // 180 degrees; a collapsed one is reset to 0, so reused views drop the old state.
        if (b) {
            holder.rlTitleBar.setSelected(true);
            holder.arrow.setRotation(180);
        } else {
            holder.rlTitleBar.setSelected(false);
            holder.arrow.setRotation(0);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.device_layout_uploading_child, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // The RecyclerView is reconfigured on every bind, including a new layout manager, and
        // nested scrolling is off so the outer list does the scrolling.
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (groupPosition == 0) {
            if (uploadingFiles.size() > 0) {
                // The child adapter is built once and kept in a field; later binds only refresh
                // it, so its list is replaced only through setUploadingFiles.
                if (uploadAdapter == null) {
                    uploadAdapter = new ChildRecyclerViewAdapter(context, uploadingFiles);
                    uploadAdapter.setItemListener(new ChildRecyclerViewAdapter.TaskActionListener() {
                        @Override
                        public void onPause(UploadingFileEntity item) {
                            Rlog.d("uploading", "UploadListAdapter   暂停上传");
                            if (uploadActionListener != null)
                                uploadActionListener.onPauseUpload(item);
                        }

                        @Override
                        public void onContinue(UploadingFileEntity item) {
                            Rlog.d("uploading", "UploadListAdapter   继续上传");
                            if (uploadActionListener != null)
                                uploadActionListener.onResumeUpload(item);
                        }

                        @Override
                        public void onRetry(UploadingFileEntity item) {
                            Rlog.d("uploading", "UploadListAdapter   重新上传");
                            if (uploadActionListener != null)
                                uploadActionListener.onRetryUpload(item);
                        }
                    });
                    // A selection change inside the child list is reported to EditListener as
                    // onSelectAll, and entering edit mode there as onCancelAll.
                    uploadAdapter.setSelectionListener(new ChildRecyclerViewAdapter.SelectionListener() {
                        @Override
                        public void onSelectionChanged() {
                            if (editListener != null) {
                                editListener.onSelectAll();
                            }
                        }

                        @Override
                        public void onEditModeEntered() {
                            if (editListener != null) {
                                editListener.onCancelAll();
                            }
                        }
                    });
                } else {
                    uploadAdapter.notifyDataSetChanged();
                }
                holder.recyclerView.setAdapter(uploadAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivDefaultEmpty.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivDefaultEmpty.setVisibility(View.VISIBLE);
                holder.tvHint.setText("暂无进行中的任务");
            }
        } else {
            if (historyFiles.size() > 0) {
                if (historyAdapter == null) {
                    // Created with the current editMode, so a history list first shown during
                    // editing starts in that mode; later mode changes arrive through setEditMode.
                    historyAdapter = new ChildUpHistoryAdapter(context, historyFiles);
                    historyAdapter.setEditMode(editMode);
                    historyAdapter.setListener(new ChildUpHistoryAdapter.ItemEditListener() {
                        @Override
                        public void onItemCheckChanged() {
                            if (editListener != null) {
                                editListener.onSelectAll();
                            }
                        }

                        @Override
                        public void onEditModeEntered() {
                            if (editListener != null) {
                                editListener.onCancelAll();
                            }
                        }
                    });
                } else {
                    // setHistoryFiles only swaps this class's field, so the new list reaches the
                    // child adapter here, on the next bind of the history child.
                    historyAdapter.setUploadList(historyFiles);
                    historyAdapter.notifyDataSetChanged();
                }
                holder.recyclerView.setAdapter(historyAdapter);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.ivDefaultEmpty.setVisibility(View.GONE);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.ivDefaultEmpty.setVisibility(View.VISIBLE);
                holder.ivHint.setImageResource(R.drawable.basic_icon_load_fail);
                // A non-empty hintText turns the empty history view into the failure form, with
                // the hint and a reload link; otherwise the empty icon, a fixed text and no link
                // are shown.
                if (!TextUtils.isEmpty(hintText)) {
                    holder.tvHint.setText(hintText);
                    holder.tvReload.setVisibility(View.VISIBLE);
                    final ChildHolder childHolder = holder;
                    holder.tvReload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Fast repeat taps are dropped. With no ReloadListener the tap does
                            // nothing; with one, the placeholder is hidden before onReload runs.
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            if (reloadListener != null) {
                                childHolder.ivDefaultEmpty.setVisibility(View.GONE);
                                reloadListener.onReload();
                            }
                        }
                    });
                } else {
                    holder.ivHint.setImageResource(R.drawable.basic_icon_load_empty);
                    holder.tvHint.setText("暂无上传历史");
                    holder.tvReload.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * Child rows are never selectable as list items; taps are handled inside the nested
     * RecyclerView.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    /**
     * Shown only while the history list is empty; the refresh makes getChildView apply it.
     */
    public void setHint(String hintText) {
        this.hintText = hintText;
        notifyDataSetChanged();
    }

    /**
     * Returns the child adapter's list, or null until that adapter exists, that is, before group
     * 0's child has been bound with at least one file.
     */
    public List<UploadingFileEntity> getUploadingFiles() {
        if (uploadAdapter != null) {
            return uploadAdapter.getUploadList();
        }
        return null;
    }

    /**
     * Same as getUploadingFiles for the history adapter: null until the history child has been
     * bound with at least one item.
     */
    public List<UpFileHistoryBean.UploadListBean> getHistoryFiles() {
        if (historyAdapter != null) {
            return historyAdapter.getUploadList();
        }
        return null;
    }

    /**
     * The refresh reruns getGroupView, which turns these counts into the checked state of each
     * group checkbox.
     */
    public void setSelectedCounts(int selectedUploadCount, int selectedHistoryCount) {
        this.selectedUploadCount = selectedUploadCount;
        this.selectedHistoryCount = selectedHistoryCount;
        notifyDataSetChanged();
    }

    /**
     * Pushes the mode into whichever child adapters already exist; the refresh then shows or hides
     * the group checkboxes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (uploadAdapter != null) {
            uploadAdapter.setEditMode(editMode);
        }
        if (historyAdapter != null) {
            historyAdapter.setEditMode(editMode);
        } else {
            Rlog.d("uploading", "upHistoryAdapter == null");
        }
        notifyDataSetChanged();
    }

    public void setHistoryFiles(List<UpFileHistoryBean.UploadListBean> history) {
        this.historyFiles = history;
        notifyDataSetChanged();
    }

    /**
     * position indexes uploadingFiles, the same list handed to uploadAdapter at creation and in
     * setUploadingFiles, so the same index names the row to redraw. Nothing happens until
     * uploadAdapter exists, and only that one row is redrawn.
     */
    public void updateUploadProgress(int position, long finishedSize, long grossSize) {
        if (uploadAdapter != null) {
            // 9: uploading state
            uploadingFiles.get(position).setUpLoadFileState(UploadFileEntityConstant.UPLOADING);
            uploadingFiles.get(position).setFinishedSize(finishedSize);
            uploadingFiles.get(position).setGrossSize(grossSize);
            uploadAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns true at the first bean whose read state is 0; an empty history gives false.
     */
    private boolean hasUnreadHistory() {
        for (UpFileHistoryBean.UploadListBean bean : historyFiles) {
            if (bean.getReadState() == 0)
                return true;
        }
        return false;
    }

    /**
     * Keeps this field and the child adapter's list pointing at the same list, which
     * updateUploadProgress relies on for its indexes.
     */
    public void setUploadingFiles(List<UploadingFileEntity> uploadingFiles) {
        this.uploadingFiles = uploadingFiles;
        if (uploadAdapter != null)
            uploadAdapter.setUploadList(this.uploadingFiles);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through UploadListAdapter$GroupHolder_ViewBinding; the
     * holder is stored as the group view's tag for reuse.
     */
    static class GroupHolder {
        @BindView(R2.id.rl_title_bar)
        RelativeLayout rlTitleBar;
        @BindView(R2.id.cb_editor)
        CheckBox checkBox;
        @BindView(R2.id.upload_group_text)
        TextView title;
        @BindView(R2.id.iv_unread_tag)
        ImageView ivUnReadTag;
        @BindView(R2.id.upload_group_arrow)
        ImageView arrow;

        GroupHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled the same way through UploadListAdapter$ChildHolder_ViewBinding and kept as the child
     * view's tag.
     */
    static class ChildHolder {
        @BindView(R2.id.rv_uploading_child)
        RecyclerView recyclerView;
        @BindView(R2.id.rl_load_empty)
        RelativeLayout ivDefaultEmpty;
        @BindView(R2.id.tv_default_hint)
        TextView tvHint;
        @BindView(R2.id.iv_default_empty)
        ImageView ivHint;
        @BindView(R2.id.tv_reload)
        TextView tvReload;

        ChildHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the pause, resume and retry actions forwarded from the in-progress child adapter's
     * TaskActionListener.
     */
    public interface UploadActionListener {
        void onPauseUpload(UploadingFileEntity bean);

        void onResumeUpload(UploadingFileEntity bean);

        void onRetryUpload(UploadingFileEntity bean);
    }

    /**
     * onSelectAll is called when the selection changes inside either child list, and onCancelAll
     * when either child list enters edit mode.
     */
    public interface EditListener {
        void onSelectAll();

        void onCancelAll();
    }

    /**
     * Called from the reload link shown with a non-empty hint in an empty history group.
     */
    public interface ReloadListener {
        void onReload();
    }
}
