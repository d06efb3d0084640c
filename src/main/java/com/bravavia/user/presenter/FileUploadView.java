package com.bravavia.user.presenter;

import java.io.File;

/**
 * Photo upload presenter: upLoadPhoto sends a file, detachView lets go of the host.
 */
public interface FileUploadView {

    void upLoadPhoto(File file);

    /**
     * Drops the context and view; an upload already sent is not cancelled here.
     */
    void detachView();

}
