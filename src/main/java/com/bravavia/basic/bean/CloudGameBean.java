/*
 * Describes one cloud game session: the instance (padCode and padGrade), the package to run, the
 * control code with its list of ControlBean entries, the chosen quality, the session id and the
 * user id. Because it is Serializable, every nested ControlBean and ControlInfoBean must stay
 * Serializable too. The list held in controlList must also be serializable, or writing the object
 * throws NotSerializableException.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 云游实体
 */
public class CloudGameBean implements Serializable {

    /**
     * 实例码(获取云游接口返回的padCode)
     */
    private String padCode;
    private String padGrade;
    /**
     * 云游包名
     */
    private String packageName;
    /**
     * 控制连接码
     */
    private String controlCode;
    /**
     * 控制列表
     */
    private List<ControlBean> controlList;

    /**
     * 清晰度 720p标清:1;1080p高清:2;
     */
    private int playQuality;
    /**
     * 云机时长（云游结束需要）
     */
    private long controlTime = 300;
    /**
     * 会话id,强制释放需要playToken,则需使用云游sessionId
     */
    private String sessionId;
    /**
     * 用户id
     */
    private int userId;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public String getPadCode() {
        return this.padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getControlCode() {
        return this.controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public List<ControlBean> getControlList() {
        return this.controlList;
    }

    public void setControlList(List<ControlBean> controlList) {
        this.controlList = controlList;
    }

    public int getPlayQuality() {
        return this.playQuality;
    }

    public void setPlayQuality(int playQuality) {
        this.playQuality = playQuality;
    }

    public long getControlTime() {
        return controlTime;
    }

    public void setControlTime(long controlTime) {
        this.controlTime = controlTime;
    }
}
