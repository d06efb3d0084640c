/*
 * Turns the update-check response received at login into an upgrade prompt. When the server's
 * version code is higher than the build's AppBuildConfig.VERSION_CODE, its fields are copied into
 * an UpdateInfo and passed to the shared AppUpdateManager with the request's fragment. Afterwards
 * the manager's dismiss listener is cleared and a stat listener is installed that logs download
 * timing and size and, for Activity contexts, reports them through StatisticsHelper.
 */
package com.bravavia.user.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.CheckLoginRequestBean;
import com.bravavia.basic.bean.CheckLoginUpdateInfoBean;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.libversion.bean.UpdateInfo;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;

/**
 * 功能 ：app升级工具类
 */

public class AppUpdateHelper {

    /**
     * Returns silently on any null argument or when the response is not a
     * CheckLoginUpdateInfoBean, so callers can pass the raw response object untyped.
     */
    public static void checkAppUpdate(final Context context, CheckLoginRequestBean checkLoginRequestBean, Object checkUpdateResponse) {
        if (null == context || null == checkLoginRequestBean || null == checkUpdateResponse) {
            return;
        }

        if (!(checkUpdateResponse instanceof CheckLoginUpdateInfoBean)) {
            return;
        }
        String currentVersion = AppBuildConfig.VERSION_NAME;
        CheckLoginUpdateInfoBean checkLoginUpdateInfoBean = (CheckLoginUpdateInfoBean) checkUpdateResponse;
        // The server's version code string is parsed by StringHelper.stringToInt and compared
        // numerically, e.g. "105" against a build code of 104 prompts, "104" does not; the current
        // version name must also be non-empty.
        if (!TextUtils.isEmpty(currentVersion) && StringHelper.stringToInt(checkLoginUpdateInfoBean.getVersionCode()) > AppBuildConfig.VERSION_CODE) {
            UpdateInfo updateInfo = new UpdateInfo();
            updateInfo.setUpdateLevel(checkLoginUpdateInfoBean.getUpdateMust());
            updateInfo.setDownloadUrl(checkLoginUpdateInfoBean.getUpdateUrl());
            updateInfo.setPackageSize(checkLoginUpdateInfoBean.getFileSize());
            updateInfo.setUpdateContent(checkLoginUpdateInfoBean.getVersionDesc());
            // The version name given to the updater is the server's version code string.
            updateInfo.setVersionName(checkLoginUpdateInfoBean.getVersionCode());
            AppUpdateManager.getInstance().startUpdateFromFragment(context, checkLoginRequestBean.getFragment(), updateInfo);
            // Both listeners are held by the AppUpdateManager singleton, so each call replaces the
            // listeners set by earlier calls.
            AppUpdateManager.getInstance().setDismissListener(null);
            AppUpdateManager.getInstance().setStatListener(new AppUpdateManager.UpdateStatListener() {

                @Override
                public void reportStats(long downloadStartTime, long downloadEndTime, long downloadSize, boolean downloadResult, String failureCause) {
                    // Times are in milliseconds: start 1000 and end 3500 give 2.5 s, and 512000
                    // bytes then give 500 / 2.5 = 200 kb/s.
                    float timeConsuming = (downloadEndTime - downloadStartTime) / 1000f;
                    float netWorkSpeed = downloadSize / 1024f / timeConsuming;
                    String downloadResultStr = "失败";
                    if (downloadResult) {
                        downloadResultStr = "成功";
                    }
                    // downloadSize / 1024 is long division, so the logged size is truncated to
                    // whole kilobytes.
                    String msg = "downloadStartTime:" + TimeUtil.LongToDateTime(downloadStartTime) + ",timeConsuming:" + timeConsuming + "s" + ",currentVersion:" + currentVersion + ",netWorkSpeed:" + netWorkSpeed + "kb/s" + ",downloadSize:" + downloadSize / 1024 + "kb" + ",downloadResult:" + downloadResultStr + ",failureCause:" + failureCause;
                    Rlog.d("AppVersionManager", "DownloadDone  downloadLog:" + msg);
                    // The download message is always logged, but it is sent to statistics only
                    // when the captured context is an Activity.
                    if (context instanceof Activity) {
                        StatisticsHelper.statisticsStatInfo("downloadInfo", msg);
                    }

                }
            });
        }
    }
}
