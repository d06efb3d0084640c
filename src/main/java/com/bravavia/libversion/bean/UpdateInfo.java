/*
 * Serializable data holder for one available app update: display text, download location,
 * checksum, version identifiers, package size and a local save path. updateLevel decides how the
 * update is presented, using the three LEVEL_ constants. Every other field is plain data that is
 * set and read through accessors, with no validation or derived values.
 */
package com.bravavia.libversion.bean;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be put whole into a Bundle as a Serializable extra.
 * Every field is a primitive or a String, so default serialization covers them all.
 */
public class UpdateInfo implements Serializable {
    /*已经最新版本*/
    public static final int LEVEL_ALREADY_NEWEST = -1;
    /*弹窗提示*/
    public static final int LEVEL_FIND_NEW_VERSION = 0;
    /*特殊情况处理，不能关闭 */
    public static final int LEVEL_FORCE_UPDATE = 1;


    /**
     * 更新优先级
     * -1：已经最新版了，无需更新了，这是一种情况不更新，如果不是这个更新级别，那么都显示更新页面，让用户自行操作
     * 1：特殊情况处理，需要强制更新，弹窗不能关闭,
     */
    private int updateLevel;
    //更新的title
    private String updateTitle;
    //更新的内容
    private String updateContent;
    //下载地址
    private String downloadUrl;
    /**
     * 安装包MD5校验值
     */
    private String md5;
    //app版本名
    private String versionName;
    //app版本号
    private int versionCode;
    //包大小
    private String packageSize;
    //apk下载路径
    private String savePath;

    public int getUpdateLevel() {
        return updateLevel;
    }

    /**
     * Accepts any int with no range check, so values other than the three LEVEL_ constants are
     * stored as given.
     */
    public void setUpdateLevel(int updateLevel) {
        this.updateLevel = updateLevel;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
