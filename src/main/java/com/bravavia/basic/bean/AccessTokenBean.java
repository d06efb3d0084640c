package com.bravavia.basic.bean;

/**
 * Answer of the login key request (authCode, /fingerlogin/user/getKey.html): the account's userId,
 * the one-time authCode to send with checkLogin and the signKey that salts the password digest
 * (MD5(MD5(userId##password) + signKey)).
 */
public class AccessTokenBean {
    /**
     * The userId is also the first part of the digest's inner input, joined to the password with
     * "##".
     */
    private int userId;
    private String authCode;
    private String signKey;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }
}
