/*
 * Callback contract for a download: the total size once it is known, repeated progress updates,
 * then a final success or failure result.
 */
package com.bravavia.libversion.download;

public interface DownloadCallback {
    /**
     * 总长度回调
     */
    void onSizeKnown(long total);

    /**
     * 进度回调
     */
    void onProgress(long current, long total);

    /**
     * 下载完成回调
     */
    void onFinished(boolean success, Throwable throwable);
}
