/*
 * Adapts UploadProgressListener to a ProgressDispatcher, forwarding each report until one arrives
 * with done set.
 */
package com.jalvinia.libnetwork.okhttp.upload.progress;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;
import com.jalvinia.libnetwork.okhttp.upload.UploadProgressListener;

public class TaskProgressListener implements UploadProgressListener {
    private ProgressDispatcher callback;
    private boolean finished;

    public TaskProgressListener(ProgressDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(UploadFile file, long currentLength, long totalLength, boolean done) {
        // Once a done report has been forwarded, every later report is ignored. The done report
        // itself is still passed on.
        if (finished) return;
        this.finished = done;
        if (callback != null) {
            callback.dispatch(file, currentLength, done);
        }
    }
}
