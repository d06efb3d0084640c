package com.bravavia.basic.data.db.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * One app of the game center as stored in table AppBean: what the server listed (name, size,
 * icon, url, version, update time, description, package) plus the local download progress (0-100)
 * and state. id is the server's app id and the key.
 */
@Entity(tableName = "AppBean")
public class ApkDetailEntity {
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "name")
    private String name;
    /**
     * Stored as text, so no size arithmetic is done on it here.
     */
    @ColumnInfo(name = "apkSize")
    private String apkSize;
    @ColumnInfo(name = "icon")
    private String icon;
    @ColumnInfo(name = "downloadUrl")
    private String downloadUrl;
    @ColumnInfo(name = "apkVersion")
    private String apkVersion;
    /**
     * Server update time in milliseconds; null when unknown.
     */
    @ColumnInfo(name = "updateTime")
    private Long updateTime;
    @ColumnInfo(name = "content")
    private String content;
    @ColumnInfo(name = "packageName")
    private String packageName;
    /**
     * Primitive ints, so a new entity starts with progress 0 and state 0.
     */
    @ColumnInfo(name = "downloadProgress")
    private int downloadProgress;
    @ColumnInfo(name = "downloadState")
    private int downloadState;

    /**
     * Room builds rows through this constructor and the setters, because the other one is ignored.
     */
    public ApkDetailEntity() {
    }

    /**
     * content stays null, and progress and state stay 0. updateTime is boxed from a long, so it is
     * never null when built here.
     */
    @Ignore
    public ApkDetailEntity(int id, String name, String apkSize, String icon, String downloadUrl, String apkVersion,
                           String packageName, long updateTime) {
        this.id = id;
        this.name = name;
        this.apkSize = apkSize;
        this.icon = icon;
        this.downloadUrl = downloadUrl;
        this.apkVersion = apkVersion;
        this.packageName = packageName;
        this.updateTime = updateTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApkSize() {
        return apkSize;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }
}
