/*
 * Delivers listener callbacks on the main thread through one reused runnable.
 */
package com.jalvinia.libnetwork.okhttp.download.callback.strategy.impl;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.strategy.DownloadStrategy;

public class HandlerDownloadStrategy extends DownloadStrategy {
    private Handler handler;
    private DownloadRunnable runnable;

    public HandlerDownloadStrategy(DownloadFile downloadInfo) {
        super(downloadInfo);
        handler = new Handler(Looper.getMainLooper());
        runnable = new DownloadRunnable();
    }

    @Override
    public void execute() {
        if (downloadInfo.getListener() == null) return;
        // While a post is pending, further execute calls are skipped. The runnable reads the
        // shared task when it runs, so it reports the latest progress rather than each single
        // update.
        if (!runnable.isRunning()) {
            runnable.setTask(downloadInfo);
            if (!runnable.isCancelled()) {
                runnable.cancel();
                handler.post(runnable);
            }
        }
    }
}
