/*
 * Provides APK helpers: it lists the package names of non-system apps, downloads an update APK
 * into the app's external files directory while driving a progress bar, hands APK files to the
 * system installer or uninstaller through intents, launches apps and compares versions. Downloads
 * share the static stopFlag with stopDownloading, isFileDownloadStopped and resetDownloadable, so
 * another thread can halt the read loop. checkApkType sorts launches into first install, normal,
 * update or reinstall. It uses checkApkCondition, which looks for a Settings.System value and two
 * ThunderApp.log marker files written by saveUniqueIdentification, and checkApkMd5, which hashes
 * the running APK and caches the digest in mApkMd5.
 */
package com.bravavia.basic.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONArray;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.db.room.entity.ApkDetailEntity;
import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.EncoderHandler;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SDcardUtil;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ApkUtils {

    /**
     * Log tag used only by scanLocalInstallAppList; the other methods log under their own literal
     * tags.
     */
    static String TAG = "ApkUtils";

    /**
     * 获取第三方安装应用
     *
     * @return
     */
    public static JSONArray scanLocalInstallAppList(PackageManager packageManager) {
        // Despite its name this is an array of package-name strings, in the order
        // getInstalledPackages returns them.
        JSONArray jsonObject = new JSONArray();
        try {
            List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                //过滤掉系统app
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) {
                    continue;
                }

                // A package is added only when loadIcon returns a non-null Drawable.
                Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
                if (drawable != null) {
                    jsonObject.add(packageInfo.applicationInfo.packageName);
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan early, but the names collected up to that point are
            // still logged and returned.
            SystemPrintUtil.out(e.getMessage());
        }
        Rlog.d(TAG, "jsonObject:" + jsonObject.toString());
        return jsonObject;
    }

    /**
     * 从服务器下载Apk
     */
    public static File getApkFromServer(String url, ProgressBar mProgress) {
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        File file = null;
        // The literal matches Environment.MEDIA_MOUNTED; without mounted external storage the
        // method returns null before touching the network or the progress bar.
        if ("mounted".equals(Environment.getExternalStorageState())) {//SD卡存在
            // Clears the shared flag so a stop from an earlier download does not abort this one; a
            // stopDownloading call made before this line is therefore lost.
            stopFlag = false;
            try {
                // 得到HttpURLConnection对象
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Only the connect timeout is set here; reads use whatever read timeout the
                // connection already has.
                conn.setConnectTimeout(5 * 1000);
                // 获得文件的长度
                int contentLength = conn.getContentLength();
                // 设置进度条的最大进度为文件的最大长度
                mProgress.setMax(contentLength);
                //获得InputStream对象
                is = conn.getInputStream();

                //定义文件对象为应用自己的sd卡目录以及自定义名称
                file = new File(SingletonHolder.APPLICATION.getExternalFilesDir(null), "Thunder_update.apk");
                //定义字节输出流
                fos = new FileOutputStream(file);
                //定义包装输入流对象，提高文件读取效率：
                bis = new BufferedInputStream(is);
                //提升效率
                byte[] bytes = new byte[1024];
                //赋值方便计算和改变进度条进度
                int process = 0;
                // count holds the bytes returned by the latest read, at most the 1024-byte buffer
                // size.
                int count;
                // The read happens before the flag is checked, so once stopDownloading runs, the
                // chunk just read is dropped and the method still returns the file holding what
                // was already written; isFileDownloadStopped tells the two outcomes apart.
                while ((count = bis.read(bytes)) != -1 && !stopFlag) {
                    //将读取到的信息写入文件
                    fos.write(bytes, 0, count);
                    // Progress is counted in bytes, so after three full reads of 1024 bytes the
                    // bar shows 3072 out of the content length set above.
                    process += count;
                    // 设置进度条的当前进度
                    mProgress.setProgress(process);
                }
            } catch (IOException e) {
                SystemPrintUtil.out(e.getMessage());
                // A malformed URL or a network or file error lands here too; any partial file
                // stays on disk but is not returned.
                file = null;//下载中断，不把残缺的安装包交给安装
            } finally {
                // The nested finally blocks close fos, then bis, then is, so each close is
                // attempted even if an earlier one throws.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    SystemPrintUtil.out(e.getMessage());
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException e) {
                        SystemPrintUtil.out(e.getMessage());
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return file;
    }

    /**
     * Shared across threads: stopDownloading and resetDownloadable write it, and the download loop
     * and isFileDownloadStopped read it.
     */
    public static boolean stopFlag = false;

    /**
     * 停止Apk下载
     */
    public static void stopDownloading() {
        stopFlag = true;
    }

    /**
     * 判断是否停止下载
     *
     * @return
     */
    public static boolean isFileDownloadStopped() {
        // Stays true after stopDownloading until resetDownloadable or the next getApkFromServer
        // call clears it.
        return stopFlag;
    }


    /**
     * 重置下载状态
     */
    public static void resetDownloadable() {
        stopFlag = false;
    }


    /**
     * 安装Apk
     *
     * @param file
     */
    public static void installApk(File file, Activity activity) {
        // Stores first_guide as true before the installer opens; the String and Activity overload
        // does not write this value.
        CCSPUtil.put(activity, "first_guide", true);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(activity, AppBuildConfig.APPLICATION_ID + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // setFlags above replaces all flags, so NEW_TASK must be added after it or it would be
        // lost.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
        // The calling activity is closed once the installer intent is sent.
        activity.finish();

    }


    /**
     * 安装APK
     */
    public static void installApk(String pathname, Context context) {
        // When the static type of the second argument is Activity, Java picks the more specific
        // Activity overload, so this one serves other Context callers and reports a missing file
        // only to the log.
        if (TextUtils.isEmpty(pathname)) {
            Log.d("install_web_apk", "指定的安装包不存在");
            return;
        }
        File fileName = new File(pathname);
        if (!fileName.exists()) {
            Log.d("install_web_apk", "指定的安装包不存在");
            return;
        }
        // Marks first_guide as true only after the path is confirmed to exist.
        CCSPUtil.put(context, "first_guide", true);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, AppBuildConfig.APPLICATION_ID + ".fileProvider", fileName);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(fileName), "application/vnd.android.package-archive");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK, added above, is what allows this start from a Context that is not an Activity.
        context.startActivity(intent);

    }

    /**
     * 安装APK
     */

    public static void installApk(String pathname, Activity context) {
        // This variant reports a missing file with a long toast and neither writes first_guide nor
        // finishes the activity.
        if (TextUtils.isEmpty(pathname)) {
            ToastHelper.showLong("指定的安装包不存在");
            return;
        }
        File fileName = new File(pathname);
        if (!fileName.exists()) {
            ToastHelper.showLong("指定的安装包不存在");
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, AppBuildConfig.APPLICATION_ID + ".fileProvider", fileName);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(fileName), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);

    }

    /**
     * 卸载Apk
     *
     * @param app
     */
    public static boolean unInstallApk(ApkDetailEntity app, Context context) {
        // Returns true when the system uninstall prompt was started, not when the package was
        // actually removed.
        if (apkIsInstalled(app, context)) {
            Uri uri = Uri.parse("package:" + app.getPackageName());
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            context.startActivity(intent);

            return true;
        }
        return false;
    }

    /**
     * 卸载Apk
     */
    public static boolean unInstallApk(String packageName, Context context) {

        // A null or empty name makes apkIsInstalled return false, so no intent is sent.
        if (apkIsInstalled(packageName, context)) {
            Uri uri = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            context.startActivity(intent);

            return true;
        }
        return false;

    }

    /**
     * 获取Apk包名
     *
     * @param apkName
     * @param context
     * @return
     */
    public static String getPackageName(String apkName, Context context) {
        // apkName is resolved inside DownloadController.FILE_PATH rather than taken as a full
        // path.
        String path = DownloadController.FILE_PATH + File.separator + apkName;
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        // getPackageArchiveInfo gives null when the archive is missing or cannot be parsed, and
        // then null is returned.
        if (info != null)
            return info.applicationInfo.packageName;
        else
            return null;
    }

    /**
     * 判断指定App是否以安装 o
     *
     * @param apkDetailEntity
     * @return boolean
     */
    public static boolean apkIsInstalled(ApkDetailEntity apkDetailEntity, Context context) {

        // A null or empty package name returns false without querying the package manager.
        if (apkDetailEntity.getPackageName() == null || "".equals(apkDetailEntity.getPackageName())) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // NameNotFoundException is swallowed, leaving packageInfo null, which maps to false
            // below.
            packageInfo = context.getPackageManager().getPackageInfo(apkDetailEntity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断指定App是否以安装 o
     *
     * @param packageName
     * @return boolean
     */
    public static boolean apkIsInstalled(String packageName, Context context) {

        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 打开APK
     *
     * @param app
     */
    public static void startApk(ApkDetailEntity app, Context context) {
        // A null entity and a missing package name both give the same not-installed toast as an
        // absent app.
        if (app == null || app.getPackageName() == null || "".equals(app.getPackageName())) {
            ToastHelper.show("未安装该应用");
            return;
        }
        Intent i = null;
        // CUPCAKE is API level 3, so this branch runs on any device at that level or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // getLaunchIntentForPackage returns null for a missing package and also for one with
            // no launcher activity; both show the toast.
            i = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        if (i == null) {
            ToastHelper.show("未安装该应用");
        } else {
            context.startActivity(i);
        }

    }

    /**
     * 打开APK
     */
    public static void startApk(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName)) {
            ToastHelper.show("应用包名不能为空");
            return;
        }
        // Unlike the entity overload, an empty name here gets its own toast message before any
        // lookup.
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (i == null) {
            ToastHelper.show("未安装该应用");
        } else {
            context.startActivity(i);
        }

    }

    /***
     * 删除Apk安装包
     *
     * @return
     */
    public static boolean deleteApkFile(String apkName, Context context) {
        String path = DownloadController.FILE_PATH + File.separator + apkName;
        File file = new File(path);
        // True means the file existed; the result of delete() is not checked.
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /***
     * 判断App是否需要更新
     *
     * @param versionCode
     * @return
     */
    public static boolean needUpdate(String packageName, String versionCode, Context context) {
        // Null or empty names and a null context count as no update needed.
        if (packageName == null || "".equals(packageName) || context == null)
            return false;
        List<PackageInfo> listPackage = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : listPackage) {
            if (packageInfo != null && packageName.equals(packageInfo.packageName)) {
                // Compares the installed versionName, not its versionCode, against the given value
                // after StringHelper.stringToInt; with installed 3 and offered 5 it returns true.
                return StringHelper.stringToInt(packageInfo.versionName) < StringHelper.stringToInt(versionCode);
            }
        }
        // Reached when the package is not installed, which also yields false.
        return false;
    }

    /**
     * 判断APK是否存在
     *
     * @param context     上下文对象
     * @param packageName 包名
     * @return true 存在,反之，不存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (null == packageName || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps removed while keeping their data, so those
            // count as existing.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 返回安装类型：1 第一次安装，0 正常进入，2 更新，3 卸载后重新安装
     */

    public static String checkApkType(Context context) {
        //统计渠道apk使用广告的时间
        String apkType = "0";//默认是正常进入
        // Order matters: the first-install check runs first, then the updateApk preference picks
        // between normal entry and update, and anything else is a reinstall. In the first and last
        // branches checkApkMd5 is called only to fill mApkMd5; its result is ignored.
        if (ApkUtils.checkApkCondition(context)) {
            apkType = "1";//第一次安装，正常下载
            ApkUtils.checkApkMd5(context);
            Rlog.d("ApkCondition", "第一次安装:");
            // Records the time of the first launch after a fresh install.
            CCSPUtil.put(context, "first_install_ads_time", System.currentTimeMillis());
        } else if ((Boolean) CCSPUtil.get(context, "updateApk", false)) {
            // A matching stored digest means the same APK as before gives normal entry, and a
            // different one gives code 2.
            if (ApkUtils.checkApkMd5(context)) {
                apkType = "0";//正常进入
                Rlog.d("ApkCondition", "正常进入APP:");
            } else {
                apkType = "2";//更新
                Rlog.d("ApkCondition", "更新:");
            }
        } else {         //卸载后从新安装
            apkType = "3";
            Rlog.d("ApkCondition", "卸载后安装:");
            ApkUtils.checkApkMd5(context);

        }
        return apkType;
    }


    /**
     * 判断是否第一次安装：Settings 里没有写入标识，
     * 且安装目录和SD卡目录下的ThunderApp.log都没有数据时返回true
     */

    public static boolean checkApkCondition(Context context) {
        // A null context or missing files dir returns false, which checkApkType treats as not a
        // first install.
        if (context == null || context.getApplicationContext().getFilesDir() == null)
            return false;
        String AppPath = context.getApplicationContext().getFilesDir().getAbsolutePath();
        String AppInSDCrad = getFilePath();
        Rlog.d("ApkCondition", "获取当前程序安装路径:" + AppPath);
        Rlog.d("ApkCondition", "获取SDC缓存路径路径:" + AppInSDCrad);
        // Any value under this Settings.System key, written by saveUniqueIdentification, rules out
        // a first install.
        if (Settings.System.getString(context.getContentResolver(), "Thunder") != null) {
            return false;
        }
        Rlog.d("ApkCondition", "是否在SETTINGS里写:等于NULL");
        String path = AppPath + "/ThunderApp.log";
        Rlog.d("ApkCondition", "insta读数据" + path);
        // Content made only of whitespace counts as empty after trim, the same as an absent file.
        String readeInstallMsg = SDcardUtil.readFile(path);
        if (!"".equals(readeInstallMsg.trim())) {
            Rlog.d("ApkCondition", "安装程序路径获取数据:" + readeInstallMsg);
            return false;
        } else {
            Rlog.d("ApkCondition", "安装目录文件不存在:");
        }
        // The second marker sits in the directory chosen by getFilePath.
        String pathSDC = AppInSDCrad + "/ThunderApp.log";
        String readeSDCrad = SDcardUtil.readFile(pathSDC);
        Rlog.d("ApkCondition", "SDC读数据" + readeSDCrad);
        Rlog.d("ApkCondition", "SDC读数据路径" + pathSDC);


        if (!"".equals(readeSDCrad.trim())) {
            Rlog.d("ApkCondition", "SDC目录路径获取数据:" + readeSDCrad);
            return false;
        } else {
            Rlog.d("ApkCondition", "SDC目录文件不存在:");
            // True only when all three markers, the setting and both log files, are absent or
            // empty.
            return true;
        }
    }

    /**
     * 保存(sdc.install.settings)
     *
     * @param context
     */

    public static void saveUniqueIdentification(Context context) {
        // Directory for the first marker file, read back by checkApkCondition.
        String changkeDir = context.getApplicationContext().getFilesDir().getAbsolutePath();//installation path
        String SDC = getFilePath();//SDCrad Cache path
        //写入Settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Rlog.d("ApkCondition", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.M:");
            if (Settings.System.canWrite(context)) {
                try {
                    Settings.System.putString(context.getContentResolver(), "Thunder", AppBuildConfig.UTD_ID);
                    Rlog.d("ApkCondition", "写入Settings:");
                } catch (Exception e) {
                    Rlog.d("ApkCondition", "写入Settings失败");
                }
            } else {
                Rlog.d("ApkCondition", "不可写Settings");
            }

        } else {
            try {
                Settings.System.putString(context.getContentResolver(), "Thunder", AppBuildConfig.UTD_ID);
                Rlog.d("ApkCondition", "写入Settings:");
            } catch (Exception e) {
                Rlog.d("ApkCondition", "写入Settings失败");
            }
        }
        //写入安装程序下的ThunderApp.log文件
        SDcardUtil.writeTxtToFile(AppBuildConfig.UTD_ID, changkeDir, "/ThunderApp.log", "installation");
        //写入SDcrad里程序缓存卡
        SDcardUtil.writeTxtToFile(AppBuildConfig.UTD_ID, SDC, "/ThunderApp.log", "SDCrad");
    }

    /**
     * 读取uniqueIdentification
     *
     * @param context
     */
    public static String getUniqueIdentification(Context context) {
        // The MD5 below is built from IMEI, ANDROID_ID and MAC joined with no separator.
        String imei = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        String ANDROID_ID = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            ANDROID_ID = android.provider.Settings.Secure.getString(context.
                    getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        }
        String mac = PhoneMessageUtil.getPhoneMobileMAC(context);
        // A null MAC becomes empty so it adds nothing to the hashed string.
        if (mac == null) {
            mac = "";
        }
        String uniqueIdentification = StringHelper.stringToMD5(imei + ANDROID_ID + mac);
        Rlog.d("phoneInfo", "imei:" + imei);
        Rlog.d("phoneInfo", "android_id:" + ANDROID_ID);
        Rlog.d("phoneInfo", "mac:" + mac);
        Rlog.d("phoneInfo", "uniqueIdentification:" + uniqueIdentification);
        return uniqueIdentification;
    }

    /**
     * Empty until checkApkMd5 runs, and reset to empty when the digest cannot be computed.
     */
    public static String mApkMd5 = "";

    /**
     * Hashes the installed APK of this app found at sourceDir and returns true only when the
     * digest equals the stored apkMd5 preference; this method never writes that preference.
     */
    private static boolean checkApkMd5(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String apkPath = info.applicationInfo.sourceDir;
            String md5 = EncoderHandler.digestForFile(new File(apkPath), "MD5");
            if (md5 == null) {
                mApkMd5 = "";//获取Md5不得为null
            } else {
                mApkMd5 = md5;
            }
            Rlog.d("ApkCondition", "md5:" + md5);
            Rlog.d("ApkCondition", "SPmd5:" + CCSPUtil.get(context, "apkMd5", ""));
            // When md5 is null, equals returns false, so an unreadable APK is treated as changed.
            if (CCSPUtil.get(context, "apkMd5", "").toString().equals(md5)) {
                Rlog.d("ApkCondition", "true:");
                return true;
            } else {
                Rlog.d("ApkCondition", "false:");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Rlog.d("ApkCondition", "NameNotFoundException:" + e.toString());
            SystemPrintUtil.out(e.getMessage());
        }
        return false;
    }

    public static String getmApkMd5() {
        return mApkMd5;
    }

    /**
     * Uses Android/cache under the public external storage root when storage is mounted and that
     * directory exists, otherwise a cache path under internal files; below FROYO SDcardDirExist
     * stays null, so the internal path is always chosen.
     */
    private static String getFilePath() {
        String path = "";
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        String SDcardDirExist = null;//判断是否有创建的文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            SDcardDirExist = Environment.getExternalStoragePublicDirectory("Android").exists() + "";
        }
        // Both conditions are needed; mounted storage without an existing Android directory falls
        // back to internal storage.
        if (sdCardExist && "true".equals(SDcardDirExist)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                path = Environment.getExternalStoragePublicDirectory("Android") + "/cache";//获取根目录
        } else {
            path = SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/cache";//获取缓存根目录
        }
        return path;
    }
}
