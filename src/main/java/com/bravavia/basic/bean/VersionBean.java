package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * Newest client version as the server reports it (checkVersion, or a response that tells an old
 * client to upgrade): versionCode is compared with the installed version as a number,
 * updateMust is the update level (1 = must update), updateUrl the APK address, fileSize its size
 * as text and versionDesc the change notes. uuid identifies the release for the download.
 */
public class VersionBean implements Serializable {
    /**
     * Text as the server sends it. It must be parsed before the numeric comparison, and text that
     * is not a number will not parse.
     */
    private String versionCode;
    /**
     * 0 when never set, which is not the must-update value 1.
     */
    private int updateMust;
    private String updateUrl;
    private String versionDesc;
    /**
     * Kept as text; nothing here turns it into a number.
     */
    private String fileSize;
    private String uuid;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getUpdateMust() {
        return updateMust;
    }

    public void setUpdateMust(int updateMust) {
        this.updateMust = updateMust;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
