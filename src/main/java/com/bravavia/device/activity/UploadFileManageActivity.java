package com.bravavia.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.db.room.entity.UploadFileEntity;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.device.R;
import com.bravavia.device.UploadFileManager;
import com.bravavia.device.adapter.FileManagementAdapter;
import com.bravavia.device.bean.FileMangePageBean;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Picks files of this phone to upload to a pad: "AllFile" browses the shared storage folder by
 * folder, "OneDayFile" lists the files changed in the last 24 hours. The picked files go back to
 * UploadManageActivity (request code 3) as "upFileList" with result 1; result 2 asks it to clear
 * its checks. Count and size limits (3 files, 1G) are kept in UploadFileManager together with the
 * APKs picked on the other tab.
 */
public class UploadFileManageActivity extends BaseActivity {

    private static final String TAG = "UploadFileManage";
    private static final String PAGE_BEAN = "file_manage_page";
    /**
     * 24 h in ms: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long ONE_DAY_MS = 24L * 60 * 60 * 1000;
    /** Folders deeper than this are not searched for recent files. */
    private static final int MAX_SCAN_DEPTH = 6;

    LinearLayout llBackBar;
    LinearLayout llLoadEmpty;
    RecyclerView mRecyclerView;
    TextView tvUpFileSize;
    TextView tvHint;
    LinearLayout llAutoInstall;
    CheckBox cbAutoInstall;
    TextView mBtnUpload;
    AVLoadingIndicatorView mLoadGifView;
    TextView mLoadTv;
    RelativeLayout mLoadLayout;

    private FileMangePageBean pageBean;
    private final List<UploadFileEntity> files = new ArrayList<>();
    private FileManagementAdapter adapter;
    private File rootFolder;
    private File currentFolder;
    private boolean oneDayPage;

    public static Intent getStartIntent(Context context, FileMangePageBean pageBean) {
        Intent intent = new Intent(context, UploadFileManageActivity.class);
        intent.putExtra(PAGE_BEAN, pageBean);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_file_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageBean = (FileMangePageBean) getIntent().getSerializableExtra(PAGE_BEAN);
        if (pageBean == null) {
            finish();
            return;
        }
        // Any page type other than "OneDayFile" browses folders.
        oneDayPage = "OneDayFile".equals(pageBean.getPageType());
        // "1" ticks auto install. The value lives in UploadFileManager, so the APK tab and this
        // page share it.
        cbAutoInstall.setChecked("1".equals(UploadFileManager.getInstance().getUploadType()));

        adapter = new FileManagementAdapter(this, files);
        adapter.setOnItemCheckListener(this::onItemClicked);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        // Folder browsing starts at the shared storage root, and back never goes above it.
        rootFolder = Environment.getExternalStorageDirectory();
        if (oneDayPage) {
            loadRecentFiles();
        } else {
            showFolder(rootFolder);
        }
        // Picks made earlier are counted at once, before any list has loaded.
        updateSelectedText();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back_bar) {
            onBackPressed();
        } else if (id == R.id.ll_auto_install) {
            cbAutoInstall.toggle();
            UploadFileManager.getInstance().setUploadType(cbAutoInstall.isChecked() ? "1" : "0");
        } else if (id == R.id.upload_apk) {
            // Stops a double tap from setting the result and finishing twice.
            if (!ClickUtil.isFastDoubleClick()) {
                returnPickedFiles();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Inside a sub folder, back goes up one folder first.
        if (!oneDayPage && currentFolder != null && rootFolder != null
                && !currentFolder.equals(rootFolder) && currentFolder.getParentFile() != null) {
            showFolder(currentFolder.getParentFile());
            return;
        }
        super.onBackPressed();
    }

    private void onItemClicked(UploadFileEntity file) {
        // A folder tap only opens it and never changes the picks.
        if (file.isFolder()) {
            showFolder(new File(file.getFilepath()));
            return;
        }
        if (file.isChecked()) {
            UploadFileManager.getInstance().addUploadedFile(file);
        } else {
            UploadFileManager.getInstance().removeUploadedFile(file);
        }
        updateSelectedText();
    }

    private void showFolder(File folder) {
        // Set before the listing starts, so back pressed while loading already goes up from this
        // folder.
        currentFolder = folder;
        showLoading(true);
        // The folder is listed off the UI thread. showFiles drops the result if the page is
        // finishing by then.
        RFThreadPool.runInPool(() -> {
            List<UploadFileEntity> list = listFolder(folder);
            runOnUiThread(() -> showFiles(list));
        });
    }

    private void loadRecentFiles() {
        showLoading(true);
        RFThreadPool.runInPool(() -> {
            List<UploadFileEntity> list = new ArrayList<>();
            // A file counts if it changed at or after now − 86,400,000 ms.
            long since = System.currentTimeMillis() - ONE_DAY_MS;
            // The scan starts at depth 0. Folders up to depth 6 below the root are listed; depth 7
            // returns empty.
            collectRecent(rootFolder, since, 0, list);
            // Newest first. lastModified is read from disk again on every comparison.
            Collections.sort(list, (a, b) -> Long.compare(new File(b.getFilepath()).lastModified(),
                    new File(a.getFilepath()).lastModified()));
            // The list is kept so the next visit shows it while the storage is scanned again.
            try {
                // The old table is cleared before the insert, so it holds only this scan. A
                // failure is only logged, and the list is still shown.
                DataManager.instance().dbFetcher().deleteADayFileTable(getApplicationContext());
                DataManager.instance().dbFetcher().insertADayFileListTask(getApplicationContext(), list);
            } catch (RuntimeException e) {
                Rlog.e(TAG, "recent files not stored: " + e.getMessage());
            }
            runOnUiThread(() -> showFiles(list));
        });
    }

    private List<UploadFileEntity> listFolder(File folder) {
        List<UploadFileEntity> list = new ArrayList<>();
        // A null folder, or listFiles returning null (not a folder or not readable), gives an
        // empty list and the empty hint.
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return list;
        }
        // Folders come before files, and each part is sorted by name ignoring case, e.g. "a.txt",
        // "B.txt".
        Arrays.sort(children, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        for (File child : children) {
            // Hidden entries are never shown.
            if (child.isHidden()) {
                continue;
            }
            list.add(toEntity(child));
        }
        return list;
    }

    private void collectRecent(File folder, long since, int depth, List<UploadFileEntity> out) {
        // Past MAX_SCAN_DEPTH the folder is not opened at all.
        File[] children = folder == null || depth > MAX_SCAN_DEPTH ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isHidden()) {
                continue;
            }
            // Folders are searched but never listed themselves. Only files changed since `since`
            // are added.
            if (child.isDirectory()) {
                collectRecent(child, since, depth + 1, out);
            } else if (child.lastModified() >= since) {
                out.add(toEntity(child));
            }
        }
    }

    /** Files picked before (also on an earlier visit) stay checked. */
    private UploadFileEntity toEntity(File file) {
        UploadFileEntity entity = new UploadFileEntity();
        entity.setFilepath(file.getAbsolutePath());
        entity.setFileName(file.getName());
        // A folder counts as size 0.
        entity.setFileSize(file.isDirectory() ? 0 : file.length());
        // Picks are keyed by absolute path, so the same file found by either page shows as
        // checked.
        entity.setChecked(UploadFileManager.getInstance().getUploadedFiles().containsKey(file.getAbsolutePath()));
        return entity;
    }

    private void showFiles(List<UploadFileEntity> list) {
        // The background result can arrive after the page closed.
        if (isFinishing()) {
            return;
        }
        showLoading(false);
        files.clear();
        files.addAll(list);
        adapter.notifyDataSetChanged();
        boolean empty = files.isEmpty();
        // An empty result shows the hint in place of the list.
        llLoadEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            tvHint.setText(oneDayPage ? "最近一天没有新文件" : "该文件夹为空");
        }
    }

    private void showLoading(boolean loading) {
        mLoadLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        mLoadTv.setText(loading ? "正在读取文件…" : "");
    }

    private void updateSelectedText() {
        int count = UploadFileManager.getInstance().getUploadCount();
        long size = UploadFileManager.getInstance().getLastUpdateTime();
        tvUpFileSize.setText("已选" + count + "个，共" + FileSizeUtil.getFormatSize(size));
        // Upload is enabled only while at least one file is picked.
        mBtnUpload.setEnabled(!UploadFileManager.getInstance().getUploadedFiles().isEmpty());
    }

    /** Result 1 with the picked files as UploadApkEntity (the type the upload screen queues). */
    private void returnPickedFiles() {
        Map<String, UploadFileEntity> picked = UploadFileManager.getInstance().getUploadedFiles();
        // Checked again here because the picks can change after the button was enabled.
        if (picked.isEmpty()) {
            ToastHelper.show("请选择需要上传的文件");
            return;
        }
        ArrayList<UploadApkEntity> result = new ArrayList<>();
        // Order follows the iteration order of the picks map.
        for (UploadFileEntity file : picked.values()) {
            UploadApkEntity entity = new UploadApkEntity();
            entity.setApkName(file.getFileName());
            entity.setApkPath(file.getFilepath());
            entity.setSize(file.getFileSize());
            entity.setApkSize(FileSizeUtil.getFormatSize(file.getFileSize()));
            entity.setFile(new File(file.getFilepath()));
            entity.setChecked(true);
            result.add(entity);
        }
        // Saves the auto-install choice again with the result.
        UploadFileManager.getInstance().setUploadType(cbAutoInstall.isChecked() ? "1" : "0");
        Intent data = new Intent();
        data.putExtra("upFileList", (Serializable) result);
        setResult(1, data);
        finish();
    }
}
