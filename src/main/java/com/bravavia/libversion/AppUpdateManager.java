/*
 * Drives an in-app update from an offered version to installing the APK, on a single shared
 * instance bound to either a host fragment or a host activity. A start call records the host and
 * checks storage permission, then shows a new-version dialog; confirming opens a download dialog
 * and starts ApkDownloader, whose callback updates progress, reports stats and installs on
 * success. Declining a forced update, or closing its download, leads to an exit dialog that
 * finishes every activity and ends the process. The host fields, download state and updating flag
 * are shared across these steps, so a start call must come before anything else.
 */
package com.bravavia.libversion;

import android.content.Context;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.NetworkUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.libversion.bean.UpdateInfo;
import com.bravavia.libversion.download.DownloadCallback;
import com.bravavia.libversion.ui.NewVersionDialog;
import com.bravavia.libversion.ui.VersionDownloadDialog;
import com.jalvinia.libnetwork.utils.PermissionUtils;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;

import javax.net.ssl.SSLException;

/**
 * Every dialog and the install step first check that the current host is still alive, and do
 * nothing when it is gone.
 */
public class AppUpdateManager {
    private final String tag = AppUpdateManager.class.getSimpleName();
    private Fragment fragment = null;
    private FragmentActivity activity = null;
    /**
     * Chooses which of fragment or activity is the live host; the other field may still hold a
     * host from an earlier call and is ignored.
     */
    private boolean useActivity = false;
    private ApkDownloader apkDownloader = null;
    /**
     * Together with savePath and downloadCallback, this is what resumeDownload needs to restart a
     * paused download; all three are cleared before each new download dialog.
     */
    private String downloadUrl;
    private String savePath;
    private DownloadCallback downloadCallback;
    private UpdateStatListener statListener;
    private UpdateDismissListener dismissListener;
    private long startTime;
    /**
     * A one-element array whose slot the download callback overwrites with the latest byte count,
     * so that closing or finishing can report how far the download got.
     */
    private long[] downloadedBytes;
    /**
     * Set when the new-version dialog is opened and cleared on each dismissal path; it stays set
     * while a download dialog remains open after a failure.
     */
    private boolean updating = false;
    /**
     * Worked out once, when the class loads, from the external storage root; startDownload uses it
     * only when UpdateInfo gives no save path.
     */
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator + "ThunderApp" +
            File.separator + "Download" + File.separator;

    /**
     * Volatile, so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private volatile static AppUpdateManager instance = null;

    public interface UpdateStatListener {
        /**
         * Called once per download, either when it finishes or when the user closes the download
         * dialog; the times come from System.currentTimeMillis and downloadBytes is the last
         * progress value.
         */
        void reportStats(long startTime, long endTime, long downloadBytes, boolean success, String errorMsg);
    }

    public interface UpdateDismissListener {
        /**
         * Called wherever updating is cleared, except on a successful download, where
         * dismissDownloadDialog calls it.
         */
        void onDismissed();
    }

    public static AppUpdateManager getInstance() {
        if (null == instance) {
            synchronized (AppUpdateManager.class) {
                if (null == instance) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    private AppUpdateManager() {

    }

    public void setStatListener(UpdateStatListener statListener) {
        this.statListener = statListener;
    }

    public void setDismissListener(UpdateDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The host must be set before checkAndUpdate, since the permission check and every dialog look
     * it up through getCurrentActivity.
     */
    public void startUpdateFromFragment(Context context, Fragment fragment, UpdateInfo updateInfo) {
        this.fragment = fragment;
        this.useActivity = false;
        checkAndUpdate(context, updateInfo);
    }

    public void startUpdateFromActivity(FragmentActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.useActivity = true;
        checkAndUpdate(activity, updateInfo);
    }

    /**
     * Exceptions from the permission check or from building the dialog are only printed, so a
     * failed check never reaches the caller.
     */
    private void checkAndUpdate(Context context, UpdateInfo updateInfo) {
        try {
            if (!hasStoragePermission()) {
                Rlog.d(tag, "cancel update version: no sdcard permission");
                return;
            }
            if (needsUpdate(updateInfo)) {
                showNewVersionDialog(context, updateInfo);
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }


    /**
     * Only the find-new-version and force-update levels show a dialog; a null info or any other
     * level does nothing.
     */
    private boolean needsUpdate(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            switch (updateInfo.getUpdateLevel()) {
                case UpdateInfo.LEVEL_FIND_NEW_VERSION:
                case UpdateInfo.LEVEL_FORCE_UPDATE:
                    return true;
            }
        }
        return false;
    }

    /**
     * The context is captured by the OK listener and checked later in onConfirmUpdate; if no live
     * host is found, no dialog opens and updating stays false.
     */
    private void showNewVersionDialog(Context context, UpdateInfo updateInfo) {
        NewVersionDialog newVersionDialog = new NewVersionDialog();
        newVersionDialog.setSecondTitleGravityCenterOrNot(false);
        newVersionDialog.setOkClickeListener(() -> onConfirmUpdate(newVersionDialog, context, updateInfo));
        newVersionDialog.setOnCancelClickedListener(() -> onCancelUpdate(updateInfo));
        // The dialog itself is never cancelable by touch or back; canCancelDialog is passed
        // separately in its argument bundle.
        newVersionDialog.setCancelable(false);
        String netType = AbstractNetworkHelper.getCurrentNetworkType(context);
        // update level 1 is a forced update and may not be dismissed
        boolean canCancelDialog = updateInfo.getUpdateLevel() != UpdateInfo.LEVEL_FORCE_UPDATE;
        if (this.useActivity && LifeCycleChecker.isActivitySurvival(this.activity)) {
            updating = true;
            DialogUtil.openDialog(this.activity, newVersionDialog,
                    newVersionDialog.getArgumentsBundle("发现新版本", netType,
                            updateInfo.getPackageSize(), updateInfo.getUpdateContent(),
                            null, "立即更新", canCancelDialog));
        } else if (!this.useActivity && LifeCycleChecker.isFragmentSurvival(this.fragment)) {
            updating = true;
            DialogUtil.openDialog(this.fragment, newVersionDialog,
                    newVersionDialog.getArgumentsBundle("发现新版本", netType,
                            updateInfo.getPackageSize(), updateInfo.getUpdateContent(),
                            null, "立即更新", canCancelDialog));
        }
    }

    /**
     * Each early exit clears updating and notifies the dismiss listener, because the new-version
     * dialog is already gone and no download dialog will follow.
     */
    private void onConfirmUpdate(NewVersionDialog newVersionDialog, Context context, UpdateInfo updateInfo) {
        if (newVersionDialog.isAdded()) {
            newVersionDialog.dismiss();
        }
        if (context == null) {
            FileLogger.log2File("日志记录上下文为空");
            updating = false;
            if (dismissListener != null) dismissListener.onDismissed();
            return;
        }
        if (updateInfo == null) {
            ToastHelper.show("安装包信息出错啦！请联系客服！");
            updating = false;
            if (dismissListener != null) dismissListener.onDismissed();
            return;
        }
        if (TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
            ToastHelper.show("安装包的下载地址出错啦！请联系客服！");
            updating = false;
            if (dismissListener != null) dismissListener.onDismissed();
            return;
        }
        showDownloadDialog(updateInfo);
    }

    /**
     * Declining a forced update does not just close the dialog; it goes on to the exit dialog.
     */
    private void onCancelUpdate(UpdateInfo updateInfo) {
        updating = false;
        if (dismissListener != null) dismissListener.onDismissed();
        if (updateInfo.getUpdateLevel() == UpdateInfo.LEVEL_FORCE_UPDATE) {
            showExitDialog();
        }
    }

    /**
     * Not cancelable, so its only way out is OK, which ends the app; with no live host nothing is
     * shown.
     */
    private void showExitDialog() {
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setOkClickeListener(AppUpdateManager::exitApp);
        basicDialog.setTitleBold(true);
        basicDialog.setCancelable(false);
        if (useActivity && LifeCycleChecker.isActivitySurvival(activity)) {
            DialogUtil.openDialog(activity, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "提示",
                    "小貓手机即将退出！", null, null, "确定", null));
        } else if (!useActivity && LifeCycleChecker.isFragmentSurvival(fragment)) {
            DialogUtil.openDialog(fragment, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "提示",
                    "小貓手机即将退出！", null, null, "确定", null));
        }
    }

    /**
     * Finishes the activities ActivityStackMgr tracks before System.exit(0) ends the process.
     */
    private static void exitApp() {
        ActivityStackMgr.getInstance().finishAllActivities();
        System.exit(0);
    }

    /**
     * Stale URL, path and callback are cleared first, so a resume request that arrives before
     * startDownload runs finds no state and returns.
     */
    private void showDownloadDialog(UpdateInfo updateInfo) {
        resetDownloadState();
        VersionDownloadDialog downloadDialog = new VersionDownloadDialog();
        VerNetworkHelper netWorkHelper = new VerNetworkHelper(downloadDialog);
        // Ties network monitoring to the dialog's visibility: the helper starts when the dialog is
        // shown and stops when it is hidden.
        downloadDialog.setDialogLifeCycleListener(new VersionDownloadDialog.LifeCycleListener() {
            @Override
            public void onShown() {
                FragmentActivity mActivity = getCurrentActivity();
                if (mActivity == null) {
                    return;
                }
                netWorkHelper.onStart(mActivity);
            }

            @Override
            public void onHidden() {
                netWorkHelper.onStop();
            }
        });
        // The helper calls back here on network changes; pausing cancels only a downloader that is
        // still running, and resuming restarts only a stopped one.
        netWorkHelper.setDownloadActionCallback(new VerNetworkHelper.DownloadActionCallback() {
            @Override
            public void onResumeDownload() {
                Rlog.d("VerNetworkHelper", "继续下载");
                resumeDownload();
            }

            @Override
            public void onPauseDownload() {
                Rlog.d("VerNetworkHelper", "暂停下载");
                if (apkDownloader != null && !apkDownloader.isStopped()) {
                    apkDownloader.cancel();
                }
            }
        });
        downloadDialog.setActionClickListener(new VersionDownloadDialog.ActionClickListener() {
            @Override
            public void onCloseClick() {
                // A manual close is reported as a failed download with the byte count reached so
                // far.
                long endTime = System.currentTimeMillis();
                if (statListener != null) {
                    statListener.reportStats(startTime, endTime, downloadedBytes[0], false, "手动取消");
                }
                updating = false;
                if (dismissListener != null) dismissListener.onDismissed();
                FragmentActivity mActivity = getCurrentActivity();
                if (mActivity != null) {
                    // Overwrites the "Crash" preference with a single space when a host is still
                    // alive.
                    SPUtils.put(mActivity, "Crash", " ");
                }
                if (apkDownloader != null) {
                    apkDownloader.cancel();
                }
                if (updateInfo.getUpdateLevel() == UpdateInfo.LEVEL_FORCE_UPDATE) {
                    showExitDialog();
                }
            }

            @Override
            public void onContinueClick() {
                // Continue needs both a downloader and a live host; with no network it only shows
                // a toast.
                netWorkHelper.cancelNetCheckCountDownTime();
                Context context = getCurrentActivity();
                if (apkDownloader != null && context != null) {
                    if (NetworkUtil.isNetworkAvailable(context.getApplicationContext())) {
                        String curNetworkType = AbstractNetworkHelper.getCurrentNetworkType(context.getApplicationContext());
                        Rlog.d("VerNetworkHelper", "上一次连接的网络类型为" + netWorkHelper.getNetworkType());
                        // If the last known network was Wi-Fi and the current one is not, the
                        // helper's flow tip dialog is shown for the new type instead of resuming
                        // at once.
                        if (netWorkHelper.getNetworkType() != null && "Wi-Fi".equals(netWorkHelper.getNetworkType())
                                && !"Wi-Fi".equals(curNetworkType)) {
                            netWorkHelper.showFlowTipDialog(curNetworkType);
                        } else {
                            downloadDialog.setBtnContinueVisiable(false);
                            netWorkHelper.handleNetWorkAvailable();
                        }
                    } else {
                        ToastHelper.show("网络异常，请您检查网络后再重试。");
                    }
                }
            }
        });
        String netType;
        // Despite its name, this is true when the download dialog was actually opened, and only
        // then does the download start.
        boolean isCanceled = false;
        boolean canCancelDialog = updateInfo.getUpdateLevel() != UpdateInfo.LEVEL_FORCE_UPDATE;
        if (this.useActivity && LifeCycleChecker.isActivitySurvival(this.activity)) {
            netType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
            DialogUtil.openDialog(activity, downloadDialog, downloadDialog.getArgumentsBundle("发现新版本", netType,
                    updateInfo.getPackageSize(), canCancelDialog));
            isCanceled = true;
        } else if (!useActivity && LifeCycleChecker.isFragmentSurvival(fragment)) {
            // If the fragment has no context yet, an empty network type is passed to the dialog.
            netType = fragment.getContext() != null ? AbstractNetworkHelper.getCurrentNetworkType(fragment.getContext().getApplicationContext()) : "";
            DialogUtil.openDialog(fragment, downloadDialog, downloadDialog.getArgumentsBundle("发现新版本", netType,
                    updateInfo.getPackageSize(), canCancelDialog));
            isCanceled = true;
        }
        if (isCanceled) {
            startDownload(updateInfo.getDownloadUrl(), updateInfo.getSavePath(), downloadDialog);
        }
    }

    /**
     * The single lookup of the host activity; it returns null when the host is gone, which callers
     * treat as "do nothing".
     */
    private FragmentActivity getCurrentActivity() {
        if (this.useActivity && LifeCycleChecker.isActivitySurvival(this.activity)) {
            return this.activity;
        } else if (!useActivity && LifeCycleChecker.isFragmentSurvival(this.fragment)) {
            return this.fragment.getActivity();
        } else {
            return null;
        }
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getCurrentActivity());
    }

    /**
     * Returns without action unless the downloader exists and is stopped and all three saved
     * fields are set, so a running download is never started twice.
     */
    private void resumeDownload() {
        if (apkDownloader == null || !apkDownloader.isStopped() || savePath == null || downloadUrl == null || downloadCallback == null)
            return;
        apkDownloader.download(downloadUrl, savePath, downloadCallback);
    }

    private void resetDownloadState() {
        this.savePath = null;
        this.downloadUrl = null;
        this.downloadCallback = null;
    }

    /**
     * Reuses one ApkDownloader across updates and records the URL and path in fields so that
     * resumeDownload can restart with the same values.
     */
    public void startDownload(String downloadUrl, String saveFilePath, VersionDownloadDialog downloadDialog) {
        if (apkDownloader == null) {
            apkDownloader = new ApkDownloader();
        }
        this.downloadUrl = downloadUrl;
        Rlog.d(tag, "startDownload: " + downloadUrl);
        if (TextUtils.isEmpty(saveFilePath)) {
            saveFilePath = DOWNLOAD_DIR + "Example_update.apk";
        }
        this.savePath = saveFilePath;
        try {
            File saveFile = new File(saveFilePath);
            // A directory path aborts before savePath is used; an existing file is deleted so the
            // download starts fresh, and missing parent folders are created.
            if (saveFile.isDirectory()) {
                Rlog.d(tag, "save path is directory, cancel download");
                return;
            }
            if (saveFile.exists()) {
                Rlog.d(tag, "check file: Example_update.apk already exists, delete it");
                saveFile.delete();
            } else {
                if (saveFile.getParentFile() != null) {
                    saveFile.getParentFile().mkdirs();
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        startTime = System.currentTimeMillis();
        // A fresh counter per download, so stats never carry bytes over from an earlier attempt.
        downloadedBytes = new long[1];
        downloadCallback = new DownloadCallback() {
            @Override
            public void onSizeKnown(long totalBytes) {
                Rlog.d(tag, "apk download start...");
                if (downloadDialog == null || downloadDialog.getProgressBar() == null) {
                    return;
                }
                // The progress bar's range is the total byte count cast to int.
                downloadDialog.getProgressBar().setMax((int) totalBytes);
                downloadDialog.getProgressText().setText(String.format("0/%s", formatSize(totalBytes)));
            }

            @Override
            public void onProgress(long current, long total) {
                Rlog.d(tag, "apk onDownloadProgress current..." + current);
                // The count is recorded before the visibility check, so stats stay right even
                // while the dialog is hidden.
                downloadedBytes[0] = current;
                if (downloadDialog == null || !downloadDialog.isAdded() || !downloadDialog.isVisible()) {
                    return;
                }
                downloadDialog.getProgressBar().setProgress((int) current);
                downloadDialog.getProgressText().setText(String.format("%s/%s", formatSize(current), formatSize(total)));
            }

            @Override
            public void onFinished(boolean success, Throwable throwable) {
                long endTime = System.currentTimeMillis();
                if (statListener != null) {
                    statListener.reportStats(startTime, endTime, downloadedBytes[0], success,
                            throwable != null ? throwable.getLocalizedMessage() : "");
                }
                if (success) {
                    Rlog.d(tag, "apk download success...");
                    dismissDownloadDialog(downloadDialog);
                    installApk(savePath);
                } else {
                    // SSL failures show no toast, and other failures show one only when a network
                    // is available; the download dialog stays open in both cases.
                    if (!(throwable instanceof SSLException)) {
                        Context context = getCurrentActivity();
                        if (context != null && NetworkUtil.isNetworkAvailable(context)) {
                            ToastHelper.show(context.getResources().getString(R.string.version_download_client_failed_dialog));
                        }
                    }
                    if (throwable != null) {
                        Rlog.d(tag, "apk download failed..." + throwable.getLocalizedMessage());
                    }
                }
            }
        };
        apkDownloader.download(downloadUrl, savePath, downloadCallback);
    }

    /**
     * Computes the downloaded file's MD5 for the log only; errors are printed and never block the
     * install.
     */
    private void logApkMd5(String savePath) {
        try {
            String md5 = FileUtils.getFileMD5(new File(savePath));
            Rlog.e(tag, "apk md5: " + md5);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * The FileProvider authority is the host package name plus ".fileProvider"; the host activity
     * is finished after the installer is started, and nothing happens if the file is missing or
     * the host has gone.
     */
    private void installApk(String savePath) {
        logApkMd5(savePath);
        File file = new File(savePath);
        try {
            if (file.exists()) {
                if (useActivity && LifeCycleChecker.isActivitySurvival(activity)) {
                    // getCurrentActivity cannot return null here, since the same survival check
                    // has just passed.
                    ApkUtil.installApk(activity, getCurrentActivity().getPackageName() + ".fileProvider", file);
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (!useActivity && LifeCycleChecker.isFragmentSurvival(fragment)) {
                    ApkUtil.installApk(fragment.getActivity(), getCurrentActivity().getPackageName() + ".fileProvider", file);
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Clears updating and notifies the listener even when the host is gone and the dialog cannot
     * be dismissed.
     */
    private void dismissDownloadDialog(VersionDownloadDialog downloadDialog) {
        updating = false;
        if (dismissListener != null) dismissListener.onDismissed();
        if (this.useActivity && LifeCycleChecker.isActivitySurvival(this.activity)) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        } else if (!useActivity && LifeCycleChecker.isFragmentSurvival(fragment)) {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
        }
    }

    /**
     * Only the field for the current host mode is cleared; after this every host lookup returns
     * null until the next start call.
     */
    public void releaseContext() {
        if (useActivity) {
            activity = null;
        } else {
            fragment = null;
        }
    }


    /**
     * Uses binary units with one decimal, dropping the decimal above 100 of a unit: 1572864 gives
     * "1.5 MB", 157286400 gives "150 MB", 1073741824 gives "1.0 GB" and 500 gives "500 B".
     */
    public static String formatSize(long size) {
        if (size >= 1073741824) {
            return String.format("%.1f GB", (float) size / 1073741824);
        } else if (size >= 1048576) {
            float sizeInM = (float) size / 1048576;
            return String.format(sizeInM > 100 ? "%.0f MB" : "%.1f MB", sizeInM);
        } else if (size >= 1024) {
            float sizeInK = (float) size / 1024;
            return String.format(sizeInK > 100 ? "%.0f KB" : "%.1f KB", sizeInK);
        } else {
            return String.format("%d B", size);
        }
    }

    /**
     * True from opening the new-version dialog until a dismissal path clears it.
     */
    public boolean isUpdating() {
        return updating;
    }
}
