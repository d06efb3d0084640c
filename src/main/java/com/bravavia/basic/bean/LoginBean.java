/*
 * Holds login results: session and token strings, first-login and trial flags, update details and
 * a user id. Almost every member is a plain getter or setter; getSessionId is the one accessor
 * with logic, falling back to session when sessionId is empty. accessToken starts as an empty
 * string and isApplyTaste as 1, while every other field starts at null or 0.
 */
package com.bravavia.basic.bean;

import android.text.TextUtils;

public class LoginBean {
    private String opid;
    private String applyTasteInfo;
    private String mobilePhone;

    private String expiresIn;
    /**
     * These field names carry the get prefix, so their accessors become getGetCounpStatus and
     * getGetCounpTips.
     */
    private String getCounpStatus;
    private String session;    //会话id
    private String getCounpTips;
    private String refreshToken;
    /**
     * Initialized to "", so getAccessToken returns an empty string rather than null when no token
     * was set; setAccessToken(null) still makes it null.
     */
    private String accessToken = "";
    private String sessionId;  //SessionId，为空时取session

    private int autoBindTaste;
    private int applyTasteStatus;
    private int isFirstLogin;
    /**
     * Starts at 1 rather than 0, so getIsApplyTaste reports 1 on an instance whose setter was
     * never called.
     */
    private int isApplyTaste = 1;
    private int isClosePictureByDay;

    /**
     * updateMust, versionCode, updateUrl and versionDesc are stored as received; versionCode is
     * held as a String, not a number.
     */
    private int updateMust;
    private String versionCode;
    private String updateUrl;
    private String versionDesc;
    /**
     * userId is a primitive long, so it reads 0 when never set.
     */
    private long userId;




    public String getSessionId() {
        // TextUtils.isEmpty covers both null and "": with sessionId "" and session "abc" this
        // returns "abc", and if both are empty it returns session as stored, which may be null or
        // "".
        if (TextUtils.isEmpty(sessionId)) return session;
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsClosePictureByDay() {
        return isClosePictureByDay;
    }

    public void setIsClosePictureByDay(int isClosePictureByDay) {
        this.isClosePictureByDay = isClosePictureByDay;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public int getIsApplyTaste() {
        return isApplyTaste;
    }


    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public void setIsApplyTaste(int isApplyTaste) {
        this.isApplyTaste = isApplyTaste;
    }


    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getUpdateMust() {
        return updateMust;
    }

    public void setUpdateMust(int updateMust) {
        this.updateMust = updateMust;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getGetCounpStatus() {
        return getCounpStatus;
    }

    public void setGetCounpStatus(String getCounpStatus) {
        this.getCounpStatus = getCounpStatus;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getGetCounpTips() {
        return getCounpTips;
    }

    public void setGetCounpTips(String getCounpTips) {
        this.getCounpTips = getCounpTips;
    }

    public int getAutoBindTaste() {
        return autoBindTaste;
    }

    public void setAutoBindTaste(int autoBindTaste) {
        this.autoBindTaste = autoBindTaste;
    }

    public int getApplyTasteStatus() {
        return applyTasteStatus;
    }

    public void setApplyTasteStatus(int applyTasteStatus) {
        this.applyTasteStatus = applyTasteStatus;
    }

    public String getApplyTasteInfo() {
        return applyTasteInfo;
    }

    public void setApplyTasteInfo(String applyTasteInfo) {
        this.applyTasteInfo = applyTasteInfo;
    }
}
