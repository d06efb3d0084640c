/*
 * Holds three screen-sharing settings as boxed Integers with plain accessors.
 */
package com.bravavia.basic.bean;

public class ScreenShareInfo {

    /**
     * 是否使用屏幕分享功能（0：不使用，1：使用）
     */
    private Integer shareScreenVersion;
    /**
     * 发送帧率，单位fps
     */
    private Integer frequency;
    /**
     * 分享的次数
     */
    private Integer shareNumber;

    /**
     * The fields are Integer, so each getter returns null when the value was never set, and
     * assigning that result to an int throws NullPointerException.
     */
    public Integer getShareScreenVersion() {
        return shareScreenVersion;
    }

    public void setShareScreenVersion(Integer shareScreenVersion) {
        this.shareScreenVersion = shareScreenVersion;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getShareNumber() {
        return shareNumber;
    }

    public void setShareNumber(Integer shareNumber) {
        this.shareNumber = shareNumber;
    }
}
