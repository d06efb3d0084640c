/*
 * Plain data holder for rewarded-ad video state. It keeps an on/off switch, the red bean reward
 * for each view, and daily limits with matching watched counts, tracked separately per cuid and
 * per user. There is no logic here: each int field has a getter and setter, and every field is 0
 * until set.
 */
package com.bravavia.task.bean;

/**
 * 激励广告视频相关信息
 */

public class AdVideoInfoBean {
    private int adVideoSwitch;//是否允许观看当前广告视频
    private int adVideoRbcCount;//每次观看可领取的红豆奖励数
    private int cuidMax; //cuid_当日观看广告上限
    private int cuidCount;  //cuid_当日已观看广告次数
    private int userMax;  //人_当日观看广告上限
    private int userCount; //人_当日已观看广告次数

    public int getAdVideoSwitch() {
        return adVideoSwitch;
    }

    public void setAdVideoSwitch(int adVideoSwitch) {
        this.adVideoSwitch = adVideoSwitch;
    }

    public int getAdVideoRbcCount() {
        return adVideoRbcCount;
    }

    public void setAdVideoRbcCount(int adVideoRbcCount) {
        this.adVideoRbcCount = adVideoRbcCount;
    }

    public int getCuidMax() {
        return cuidMax;
    }

    public void setCuidMax(int cuidMax) {
        this.cuidMax = cuidMax;
    }

    public int getCuidCount() {
        return cuidCount;
    }

    public void setCuidCount(int cuidCount) {
        this.cuidCount = cuidCount;
    }

    public int getUserMax() {
        return userMax;
    }

    public void setUserMax(int userMax) {
        this.userMax = userMax;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * An ordinary int field like the others, declared after the accessors. It is 0 until
     * setWatchFlag is called and is only read or written through its two accessors.
     */
    private int watchFlag;

    public int getWatchFlag() {
        return watchFlag;
    }

    public void setWatchFlag(int watchFlag) {
        this.watchFlag = watchFlag;
    }
}
