/*
 * Receives task callbacks on the main thread; overriding onStart is optional.
 */
package com.jalvinia.libnetwork.okhttp.upload.progress;

public abstract class UploadCallback {

    public void onStart(UploadTask task) {

    }

    public abstract void onProgress(UploadTask task);

}
