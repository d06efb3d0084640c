/*
 * Holds the inputs for ad display decisions in one mutable object: day strings, long timestamps, a
 * day count, an interval, a status code, the apk variant and the list of ad platforms. It has no
 * logic of its own; callers fill it through the setters and read it back through the getters, so
 * each value is only as current as the last set call on it.
 */
package com.bravavia.app.bean;

import com.bravavia.basic.bean.SplashAdsBean;

import java.util.List;

/**
 * Dates, timestamps and platform settings used by the ad display logic.
 */
public class AdLogicBean {

    /**
     * Current timestamp date
     */
    private String nowDay;

    /**
     * Like nowDay, these String fields stay null until their setters run, and nothing in this
     * class checks their format.
     */
    private String lastPartyDay;

    private String firstDay;

    /**
     * Current timestamp
     */
    private long nowTime;

    /**
     * These long fields, like nowTime, default to 0 until set, so a reader cannot tell an unset
     * value from an explicit zero.
     */
    private long lastPartyTime;

    private long firstOfDayTime;

    /**
     * dayCount, intervalTime and advertisingStatus are stored exactly as given; no range check or
     * derivation happens in this class.
     */
    private int dayCount;

    private long intervalTime;

    private int advertisingStatus;

    /**
     * apk variant
     */
    private String apkType;

    /**
     * Ad platforms
     */
    private List<SplashAdsBean.PlatformsBean> platformsBeanList;

    public int getAdvertisingStatus() {
        return advertisingStatus;
    }

    public void setAdvertisingStatus(int advertisingStatus) {
        this.advertisingStatus = advertisingStatus;
    }

    public String getApkType() {
        return apkType;
    }

    public void setApkType(String apkType) {
        this.apkType = apkType;
    }

    public String getNowDay() {
        return nowDay;
    }

    public void setNowDay(String nowDay) {
        this.nowDay = nowDay;
    }

    public String getFirstDay() {
        return firstDay;
    }

    public void setFirstDay(String firstDay) {
        this.firstDay = firstDay;
    }

    public List<SplashAdsBean.PlatformsBean> getPlatformsBeanList() {
        return platformsBeanList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPlatformsBeanList; null is accepted.
     */
    public void setPlatformsBeanList(List<SplashAdsBean.PlatformsBean> platformsBeanList) {
        this.platformsBeanList = platformsBeanList;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getLastPartyTime() {
        return lastPartyTime;
    }

    public void setLastPartyTime(long lastPartyTime) {
        this.lastPartyTime = lastPartyTime;
    }

    public long getFirstOfDayTime() {
        return firstOfDayTime;
    }

    public void setFirstOfDayTime(long firstOfDayTime) {
        this.firstOfDayTime = firstOfDayTime;
    }

    public String getLastPartyDay() {
        return lastPartyDay;
    }

    public void setLastPartyDay(String lastPartyDay) {
        this.lastPartyDay = lastPartyDay;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }
}
