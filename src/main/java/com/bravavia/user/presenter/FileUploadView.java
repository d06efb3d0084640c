package com.bravavia.user.presenter;

import java.io.File;

/**
 * Callback for file uploads; finish is a separate callback from per-file results.
 */
public interface FileUploadView {

    void onFileUploaded(File file);

    /**
     * Signals the end of the upload, apart from the per-file callback.
     */
    void onUploadFinished();

}
