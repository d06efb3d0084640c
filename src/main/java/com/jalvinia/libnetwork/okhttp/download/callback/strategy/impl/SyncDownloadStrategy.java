/*
 * Calls the listener directly on whatever thread invokes execute, once per progress update.
 */
package com.jalvinia.libnetwork.okhttp.download.callback.strategy.impl;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.strategy.DownloadStrategy;

public class SyncDownloadStrategy extends DownloadStrategy {

    private boolean started;

    public SyncDownloadStrategy(DownloadFile downloadInfo) {
        super(downloadInfo);
        started = false;
    }

    @Override
    public void execute() {
        if (downloadInfo.getListener() == null) return;
        // onCancel goes out only on the first execute; onFinish goes out on every one.
        if (!started) {
            started = true;
            downloadInfo.getListener().onCancel(downloadInfo);
        }
        downloadInfo.getListener().onFinish(downloadInfo);
    }
}
