/*
 * Receives per-file upload progress: bytes sent, total bytes and a completion flag.
 */
package com.jalvinia.libnetwork.okhttp.upload;

public interface UploadProgressListener {

    void onProgress(UploadFile file, long currentLength, long totalLength, boolean done);

}
