/*
 * Holds the state of one file in an upload: its path, name, bytes uploaded so far and total bytes.
 */
package com.jalvinia.libnetwork.okhttp.upload;

public class UploadFile {
    private String filePath;
    //上传的文件名
    private String fileName;
    /**
     * ProgressDispatcher.dispatch overwrites this value with each report, then sums it across all
     * of the task's files.
     */
    private long uploadedLength;
    private long totalLength;

    public UploadFile() {
    }

    public UploadFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getUploadedLength() {
        return uploadedLength;
    }

    public void setUploadedLength(long uploadedLength) {
        this.uploadedLength = uploadedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
