/*
 * Receives a broadcast carrying the paths of uninstalled APKs whose scan crashed and, when that
 * path string is present, logs it and sends it to statistics as an "uninstallScanError" event.
 */
package com.bravavia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * @des 对未安装APK进行扫描崩溃异常的统计上报
 */
public class ScanUnInstallApkStatReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {

            String recorrdEEepathstr = intent.getStringExtra("recordApkPaths");
            // A missing extra or an empty string sends nothing; otherwise the whole value is
            // forwarded as one string after the "filepath:" prefix, without splitting it.
            if (!TextUtils.isEmpty(recorrdEEepathstr)) {
                Rlog.d("ReaderUnInstallApk", "对未安装APK扫描奔溃上报 -- " + recorrdEEepathstr);
                StatisticsHelper.statisticsStatInfo("uninstallScanError", "filepath:"+recorrdEEepathstr);
            }

        }
    }
}
