/*
 * Shows a RecyclerView list of download tasks, one row per DownloadTask, with title, icon,
 * progress, speed and size, and with buttons whose visibility follows the task's download state
 * string. A full bind wires the click handlers and fixed content and then calls updateTaskState. A
 * bind with payloads reruns only updateTaskState on the same holder, so progress refreshes leave
 * listeners and image untouched. Delete taps go to an optional OnDeleteListener. The progress bar
 * hands the task to DownloadController, the open and install buttons go through ApkUtils, and
 * uninstall goes through ApkUtil, all with the context given at construction.
 */
package com.bravavia.game.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.game.R;
import com.bravavia.game.R2;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.TextProgressBar;

import java.io.File;
import java.util.List;

/**
 * 下载列表适配器，根据下载状态控制按钮的显示和隐藏
 */
public class NewDownloadingAdapter extends RecyclerView.Adapter<NewDownloadingAdapter.ViewHolder> {
    /**
     * The caller's list is stored as given, so adapter positions index straight into it and any
     * change to it needs a notify call before it shows.
     */
    private List<DownloadTask> tasks;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private NewDownloadingAdapter.OnDeleteListener listener;

    public NewDownloadingAdapter(Context context, List<DownloadTask> tasks) {
        this.tasks = tasks;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    @NonNull
    public NewDownloadingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.game_item_apk_download_list_new, null);
        return new NewDownloadingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewDownloadingAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads come from notifyItemChanged with a payload. An empty list means a full rebind,
        // and a non-empty list only refreshes progress, speed, size and buttons; the payload
        // contents themselves are never read.
        if (payloads.isEmpty()) { // payload为空时回退到整项刷新
            onBindViewHolder(holder, position);
        } else {
            updateTaskState(holder, tasks.get(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final NewDownloadingAdapter.ViewHolder holder, final int position) {
        final DownloadTask task = tasks.get(position);
        // The last row hides its divider: with 3 tasks, position 2 gets GONE and positions 0 and 1
        // get VISIBLE. Both branches are needed because holders are recycled between positions.
        if (tasks.size() - 1 == position) {
            holder.mListItemLint.setVisibility(View.GONE);
        } else {
            holder.mListItemLint.setVisibility(View.VISIBLE);
        }
        // Hidden on every bind, and no branch in updateTaskState makes it visible again.
        holder.btn_uninstall.setVisibility(View.GONE);
        //总的进度
        holder.mProgressBar.setMax(100);
        // Reports the position captured at this bind; a payload-only refresh does not replace this
        // listener.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        holder.mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the task captured at bind time to the shared DownloadController instance.
                DownloadController.getInstance(context).controlToDownloadByTask(task);
            }
        });

        holder.btn_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkUtil.unInstallApk(task.getPackageName(), context);
            }
        });
        holder.btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State "5" launches the app by package name, state "3" installs the file at
                // filePath/fileName, and any other state does nothing. Installing casts context to
                // Activity, so the adapter must be built with an Activity for that tap to work.
                switch (task.getDownloadState()) {
                    case "5":
                        ApkUtils.startApk(task.getPackageName(), context);
                        break;
                    case "3":
                        // 安装APK
                        ApkUtils.installApk(task.getFilePath() + File.separator + task.getFileName(), (Activity) context);
                        break;
                }
            }
        });
        // Same switch as the open button, so either button acts by the task's current state rather
        // than by which one was tapped.
        holder.btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (task.getDownloadState()) {
                    case "5":
                        ApkUtils.startApk(task.getPackageName(), context);
                        break;
                    case "3":
                        // 安装APK
                        ApkUtils.installApk(task.getFilePath() + File.separator + task.getFileName(), (Activity) context);
                        break;
                }
            }
        });

        //name
        holder.mTitle.setText(task.getTitle());
        //icon
        holder.mThumbnail.setImageURI(Uri.parse(task.getThumbnail()));
        // The state-driven part comes last, so a full bind and a payload refresh end in the same
        // visible state.
        updateTaskState(holder, task);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever rows move or are removed.
        return position;
    }

    /**
     * Fields are not private so that the generated binding class can assign them; ButterKnife.bind
     * fills them through that class when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.item_icon)
        SimpleDraweeView mThumbnail;
        @BindView(R2.id.title)
        TextView mTitle;
        @BindView(R2.id.button_uninstall)
        TextView btn_uninstall;
        @BindView(R2.id.progress)
        TextProgressBar mProgressBar;
        @BindView(R2.id.button_open_apk)
        TextView btn_open;
        @BindView(R2.id.button_install_apk)
        TextView btn_install;
        @BindView(R2.id.button_delete_apk)
        TextView btn_delete;
        @BindView(R2.id.size)
        TextView mSize;
        @BindView(R2.id.down_speed)
        TextView mDownSpeed;
        @BindView(R2.id.one_word)
        TextView mOneWord;
        @BindView(R2.id.list_item_lint)
        View mListItemLint;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 更新状态
     */
    private void updateTaskState(NewDownloadingAdapter.ViewHolder holder, DownloadTask task) {
        // Progress is a percentage that matches the max of 100 set at bind: 512 of 2048 finished
        // gives 512 / 2048 * 100 = 25. The float cast keeps fractions, and a total of 0 shows 0
        // instead of dividing by zero.
        if (task.getTotalSize() != 0) {
            holder.mProgressBar.setProgress(((float) task.getFinishedSize()) / task.getTotalSize() * 100);
        } else {
            holder.mProgressBar.setProgress(0);
        }

        // These defaults are reset on every call because holders are recycled. Each state below
        // changes only what differs from them, and an unrecognised state keeps them along with
        // whatever open and install visibility the holder already had.
        holder.mSize.setVisibility(View.VISIBLE);
        holder.mDownSpeed.setVisibility(View.VISIBLE);
        holder.mOneWord.setVisibility(View.GONE);
        holder.btn_delete.setVisibility(View.VISIBLE);
        holder.mDownSpeed.setText(formatSpeed(task.getDownSpeedSize()));
        holder.mSize.setText(formatProgressSize(task.getFinishedSize(), task.getTotalSize()));
        switch (task.getDownloadState()) {
            case "2":
            case "4":
                // No break here: "2" and "4" fall through to "none" and share its button and bar
                // setup, while "none" itself keeps the formatted speed text.
                holder.mDownSpeed.setText("暂停中");
            case "none":
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_install.setVisibility(View.GONE);
                holder.mProgressBar.setStateType(TextProgressBar.STATE_PAUSED);
                holder.mProgressBar.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.mProgressBar.setVisibility(View.VISIBLE);
                holder.mProgressBar.setStateType(TextProgressBar.STATE_DOWNLOADING);
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_install.setVisibility(View.GONE);
                break;
            // Shows only the open button; a non-empty one-word text replaces the size line.
            case "5":
                holder.btn_open.setText("打开");
                holder.btn_open.setVisibility(View.VISIBLE);
                holder.btn_install.setVisibility(View.GONE);
                holder.btn_uninstall.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.mDownSpeed.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(task.getOneWord())) {
                    holder.mSize.setVisibility(View.GONE);
                    holder.mOneWord.setVisibility(View.VISIBLE);
                    holder.mOneWord.setText(task.getOneWord());
                }
                break;
            case "0":
                // Forces progress to 0 even when the sizes report partial data.
                holder.mProgressBar.setProgress(0.0F);
                holder.mDownSpeed.setText("等待中");
                holder.mProgressBar.setStateType(TextProgressBar.STATE_WAITING);
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_install.setVisibility(View.GONE);
                break;
            // Same layout as "5" but with the install button, and delete stays visible.
            case "3":
                holder.btn_install.setText("安装");
                holder.btn_install.setVisibility(View.VISIBLE);
                holder.btn_open.setVisibility(View.GONE);
                holder.btn_uninstall.setVisibility(View.GONE);
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mDownSpeed.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(task.getOneWord())) {
                    holder.mSize.setVisibility(View.GONE);
                    holder.mOneWord.setVisibility(View.VISIBLE);
                    holder.mOneWord.setText(task.getOneWord());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 格式化下载速度
     */
    private String formatSpeed(long speed) {
        StringBuilder buf = new StringBuilder(50);
        // Divides by 1024 twice and uses M only when that second value reaches 1: 1536 gives "1.50
        // K/S " and 3145728 gives "3.00 M/S ". String.format uses the default locale, so the
        // decimal separator can vary.
        float temp = (float) speed / (float) 1024;
        float temp2 = temp / 1024;
        if (temp2 < 1) {
            buf.append(String.format("%1$.2f K/S ", temp));
        } else {
            buf.append(String.format("%1$.2f M/S ", temp2));
        }
        return buf.toString();
    }

    /**
     * 格式化进度显示
     */
    private String formatProgressSize(long progress, long totalProgress) {
        StringBuilder buf = new StringBuilder(50);
        // The finished and total sizes pick their units independently: 512000 of 2097152 gives
        // "500.00 K/ 2.00 M ".
        float temp1 = (float) progress / (float) 1024;
        float temp2 = temp1 / 1024;
        if (temp2 < 1) {
            buf.append(String.format("%1$.2f K/ ", temp1));
        } else {
            buf.append(String.format("%1$.2f M/ ", temp2));
        }

        float temp3 = (float) totalProgress / (float) 1024;
        float temp4 = temp3 / 1024;
        if (temp4 < 1) {
            buf.append(String.format("%1$.2f K ", temp3));
        } else {
            buf.append(String.format("%1$.2f M ", temp4));
        }
        return buf.toString();
    }

    /**
     * Replaces any earlier listener; passing null turns delete taps off.
     */
    public void setDeleteListener(NewDownloadingAdapter.OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
