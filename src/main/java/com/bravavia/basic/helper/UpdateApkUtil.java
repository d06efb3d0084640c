/*
 * Checks for a newer app version and shows a forced update dialog. isNeedUpdata starts only for
 * the NEED_UPDATA status, and only when no check is running. It works out the APK type on a pool
 * thread and posts it to a main-thread handler. The handler requests version info for the CPU ABI
 * and that type. When the server version is higher, the update starts from the top
 * FragmentActivity. The isRunning flag blocks repeated checks until an observer path clears it or
 * the update dialog is dismissed.
 */
package com.bravavia.basic.helper;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.libversion.bean.UpdateInfo;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.FileSizeUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 文件描述：判断APK是否需要更新工具类
 * 对工具类的使用做一些描述
 * ①：判断当前应用的使用类型；
 * ②：检测更新版本（弹框提示更新）；
 */
public class UpdateApkUtil {
    /**
     * Lazily created without locking, and shared by every caller of getInstance.
     */
    private static UpdateApkUtil mUpdataApkUtil;

    /**
     * 在主线程处理检查到的应用类型
     */
    private Handler handler;
    /**
     * The message code that routes the APK type from the pool thread to UpDataApk.
     */
    private final int CHECK_VERSION = 0;

    private UpdateApkUtil() {
        // Bound to the main looper, so the version request and the dialog are started from the
        // main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case CHECK_VERSION:
                        String apkType = (String) msg.obj;
                        Rlog.d("ApkCondition", "time:" + SystemClock.currentThreadTimeMillis() + "  apkType:" + apkType);
                        UpDataApk(apkType);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 得到实例（单例模式）
     *
     * @param fragmentManager 未使用
     * @return
     */
    public static UpdateApkUtil getInstance(FragmentManager fragmentManager) {
        if (mUpdataApkUtil == null) {
            mUpdataApkUtil = new UpdateApkUtil();
        }
        return mUpdataApkUtil;
    }

    /**
     * 入口过来的，判断APK需不需要更新
     *
     * @param status 传入首次的服务器值
     */
    public void isNeedUpdata(int status) {
        // Any other status, or an application not yet set, does nothing and leaves isRunning
        // unchanged.
        if (status == NEED_UPDATA && SingletonHolder.APPLICATION != null) {
            // Set before the pool task is queued, so a second call made meanwhile is dropped.
            if (!isRunning) {
                isRunning = true;
                RFThreadPool.runInPool(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            String apkType = ApkUtils.checkApkType(SingletonHolder.APPLICATION);
                            Message message = handler.obtainMessage();
                            message.what = CHECK_VERSION;
                            message.obj = apkType;
                            handler.sendMessage(message);
                        }
                    }
                });
            }
        }
    }


    /**
     * 是否正在检查更新
     */
    private boolean isRunning = false;

    /**
     * 向服务器发送请求，获取请求数据后，再显示更新弹框;
     *
     * @param apkType 具体的应用版本类型（可以从ApkUtils.checkApkType（）中获取）
     */
    private void UpDataApk(final String apkType) {
        // The request runs on the single scheduler, and its results are delivered on the main
        // thread.
        DataManager.instance().checkVersion(Build.CPU_ABI, apkType).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObjectObserver<VersionBean>("checkVersion", VersionBean.class) {
                    @Override
                    protected void onSuccess(VersionBean o) {
                        handleVersion(o);
                    }

                    @Override
                    protected void onErrorCode(String errorString) {
                        // A server error code or a logout ends the check, so isRunning is cleared
                        // to allow a later one.
                        isRunning = false;
                    }

                    @Override
                    protected void onLoginOut(String message) {
                        isRunning = false;
                    }

                    protected void handleVersion(VersionBean version) {

                        String versionCode = AppBuildConfig.VERSION_NAME;
                        // These preference writes happen on every successful response, before the
                        // versions are compared.
                        CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
                        CCSPUtil.put(SingletonHolder.APPLICATION, "first_install", false);
                        // The server version must be strictly greater. If StringToInt yields 12
                        // for the server and 11 for the local version, the update starts. Equal
                        // values take the else branch.
                        if (!TextUtils.isEmpty(versionCode) && FileSizeUtil.StringToInt(version.getVersionCode()) > FileSizeUtil.StringToInt(versionCode)) {
                            UpdateInfo info = new UpdateInfo();
                            info.setUpdateLevel(UpdateInfo.LEVEL_FORCE_UPDATE);
                            info.setDownloadUrl(version.getUpdateUrl());
                            info.setPackageSize(version.getFileSize());
                            info.setUpdateContent(version.getVersionDesc());
                            info.setVersionName(version.getVersionCode());
                            // The dialog needs a FragmentActivity on top of the stack. Otherwise
                            // the check just ends.
                            Activity activity = ActivityStackMgr.getInstance().topActivity();
                            if (activity instanceof FragmentActivity) {
                                // If an update is already in progress, no second one starts and
                                // the flag is cleared.
                                if (!AppUpdateManager.getInstance().isUpdating()) {
                                    AppUpdateManager.getInstance().startUpdateFromActivity((FragmentActivity) activity, info);
                                    AppUpdateManager.getInstance().setStatListener(null);
                                    // isRunning stays true while the dialog is shown and is
                                    // cleared only when it is dismissed.
                                    AppUpdateManager.getInstance().setDismissListener(new AppUpdateManager.UpdateDismissListener() {
                                        @Override
                                        public void onDismissed() {
                                            UpdateApkUtil.this.isRunning = false;
                                        }
                                    });
                                } else {
                                    UpdateApkUtil.this.isRunning = false;
                                }
                            } else {
                                isRunning = false;
                            }

                        } else {
                            // No newer version: newVersion is stored as false and the check ends.
                            CCSPUtil.put(SingletonHolder.APPLICATION, "newVersion", false);
                            isRunning = false;
                        }
                    }
                });
    }


    /**
     * The status that isNeedUpdata compares against. Any other value skips the check.
     */
    public static final int NEED_UPDATA = -7777;
}
