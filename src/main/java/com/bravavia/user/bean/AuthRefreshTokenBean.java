package com.bravavia.user.bean;

/**
 * 授权登录失效后刷新得到的新令牌（/hsz/oauth/get/refreshToken 的 response）。
 */
public class AuthRefreshTokenBean {
    /**
     * All three stay null until set; they come from a single refresh response, so replace them
     * together.
     */
    private String accessToken;
    private String refreshToken;
    private String sessionId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
