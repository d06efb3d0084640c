/*
 * Holds the values returned for a login: access and refresh tokens, session identifiers, user id,
 * phone number, first-login and picture-popup flags, upgrade details and trial-play status. Most
 * members are plain accessors. Only getSessionId adds logic, falling back from sessionId to
 * session so that either field can supply the id.
 */
package com.bravavia.user.bean;

import android.text.TextUtils;

public class LoginBean {

    /**
     * Starts as an empty string rather than null, so getAccessToken returns "" until a token is
     * set; the other String fields start as null.
     */
    private String accessToken = "";
    private String refreshToken;
    private String sessionId;
    private long userId;
    /**
     * Defaults to 1, unlike the other int flags here, which start at 0 until set.
     */
    private int isApplyTaste=1;//是否可以申请试玩
    private String opid;

    private String expiresIn;
    private String getCounpStatus;
    /**
     * Fallback value read by getSessionId when sessionId is null or empty.
     */
    private String session;
    private String getCounpTips;
    private String mobilePhone;//用户手机号
    private int isFirstLogin; // 判断是否是第一次登录


    private int isClosePictureByDay;//当天不再弹出群图片

    /**
     * Stored as a raw int; this class does not define which values mean an upgrade is required.
     */
    private int updateMust;//是否提示升级
    private String updateUrl;//跳转url

    private String versionCode;
    private String versionDesc;

    private int autoBindTaste;//是否领取试玩

    //试玩信息
    private int applyTasteStatus;//是否可以申请试玩
    private String applyTasteInfo;//申请试玩描述


    /**
     * TextUtils.isEmpty treats null and "" alike. So a sessionId of "" with a session of "abc"
     * yields "abc", while a sessionId of "xyz" wins whatever session holds. If both are unset, the
     * result is whatever session holds, possibly null.
     */
    public String getSessionId() {
        return TextUtils.isEmpty(sessionId)?session:sessionId;
    }

    /**
     * Setting this to null or "" does not clear the id that getSessionId reports while session is
     * still set.
     */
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

    /**
     * Returns the raw session field, without the sessionId preference that getSessionId applies.
     */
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
