package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * Where an ad picture leads when tapped. linkType "1" opens the game apkId (apkName, with taskId
 * when not 0), "2" opens webLink in the browser page, "3" opens an app page chosen by
 * appPageType.
 */
public class ImageLinkBean implements Serializable {
    /**
     * linkType is text, so it is compared with "1", "2" and "3" as strings.
     */
    private String linkType;
    private String apkId;
    private String apkName;
    private String webLink;
    private String appPageType;
    /**
     * 0 means no task; only a non-zero taskId is passed with the game.
     */
    private int taskId;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getApkId() {
        return apkId;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /**
     * Never null, so callers can trim it directly.
     */
    public String getWebLink() {
        // The setter accepts null; only this getter maps it to "".
        return webLink == null ? "" : webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getAppPageType() {
        return appPageType;
    }

    public void setAppPageType(String appPageType) {
        this.appPageType = appPageType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
