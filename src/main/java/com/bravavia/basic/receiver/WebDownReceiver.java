/*
 * Installs an APK when the system DownloadManager broadcasts about a download that was registered
 * beforehand. Callers store the download id and APK path with setDownInfo. onReceive looks up the
 * id, installs that path and then forgets it; ids it never saw are ignored.
 */
package com.bravavia.basic.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.HashMap;
import java.util.Map;

public class WebDownReceiver extends BroadcastReceiver {

    /**
     * A static map, so entries outlive receiver instances until their broadcast removes them;
     * registering an id again replaces its path.
     */
    private static  Map<Long, String> sApkPathByDownloadId = new HashMap();

    public static void setDownInfo(long downApkId, String pathStr) {
        sApkPathByDownloadId.put(downApkId, pathStr);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // intent.getXXXX 返回的为long数据 注意包名限定
        long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if(sApkPathByDownloadId.containsKey(downloadApkId) == false) {
            return;
        }
        try {
            ApkUtils.installApk(sApkPathByDownloadId.get(downloadApkId), context);
            Rlog.d("web_down", sApkPathByDownloadId.get(downloadApkId));
            // If installApk throws, remove is skipped and the entry stays registered.
            sApkPathByDownloadId.remove(downloadApkId);
        }catch (Exception e){
            SystemPrintUtil.out(e.getMessage());
        }
        String action = intent.getAction();
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
            Rlog.d("web_down","取消");
        }
    }
}
