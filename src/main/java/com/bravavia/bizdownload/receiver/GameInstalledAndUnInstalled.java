/*
 * Listens for package install and removal broadcasts and mirrors them into the download records
 * held by DownloadController. Each handled branch strips the scheme from the intent's data string
 * to get a bare package name. It then hands the controller call to RFThreadPool, so onReceive
 * returns without waiting on it. An install posts the INSTALLED state with zero progress values,
 * and a removal that is not part of an app update deletes the matching download.
 */
package com.bravavia.bizdownload.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bravavia.bizdownload.DownloadController;
import com.bravavia.bizdownload.status.DownloadState;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;

public class GameInstalledAndUnInstalled extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {  //网络连接状态变化
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {  //安装成功
            String packageName = intent.getDataString();
            // The data string has the form "package:com.example.game"; keeping everything after
            // the first colon yields "com.example.game". A null data string passes through
            // unchanged.
            if(packageName!=null&&packageName.contains(":")){
                packageName = packageName.subSequence(packageName.indexOf(":")+1,packageName.length()).toString();
            }
            final String finalPackageName = packageName;
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadController.getInstance(context).postDownloadProgress(finalPackageName, DownloadState.INSTALLED,0L,0L);
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            });

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {  //卸载成功
            // Reached only when EXTRA_REPLACING is false. An app update sends a removal flagged as
            // replacing followed by an install, so an update never deletes the download record.
            String packageName = intent.getDataString();
            if(packageName!=null&&packageName.contains(":")){
                packageName = packageName.subSequence(packageName.indexOf(":")+1,packageName.length()).toString();
            }
            final String finalPackageName = packageName;
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        DownloadController.getInstance(context).deletedDownloadByPackageName(finalPackageName);
                    } catch (Exception e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }
            });
        }


    }


}
