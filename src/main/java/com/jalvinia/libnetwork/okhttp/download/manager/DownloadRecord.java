/*
 * Binds one queued task to the emitter of the subscription that asked for it and, once the task
 * has started, to the disposable of its request.
 */
package com.jalvinia.libnetwork.okhttp.download.manager;

import com.jalvinia.libnetwork.okhttp.download.DownloadFile;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;

public class DownloadRecord {

    private DownloadFile task;
    /**
     * Null until scheduleNext stores the subscription returned by startDownload; cancelTask
     * disposes it to stop the request.
     */
    private Disposable disposable;
    private ObservableEmitter<DownloadFile> emitter;

    public DownloadRecord(DownloadFile task, ObservableEmitter<DownloadFile> emitter) {
        this.task = task;
        this.emitter = emitter;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public DownloadFile getTask() {
        return task;
    }

    public ObservableEmitter<DownloadFile> getEmitter() {
        return emitter;
    }

}
