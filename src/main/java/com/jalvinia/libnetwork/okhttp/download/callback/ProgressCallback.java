/*
 * Reports the bytes read so far, the expected total and whether reading has ended.
 */
package com.jalvinia.libnetwork.okhttp.download.callback;

public interface ProgressCallback {
    void onProgress(long progress, long total, boolean done);
}
