/*
 * Base for the ways a progress update reaches the task's listener; each subclass chooses, in
 * execute, the thread and how often it runs.
 */
package com.jalvinia.libnetwork.okhttp.download.callback.strategy;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;

public abstract class DownloadStrategy {

    protected DownloadFile downloadInfo;

    public DownloadStrategy(DownloadFile downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public abstract void execute();
}
