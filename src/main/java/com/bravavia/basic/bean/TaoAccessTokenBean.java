package com.bravavia.basic.bean;

import java.io.Serializable;

/**
 * The signed-in user's tokens as handed to the game web pages (WebViewComponent
 * "tao_access_token_bean") and as returned by a token refresh.
 */
public class TaoAccessTokenBean implements Serializable {
    /**
     * A long here, while DataManager's calls take the user id as an int. Moving it across needs a
     * narrowing cast, and values above 2147483647 do not fit.
     */
    private long userId;
    private String accessToken;
    private String refreshToken;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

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
}
