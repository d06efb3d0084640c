/*
 * Turns per-file progress reports into task callbacks on the main thread. dispatch records the
 * file's uploaded bytes and writes the sum for all of the task's files into the task. It then
 * posts the one shared notifier to the main looper, but only when that notifier is not already
 * pending.
 */
package com.jalvinia.libnetwork.okhttp.upload.progress;

import android.os.Handler;
import android.os.Looper;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

public class ProgressDispatcher {

    /**
     * Handler to interact with UI thread
     */
    private Handler handler;
    private ProgressNotifier notifier;
    private UploadTask task;

    public ProgressDispatcher(UploadTask task) {
        notifier = new ProgressNotifier();
        this.task = task;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void dispatch(UploadFile file, long progress, boolean completed) {
        synchronized (this) {
            file.setUploadedLength(progress);
            if (task == null) {
                return;
            }
            long totalProgress = 0;
            for (UploadFile file1 : task.getFiles()) {
                totalProgress += file1.getUploadedLength();
            }
            task.setTotalLength(totalProgress);
            if (task.getCallback() == null) {
                return;
            }
            // start marks the notifier as running before it is posted. Reports that arrive before
            // its run() finishes still update the byte counts, but they post nothing more.
            if (!notifier.isRunning()) {
                notifier.start(task, progress);
                handler.post(notifier);
            }
        }
    }
}
