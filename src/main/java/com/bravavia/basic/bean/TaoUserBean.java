/*
 * Holds a token and a user id that the constructor sets together.
 */
package com.bravavia.basic.bean;

public class TaoUserBean {

    /**
     * The fields have package access and capitalised names, so classes in this package can read
     * them without the getters.
     */
    String Token;
    String UserId;

    public TaoUserBean(String token, String userId) {
        Token = token;
        UserId = userId;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
