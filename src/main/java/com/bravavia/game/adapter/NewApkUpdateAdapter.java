/*
 * Shows a list of apps that have updates, one row per ApkDetailEntity, with its icon, name,
 * release date, installed and new version, and size. Tapping a row's update button turns the entry
 * into a DownloadTask. The task is registered with DownloadController unless a downloader for that
 * package already exists, then started; the optional click listener is told and the row is
 * dropped. The adapter keeps the list reference passed to its constructor, so these removals also
 * change the caller's list.
 */
package com.bravavia.game.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.core.DownloadTask;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.game.R;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewApkUpdateAdapter extends RecyclerView.Adapter {

    protected Context context;
    private List<ApkDetailEntity> apkList;
    /**
     * Unquoted non-Latin characters are not pattern letters, so the text after the day is printed
     * literally.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd发布");
    private View.OnClickListener clickListener;

    public NewApkUpdateAdapter(Context context, List<ApkDetailEntity> apkList) {
        this.context = context;
        this.apkList = apkList;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return apkList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked; every holder comes from createHolder, which only builds
        // ApkUpdateViewHolder.
        bindHolder((ApkUpdateViewHolder) holder, position);
    }

    public ApkUpdateViewHolder createHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the item root's layout_ attributes are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.game_item_apk_update_list_new, null);
        return new ApkUpdateViewHolder(view);
    }

    public void bindHolder(ApkUpdateViewHolder holder, final int position) {
        // An out-of-range position shows a refresh hint and leaves the holder's views as they
        // were.
        if (position >= apkList.size()) {
            ToastHelper.show("获取数据失败请刷新数据");
            return;
        }
        // The divider is hidden only under the last row.
        if ((apkList.size() - 1) == position) {
            holder.mListItemLint.setVisibility(View.GONE);
        } else {
            holder.mListItemLint.setVisibility(View.VISIBLE);
        }
        final ApkDetailEntity bean = apkList.get(position);
        holder.imageView_apk_icon.setImageURI(Uri.parse(bean.getIcon()));
        holder.imageButton_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //过滤重复点击
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // The task is built from the list entry at the captured position at click time,
                // not from bean.
                DownloadTask task = buildDownloadTask(apkList.get(position));
                // A downloader keyed by the package name means the task is already known, so it is
                // inserted only when absent. The control call runs in both cases.
                if (!DownloadController.getInstance(context).getDownloaders().containsKey(task.getPackageName())) {
                    DownloadController.getInstance(context).instertDownloadNewTask(task);
                }
                DownloadController.getInstance(context).controlToDownloadByTask(task);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // The row is removed after the external listener runs, and the whole list is
                // redrawn so later rows rebind with their new positions.
                apkList.remove(position);
                notifyDataSetChanged();
            }
        });
        holder.textView_apk_title.setText(bean.getName());
        holder.textView_apk_category.setText(dateFormat.format(new Date(bean.getUpdateTime())));
        holder.textView_apk_version_old.setText(getInstalledVersion(bean.getPackageName()));
        holder.textView_apk_version_new.setText(bean.getApkVersion());
        holder.textView_apk_size.setText(bean.getApkSize());
    }

    //获取已安装应用的版本名
    private String getInstalledVersion(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays empty when the package is not installed: getPackageInfo then throws
        // NameNotFoundException, whose message is only logged.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return versionName;
    }

    private DownloadTask buildDownloadTask(ApkDetailEntity bean) {
        DownloadTask task = new DownloadTask();
        task.setUrl(bean.getDownloadUrl());
        task.setFilePath(DownloadController.FILE_PATH);
        // Files are named after the package: com.example.game becomes com.example.game.apk inside
        // DownloadController.FILE_PATH.
        task.setFileName(bean.getPackageName() + ".apk");
        task.setTitle(bean.getName());
        task.setThumbnail(bean.getIcon());
        task.setGameId(bean.getId());
        task.setPackageName(bean.getPackageName());
        task.setOneWord(bean.getContent());
        return task;
    }

    /**
     * Unlike the welfare holders, this holder keeps no root view; ButterKnife fills the annotated
     * fields in the constructor.
     */
    static class ApkUpdateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.apkicon)
        SimpleDraweeView imageView_apk_icon;
        @BindView(R.id.tv_apkname)
        TextView textView_apk_title;
        @BindView(R.id.tv_size)
        TextView textView_apk_size;
        @BindView(R.id.tv_version_old)
        TextView textView_apk_version_old;
        @BindView(R.id.tv_version_new)
        TextView textView_apk_version_new;
        @BindView(R.id.tv_apkcategory)
        TextView textView_apk_category;
        @BindView(R.id.imageButton1)
        TextView imageButton_update;
        @BindView(R.id.list_item_lint)
        View mListItemLint;

        ApkUpdateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
