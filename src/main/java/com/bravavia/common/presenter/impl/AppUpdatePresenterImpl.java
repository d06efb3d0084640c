/*
 * Requests version data for an apk type and compares the server's version with the running build.
 * A newer version becomes an UpdateInfo handed to the shared AppUpdateManager. That manager also
 * gets a stat listener that logs download timing, speed and size to Rlog and StatisticsHelper.
 * When there is no newer version, a no-update toast is shown instead.
 */
package com.bravavia.common.presenter.impl;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.common.R;
import com.bravavia.common.presenter.AppUpdatePresenter;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.libversion.bean.UpdateInfo;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class AppUpdatePresenterImpl extends AppUpdatePresenter {

    @Override
    public void checkAppUpdate(Activity context, String apkType) {
        Rlog.d("ApkCondition","apkType:" + apkType);
        addSubscribe(DataManager.instance().checkVersion("", apkType)
                .subscribeWith(new ObjectObserver("checkVersion", VersionBean.class) {

                    @Override
                    public void onSuccess(Object object) {
                        VersionBean bean = (VersionBean) object;
                        handleVersion(bean);
                    }

                    @Override
                    public void onErrorCode(String s) {
                        // Server error text is toasted directly; no view method is called on
                        // error.
                        ToastHelper.show(s);
                    }

                    @Override
                    protected void onLoginOut(String s) {

                    }

                    public void handleVersion(VersionBean bean) {
                        // The validNewClient flag is set to "0" on every successful response,
                        // before the version comparison, so it is reset whether or not an update
                        // is found.
                        CCSPUtil.put(SingletonHolder.APPLICATION,"validNewClient", "0");
                        String currentVersion = AppBuildConfig.VERSION_NAME;
                        Rlog.d("upClient","currentVersion:" + currentVersion);
                        // Both sides go through StringHelper.stringToInt and are compared as
                        // integers; an empty VERSION_NAME skips straight to the no-update toast.
                        if (!TextUtils.isEmpty(currentVersion) && (StringHelper.stringToInt(bean.getVersionCode()) > StringHelper.stringToInt(currentVersion))) {
                            UpdateInfo updateInfo = new UpdateInfo();
                            updateInfo.setUpdateLevel(bean.getUpdateMust());
                            updateInfo.setDownloadUrl(bean.getUpdateUrl());
                            updateInfo.setPackageSize(bean.getFileSize());
                            updateInfo.setUpdateContent(bean.getVersionDesc());
                            // The server's versionCode is used as the displayed version name.
                            updateInfo.setVersionName(bean.getVersionCode());
                            // The presenter's mContext must be a FragmentActivity, or this cast
                            // throws ClassCastException.
                            AppUpdateManager.getInstance().startUpdateFromActivity((FragmentActivity) mContext, updateInfo);
                            AppUpdateManager.getInstance().setDismissListener(null);
                            AppUpdateManager.getInstance().setStatListener(new AppUpdateManager.UpdateStatListener() {
                                @Override
                                public void reportStats(long beginDownloadTime, long downloadDoneTime, long downloadTotalSize, boolean downloadResult, String failureCause) {
                                    // Times are treated as milliseconds: beginDownloadTime 1000
                                    // and downloadDoneTime 5000 give timeConsuming 4.0 seconds.
                                    float timeConsuming = (downloadDoneTime - beginDownloadTime) / 1000f;
                                    // Size is treated as bytes and turned into kilobytes per
                                    // second, e.g. 2097152 bytes over 4.0 s gives 2048 / 4.0 =
                                    // 512.0 kb/s.
                                    float netWorkSpeed = downloadTotalSize / 1024f / timeConsuming;
                                    String result = downloadResult ? "成功" : "失败";
                                    // downloadTotalSize / 1024 is long division and truncates, so
                                    // 1500 bytes is logged as 1kb, while the speed above keeps its
                                    // fraction.
                                    String downloadLog = "downloadStartTime:" + TimeUtil.LongToDateTime(beginDownloadTime) + ",timeConsuming:" + timeConsuming + "s,currentVersion:" + currentVersion + ",netWorkSpeed:" + netWorkSpeed + "kb/s,downloadSize:" + downloadTotalSize / 1024 + "kb,downloadResult:" + result + ",failureCause:" + failureCause;
                                    Rlog.d("AppVersionManager", "DownloadDone" + "  downloadLog:" + downloadLog);
                                    // The same log string goes to Rlog and to the downloadInfo
                                    // statistics event.
                                    StatisticsHelper.statisticsStatInfo("downloadInfo", downloadLog);
                                }
                            });
                        } else {
                            // Reached when the server version is not greater than the current one,
                            // including when the two are equal.
                            ToastHelper.show(mContext.getResources().getString(R.string.common_not_update));
                        }
                    }
                })
        );
    }
}
