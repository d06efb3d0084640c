/*
 * Describes one upload: its target URL, tag, files and callback. A task is normally made with
 * UploadTaskBuilder, because setUrl is private. Setting a callback also creates the
 * ProgressDispatcher, which later writes the summed uploaded bytes of all files into totalLength.
 * Equality and hashing look only at the URL and the first file.
 */
package com.jalvinia.libnetwork.okhttp.upload.progress;

import android.text.TextUtils;

import com.jalvinia.libnetwork.okhttp.upload.UploadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadTask {

    //Upload url
    private String url;
    private String tag;
    //Upload files
    private List<UploadFile> files = new ArrayList<>(1);
    private long uploadedLength;
    private long totalLength;
    //Callback on upload start and on progress change
    private UploadCallback callback;
    //Progress listener for inner file progress
    private ProgressDispatcher listener;

    public List<UploadFile> getFiles() {
        return files;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    public void setCallback(UploadCallback callback) {
        // Each call replaces the dispatcher with a new one bound to this task, so the notifier
        // state starts fresh.
        this.callback = callback;
        setListener(new ProgressDispatcher(this));
    }

    public ProgressDispatcher getListener() {
        return listener;
    }

    private void setListener(ProgressDispatcher listener) {
        this.listener = listener;
    }

    public static class UploadTaskBuilder {
        private String url;
        private String tag;
        private List<String> filePaths = new ArrayList<>(1);
        private UploadCallback callback;

        public UploadTaskBuilder() {

        }

        public UploadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UploadTaskBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Paths that are empty, or that do not name an existing file, are skipped without error,
         * so build can produce a task with no files.
         */
        public UploadTaskBuilder addFile(String file) {
            if (!TextUtils.isEmpty(file) && new File(file).exists()) {
                this.filePaths.add(file);
            }
            return this;
        }

        public UploadTask build() {
            // TextUtils.isEmpty is true for both null and an empty string, so either one makes
            // build throw.
            if (TextUtils.isEmpty(this.url)) {
                throw new IllegalArgumentException("uploadUrl must not be null");
            }
            UploadTask task = new UploadTask();
            task.setUrl(url);
            task.setTag(tag);
            for (String file : this.filePaths) {
                UploadFile uploadFile = new UploadFile(file);
                task.getFiles().add(uploadFile);
            }
            // Without a callback no dispatcher is created, and getListener returns null.
            if (this.callback != null) {
                task.setCallback(this.callback);
            }
            return task;
        }
    }

    @Override
    public int hashCode() {
        // Each part is divided by three before the parts are added. UploadFile does not override
        // hashCode, so the first file's part is its identity hash.
        return url.hashCode() / 3 + files.get(0).hashCode() / 3 +
                files.get(0).getFileName().hashCode() / 3;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UploadTask) {
            UploadTask task = (UploadTask) obj;
            // UploadFile does not override equals, so the first files are compared by reference.
            // Two tasks built separately from the same URL and path are therefore not equal.
            return (task.getUrl().equals(getUrl())
                    && task.getFiles().get(0).equals(getFiles().get(0))
                    && task.getFiles().get(0).getFileName()
                    .equals(getFiles().get(0).getFileName()));
        }
        return false;
    }
}
