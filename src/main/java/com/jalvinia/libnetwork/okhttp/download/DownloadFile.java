package com.jalvinia.libnetwork.okhttp.download;

import com.jalvinia.libnetwork.okhttp.download.callback.DownloadListener2;

/**
 * One file to download: where from, where to, and how far it got. The lengths are saved in the
 * downloadinfo table so an interrupted download resumes from alreadyLength.
 * Two files are the same task when url, local path and user match.
 */
public class DownloadFile {

    /**
     * Never null, since setUserId maps null to "". hashCode relies on that.
     */
    private String userId = "";
    private String fileUrl;
    private String fileLocalPath;
    private String md5;
    private long totalLength;
    private long alreadyLength;
    /** true: listener calls come on the downloading thread; false: on the main thread. */
    private boolean syncCallback;
    /** false: every download starts from the first byte, stored progress is dropped. */
    private boolean resume = true;
    private DownloadListener2 listener;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // null becomes "" so that a task with no user equals one whose user is "".
        this.userId = userId == null ? "" : userId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    /**
     * The md5 is part of the stored key, so null is kept as "" to match what the table holds.
     */
    public String getMd5() {
        return md5 == null ? "" : md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getAlreadyLength() {
        return alreadyLength;
    }

    public void setAlreadyLength(long alreadyLength) {
        this.alreadyLength = alreadyLength;
    }

    public boolean isSyncCallback() {
        return syncCallback;
    }

    public void setSyncCallback(boolean syncCallback) {
        this.syncCallback = syncCallback;
    }

    public boolean isResume() {
        return resume;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadFile)) {
            return false;
        }
        DownloadFile other = (DownloadFile) o;
        return same(fileUrl, other.fileUrl) && same(fileLocalPath, other.fileLocalPath)
                && same(userId, other.userId);
    }

    /**
     * Null-safe comparison: two nulls match, null and "" do not.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal tasks hash alike.
        int h = fileUrl == null ? 0 : fileUrl.hashCode();
        h = 31 * h + (fileLocalPath == null ? 0 : fileLocalPath.hashCode());
        // No null check is needed here, because userId is never null.
        return 31 * h + userId.hashCode();
    }

    public static class Builder {
        private String url;
        private String savePath;
        private String md5;
        private String userId;
        private boolean resume = true;
        private boolean syncCallback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Full path of the file to write, e.g. /sdcard/Download/app.apk.
         */
        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder resume(boolean resume) {
            this.resume = resume;
            return this;
        }

        public Builder syncCallback(boolean syncCallback) {
            this.syncCallback = syncCallback;
            return this;
        }

        /**
         * The builder sets no listener, and both lengths start at 0.
         */
        public DownloadFile build() {
            DownloadFile file = new DownloadFile();
            file.setFileUrl(url);
            file.setFileLocalPath(savePath);
            file.setMd5(md5);
            file.setUserId(userId);
            // resume has no public setter; only the builder sets it.
            file.resume = resume;
            file.setSyncCallback(syncCallback);
            return file;
        }
    }
}
