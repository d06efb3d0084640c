package com.bravavia.device.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the pad upload server's getUploadFileList: the files uploaded to one pad, newest
 * first, each with its state text and whether the user has seen its result.
 */
public class UpFileHistoryBean implements Serializable {

    private List<UploadListBean> uploadList = new ArrayList<>();

    /**
     * Never null; a missing list in the answer reads as empty.
     */
    public List<UploadListBean> getUploadList() {
        // Replaces a null set by the setter or left by parsing, so callers can iterate without a
        // check.
        if (uploadList == null) {
            uploadList = new ArrayList<>();
        }
        return uploadList;
    }

    public void setUploadList(List<UploadListBean> uploadList) {
        this.uploadList = uploadList;
    }

    /**
     * One uploaded file. readState 0 is unread (the list shows a dot until updateReadState is
     * sent); checked is the local selection in edit mode and is not sent by the server.
     */
    public static class UploadListBean implements Serializable {
        private long uploadId;
        private String fileName;
        private String uploadStatusStr;
        private String createTimeStr;
        /**
         * A missing value reads 0, which means unread.
         */
        private int readState;
        /**
         * Transient, so a copy passed on by Java serialization arrives unchecked.
         */
        private transient boolean checked;

        public long getUploadId() {
            return uploadId;
        }

        public void setUploadId(long uploadId) {
            this.uploadId = uploadId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getUploadStatusStr() {
            return uploadStatusStr;
        }

        public void setUploadStatusStr(String uploadStatusStr) {
            this.uploadStatusStr = uploadStatusStr;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
