/*
 * Listener for one download's lifecycle; only onFinish must be implemented, and the others default
 * to doing nothing.
 */
package com.jalvinia.libnetwork.okhttp.download.callback;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;

public abstract class DownloadListener2 {

    public void onStart(DownloadFile file) {
    }

    public void onPause(DownloadFile file) {
    }

    public void onCancel(DownloadFile file) {
    }

    public abstract void onFinish(DownloadFile file);
}
