/*
 * Downloads a file from a URL to a save path through the shared NetworkManager download request
 * and reports the outcome to one DownloadCallback. download stores the callback, then builds a
 * DownloadFile and subscribes to the request's observable only when external storage is mounted,
 * keeping the returned Disposable. Success and error from that subscription both end in the
 * callback's onFinished, and cancel and isStopped act on the same Disposable.
 */
package com.bravavia.libversion;

import android.os.Environment;

import com.bravavia.libversion.download.DownloadCallback;
import com.jalvinia.libnetwork.NetworkManager;
import com.jalvinia.libnetwork.okhttp.download.DownloadFile;
import com.jalvinia.libnetwork.okhttp.download.callback.DownloadListener2;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

public class ApkDownloader {
    private final String tag = ApkDownloader.class.getSimpleName();
    /**
     * Replaced on every download call; the anonymous listener reads this field when it fires, so
     * it always reaches the most recently supplied callback.
     */
    private DownloadCallback listener;
    private Disposable disposable;

    public ApkDownloader() {
    }

    public void download(String url, String savePath, DownloadCallback listener) {
        this.listener = listener;
        // When storage is not mounted, only a log entry is written: no subscription is made and
        // the callback is never invoked.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Rlog.e(tag, "Unable to update app version for sdcard not mounted!");
        } else {
            this.subscribeDownload(url, savePath);
        }
    }

    private void subscribeDownload(String url, String savePath) {
        DownloadFile downloadFile = new DownloadFile.Builder()
                .url(url)
                .savePath(savePath)
                .build();

        // Stored so cancel and isStopped can act on this subscription.
        disposable = NetworkManager.getInstance().newDownloadRequest()
                .setCallback(downloadFile)
                .setListener(new DownloadListener2() {
                    @Override
                    public void onCancel(DownloadFile file) {
                        super.onCancel(file);
                        if (listener != null) {
                            listener.onSizeKnown(file.getTotalLength());
                        }
                    }

                    @Override
                    public void onFinish(DownloadFile file) {
                        if (listener != null) {
                            listener.onProgress(file.getAlreadyLength(), file.getTotalLength());
                        }
                    }
                })
                .toObservable()
                .subscribe((File) -> {
                    onDownloadSuccess(File); }, (Err) -> {
                    onDownloadError(Err); });
    }

    private void onDownloadSuccess(DownloadFile df)
    throws Exception {
        if (this.listener != null) {
            this.listener.onFinished(true, null);
        }
    }

    private void onDownloadError(Throwable error) throws Exception {
        if (this.listener != null) {
            this.listener.onFinished(false, error);
        }
    }

    public void cancel() {
        // Returns early before any download was subscribed or once it is already disposed, so
        // repeated calls do nothing.
        if (disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
    }

    public boolean isStopped() {
        // False before any download has been subscribed.
        return disposable != null && disposable.isDisposed();
    }
}
