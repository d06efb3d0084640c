/*
 * Builds a database list of APKs. A background scan first takes a snapshot of the upload table and
 * empties it, then inserts each installed non-system app, then walks external storage recursively
 * and inserts each .apk file whose package is not installed. Icons are saved once as PNG files in
 * a shared cache folder, named after the package name. The snapshot in cachedApkList is shared by
 * the later steps, so it must be loaded first. A crash marker in the "remote_data" preferences
 * records the archive being parsed, so a path whose parse never finished goes into an error list,
 * is skipped on later scans and is sent out in a broadcast.
 */
package com.bravavia.app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.constant.UploadApkEntityConstant;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;
import java.util.List;

public class UninstallApkScanner {

    /**
     * Icon cache folder under external storage. Icon file names are appended to this string
     * directly, so the trailing slash is required.
     */
    private final String cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/.nomedia/cache/";
    /**
     * Built from cacheDirPath in the constructor. fillApkEntity creates the folder when needed and
     * gives up on a package if mkdirs fails.
     */
    private File cacheDir;
    /**
     * Snapshot of the table, taken by refreshUploadList before the table is emptied. It is null
     * until the first scan runs, and both later steps check for that.
     */
    private List<UploadApkEntity> cachedApkList;

    /**
     * Returns at once because the work runs on a pool thread. Any exception is printed and ends
     * the whole scan, so the steps after it are not run.
     */
    public void scanApks(final Context context) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Must run first: it fills cachedApkList, which the next two steps read, and
                    // it empties the table that they refill.
                    refreshUploadList(context);
                    syncInstalledPackages(context);
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                    scanDirectory(context, file);
                } catch (Exception ex) {
                    SystemPrintUtil.out(ex.getMessage());
                }
            }
        });
    }

    private void syncInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return;
        }
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        /*
         * 清理已经安装但是缓存中还有的数据
         */
        if (cachedApkList != null && cachedApkList.size() > 0) {
            for (int i = 0; i < cachedApkList.size(); i++) {
                UploadApkEntity entity = cachedApkList.get(i);
                if (entity != null && !TextUtils.isEmpty(entity.getApkPackageName())) {
                    for (int j = 0; j < packages.size(); j++) {
                        PackageInfo packageInfo = packages.get(j);
                        entity.getApkPackageName().equals(packageInfo);
                    }
                    if (!TextUtils.isEmpty(entity.getApkPackageName())) {
                        DataManager.instance().dbFetcher().deleteUpLoadingFile(context, entity.getApkPackageName(), 0);
                        Rlog.d("allApk", "deleteUpLoadingFile" + 1 + ":" + entity.getApkPackageName());
                    } else {
                        DataManager.instance().dbFetcher().deleteByFileName(context, entity.getApkName(), 0);
                    }
                }
            }
        }
        /*
         * 将已安装的非系统应用写入数据库
         */
        for (int i = 0; i < packages.size(); i++) {//循环遍历最新安装的所有包
            PackageInfo packageInfo = packages.get(i);
            //获得应用程序的AndroidManifest.xml文件中的根节点manifest下面applicationInfo节点的flags信息，判断是否为系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;//如果为系统应用，就跳过
            }
            UploadApkEntity apkEntity = new UploadApkEntity();
            /*
             * 将包存信息存入到apkInfo中
             */
            boolean suc = fillApkEntity(pm, packageInfo, apkEntity);
            // If fillApkEntity fails, for example when the icon cache folder cannot be created,
            // that package is skipped.
            if (!suc) {
                continue;
            }
            if (TextUtils.isEmpty(apkEntity.getApkPackageName())) {
                continue;
            }
            if (!TextUtils.isEmpty(apkEntity.getApkPackageName())) {
                // Calls the delete for this package name and the entity's install flag before
                // inserting the new row for the same package.
                DataManager.instance().dbFetcher().deleteUpLoadingFile(context, apkEntity.getApkPackageName(), apkEntity.getIsInstall());
                Rlog.d("allApk", "deleteUpLoadingFile" + 2 + ":" + apkEntity.getApkPackageName());
            } else {
                DataManager.instance().dbFetcher().deleteByFileName(context, apkEntity.getApkName(), apkEntity.getIsInstall());
            }
            Rlog.d("allApk", "将安装包信息插入到数据库:" + apkEntity.getApkPackageName());
            DataManager.instance().dbFetcher().insertUpApk(context, apkEntity);
        }
    }

    /**
     * Only the top level is listed here, and scanFiles does the recursion. If the root is not a
     * directory, or is empty or unreadable, the method returns early and the cleanup and error
     * report below do not run either.
     */
    private void scanDirectory(Context context, File parent) {
        if (null == parent || !parent.isDirectory()) {
            return;
        }
        File[] list = parent.listFiles();
        if (null == list || list.length <= 0) {
            return;
        }
        if (cachedApkList != null && cachedApkList.size() > 0) {
            for (int i = 0; i < cachedApkList.size(); i++) {
                UploadApkEntity upApk = cachedApkList.get(i);
                // Only rows recorded as not installed point to loose APK files. If that file has
                // been deleted since the snapshot, its row is removed by package name, or by file
                // name when the archive had no readable package.
                if (UploadApkEntityConstant.UNINSTALL == upApk.getIsInstall()) {//未安装
                    try {
                        String path = upApk.getApkPath();
                        File apkFile = new File(path);
                        if (!apkFile.exists()) {
                            if (!TextUtils.isEmpty(upApk.getApkPackageName())) {
                                DataManager.instance().dbFetcher().deleteUpLoadingFile(context, upApk.getApkPackageName(), 1);
                                Rlog.d("allApk", "deleteUpLoadingFile" + 4 + ":" + upApk.getApkPackageName());
                                Rlog.d("allApk", "添加之前删除该packageName的数据:"+upApk.getApkPackageName());
                            } else {
                                DataManager.instance().dbFetcher().deleteByFileName(context, upApk.getApkName(), 1);
                                Rlog.d("allApk", "添加之前删除该packageName的数据:"+upApk.getApkName());
                            }
                        }
                    } catch (Exception e) {
                        // A null apkPath makes new File throw, and catching it here keeps one bad
                        // row from stopping the loop.
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            }
        }
        // Runs before scanFiles so that a path left by a crashed parse is already in the error
        // list when isErrorPath checks each file.
        reportScanErrorPaths(context);
        scanFiles(context, list);
    }

    /**
     * 将包内容填充到ApkInfo对象中
     */
    private boolean fillApkEntity(PackageManager packageManager, PackageInfo packageInfo, UploadApkEntity apkEntity) {
        // Any exception, for example from the label or icon lookup, makes the method return false,
        // and the caller then skips the package.
        try {
            // 1.获得Application的名字
            String packageApkName = String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));

            // 2.获得Application的图标
            Drawable appIcon = packageManager.getApplicationIcon(packageInfo.applicationInfo);

            String packageName = packageInfo.applicationInfo.packageName;

            String apkPath = packageInfo.applicationInfo.sourceDir;
            //4.获得Application的大小

            long size = getApkFileSize(apkPath);

            String apkSize = FileSizeUtil.getFormatSize(size);

            //5.保存图标并获取其本地路径
            String localPath = null;
            if (appIcon != null) {
                // Icon file name: dots, spaces and slashes are stripped from the package name, so
                // com.example.app becomes comexampleapp.png.
                String fold = packageName.replace(".", "");
                fold = fold.replaceAll(" ", "");
                fold = fold.replaceAll("/", "");
                fold += ".png";
                // A file of that name that already exists is kept as it is; the icon is only
                // written when the file is missing.
                if (!cacheDir.exists()) {
                    if (cacheDir.mkdirs()) {
                        File localImageDir = new File(cacheDirPath + fold);
                        if (!localImageDir.exists()) {
                            LocalImageHelper.saveApkIcon(localImageDir.getAbsolutePath(), appIcon);
                        }
                        localPath = localImageDir.getAbsolutePath();
                    } else {
                        // If the folder cannot be created, the fill ends with false before any
                        // field of apkEntity is set.
                        return false;
                    }
                } else {
                    File localImageDir = new File(cacheDirPath + fold);
                    if (!localImageDir.exists()) {
                        LocalImageHelper.saveApkIcon(localImageDir.getAbsolutePath(), appIcon);
                    }
                    localPath = localImageDir.getAbsolutePath();
                }
            }

            apkEntity.setSize(size);
            // Label plus .apk, so a label of Notes gives Notes.apk. The stored path is the
            // installed sourceDir, not a file on external storage.
            apkEntity.setApkName(packageApkName + ".apk");
            apkEntity.setApkPackageName(packageName);
            apkEntity.setApkSize(apkSize);
            apkEntity.setApkPath(apkPath);
            apkEntity.setChecked(false);
            apkEntity.setIsInstall(UploadApkEntityConstant.INSTALL);
            apkEntity.setIconDrawable(localPath);

            return true;
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
            return false;
        }
    }

    /**
     * 读取上一次开启子进程的errApkPath,发送广播存储,并去除重复路径
     */
    private void reportScanErrorPaths(Context context) {
        // A non-empty marker means the last getArchiveInfo call never reached its clearing step,
        // so that path is treated as one whose parse crashed the process.
        String errorPath = getRemoteString(context, "read_user_uninstall_apk_file_path_error", "");
        Rlog.d("ReaderUnInstallApk", "上次子进程扫描apk奔溃的path --- " + errorPath);
        String errorPaths = getRemoteString(context, "save_read_uninstall_apk_error_files", "");
        if (!TextUtils.isEmpty(errorPath)) {
            if (!isErrorPath(context, errorPath)) {
                if (!TextUtils.isEmpty(errorPaths)) {
                    // Paths are joined with ';': a stored list a.apk plus a new b.apk gives
                    // a.apk;b.apk. The isErrorPath check above keeps the same path from being
                    // added twice.
                    errorPaths += ";" + errorPath;
                } else {
                    errorPaths = errorPath;
                }
                Rlog.d("ReaderUnInstallApk", "记录扫描apk奔溃的路径集 --- " + errorPaths);
                putRemoteString(context, "save_read_uninstall_apk_error_files", errorPaths);
            }
            // The marker is cleared whether or not the path was new, so each crash is counted only
            // once.
            putRemoteString(context, "read_user_uninstall_apk_file_path_error", "");
        }
        // While the error list is non-empty, the broadcast goes out on every scan and carries the
        // whole ';'-joined list, not just the newest path.
        if (!TextUtils.isEmpty(errorPaths)) {
            Rlog.d("ReaderUnInstallApk", "发送广播 --- ");
            Intent errAction = new Intent("com.bravavia.app.ACTION_SCAN_UN_INSTALL_APK_STAT");
            errAction.putExtra("recordApkPaths", errorPaths);
            context.sendBroadcast(errAction);
        }
    }

    /**
     * Matches whole entries only: with a stored list a.apk;b.apk, a.apk is found but a.ap is not.
     * It reads the preferences on every call, so it sees paths added earlier in the same scan.
     */
    private boolean isErrorPath(Context context, String errorPath) {
        if (TextUtils.isEmpty(errorPath)) {
            return false;
        }
        String errorPaths = getRemoteString(context, "save_read_uninstall_apk_error_files", "");
        if (!TextUtils.isEmpty(errorPaths)) {
            String[] paths = errorPaths.split(";");
            for (int i = 0; i < paths.length; i++) {
                String filterPath = paths[i];
                if (filterPath.equals(errorPath)) {
                    Rlog.d("ReaderUnInstallApk", "本次扫描过滤的apkPath --- " + errorPath);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the tree depth-first. listFiles returns null for an unreadable folder, and the guard
     * turns that into a no-op.
     */
    private void scanFiles(Context context, File[] files) {
        if (files == null || files.length == 0) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scanFiles(context, f.listFiles());
            } else {
                recordUninstalledApk(context, f);
            }
        }
    }

    /**
     * Only names ending in .apk, case-sensitive, are handled; other files are ignored.
     * Error-listed paths are skipped before the archive is parsed, so a file that crashed a parse
     * is not opened again.
     */
    private synchronized void recordUninstalledApk(Context context, File apkFile) {
        if (apkFile.getName().endsWith(".apk")) {
            UploadApkEntity apkEntity = new UploadApkEntity();
            long size = apkFile.length();
            String apkSize = FileSizeUtil.getFormatSize(size);
            String path = apkFile.getPath();
            if (isErrorPath(context, path)) {
                return;
            }
            apkEntity.setSize(size);
            apkEntity.setApkSize(apkSize);
            apkEntity.setApkPath(path);
            // Null when the archive cannot be parsed. The row is then still inserted, but only
            // with file name, size and path.
            PackageInfo info = getArchiveInfo(context, path);
            boolean isInstalled = false;
            apkEntity.setChecked(false);
            if (info != null) {
                // An archive whose package is already installed is not inserted at all.
                isInstalled = ApkUtils.apkIsInstalled(info.packageName, context);
                String packageName = info.applicationInfo.packageName;
                Rlog.e("UserPkgReaderPresenter", "包名：" + packageName);

                Drawable appIcon = null;
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    if (info.applicationInfo != null) {
                        // The icon lookup loads resources from these paths, so both are pointed at
                        // the archive file before the call.
                        info.applicationInfo.sourceDir = apkFile.getAbsolutePath();
                        info.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
                        try {
                            appIcon = packageManager.getApplicationIcon(info.applicationInfo);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                }

                if (appIcon != null) {
                    String packageNameFold = packageName.replace(".", "");
                    packageNameFold = packageNameFold.replaceAll(" ", "");
                    packageNameFold = packageNameFold.replaceAll("/", "");
                    packageNameFold += ".png";
                    String filterPath = cacheDirPath;
                    File cacheDir = new File(filterPath);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    File localImageDir = new File(filterPath + packageNameFold);
                    if (!localImageDir.exists()) {
                        LocalImageHelper.saveApkIcon(localImageDir.getAbsolutePath(), appIcon);
                    }
                    apkEntity.setIconDrawable(localImageDir.getAbsolutePath());
                }
                apkEntity.setApkName(apkFile.getName());
                apkEntity.setApkPackageName(packageName);
            } else {
                apkEntity.setApkName(apkFile.getName());
            }
            if (!isInstalled) {
                apkEntity.setIsInstall(UploadApkEntityConstant.UNINSTALL);
                Rlog.d("allApk", "将未安装包信息插入到数据库:" + apkEntity.getApkName()+"  packName: "+apkEntity.getApkPackageName());
                DataManager.instance().dbFetcher().insertUpApk(context, apkEntity);
            }
        }
    }

    private PackageInfo getArchiveInfo(Context context, String path) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Written before parsing and cleared after it. If parsing kills the process, the path
            // stays stored and reportScanErrorPaths picks it up on the next scan.
            putRemoteString(context, "read_user_uninstall_apk_file_path_error", path);
            Rlog.d("ReaderUnInstallApk", "本次扫描的apkPath --- " + path);
            packageInfo = packageManager.getPackageArchiveInfo(path, 
                    PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES);
            Rlog.d("ReaderUnInstallApk", "清空" + path);
            putRemoteString(context, "read_user_uninstall_apk_file_path_error", "");
        } catch (Exception e) {
            // If an exception is thrown, the marker is not cleared, so a path that fails this way
            // is also added to the error list on the next scan.
            SystemPrintUtil.out(e.getMessage());
        }
        return packageInfo;
    }

    private void putRemoteString(Context context, String key, String value) {
        SharedPreferences preferences
                = context.getSharedPreferences("remote_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // commit writes synchronously, so the crash marker is already on disk before
        // getArchiveInfo starts parsing.
        edit.commit();
    }

    private String getRemoteString(Context context, String key, String defValue) {
        SharedPreferences preferences
                = context.getSharedPreferences("remote_data", Context.MODE_PRIVATE);
        return preferences.getString(key, defValue);
    }

    /**
     * Returns -1 when the path is missing or is not a regular file, and that value is stored as
     * the size.
     */
    private long getApkFileSize(String sourceDir) {
        File file = new File(sourceDir);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }

    private void refreshUploadList(Context context) {
        // The current rows are kept in memory and the table is then emptied, so the scan rebuilds
        // it from scratch. The snapshot is only used to decide which rows to delete.
        cachedApkList = DataManager.instance().dbFetcher().getAllUpApkList(context);
        DataManager.instance().dbFetcher().deleteUploadApkTable(context);
    }

    /**
     * Only builds the File object; the folder itself is created later, when an icon is saved.
     */
    public UninstallApkScanner() {
        cacheDir = new File(cacheDirPath);
    }
}
