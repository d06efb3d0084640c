package com.bravavia.user.bean;

/**
 * 授权登录结果（/hsz/platform/post/authorize 的 response）：给调用方 app 的一次性授权码。
 */
public class AuthLoginBean {
    /**
     * Null until set; this is the only field in the response bean.
     */
    private String authorizationCode;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }
}
