package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * Upgrade notice carried by a checkLogin answer with code 1142004 (client too old): the same
 * fields as a version check (versionCode, updateMust, updateUrl, versionDesc, fileSize).
 */
public class CheckLoginUpdateInfoBean implements Serializable {
    private String versionCode;
    private int updateMust;
    private String updateUrl;
    private String versionDesc;
    private String fileSize;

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
}
