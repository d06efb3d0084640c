/*
 * Holds the current user's session state in one process-wide instance reached through getInstance.
 * The nested holder class creates that instance on the first getInstance call, through the JVM's
 * class initialisation, and every field is a plain, unsynchronised value changed through its
 * setter.
 */
package com.bravavia.user.config;

import android.text.TextUtils;

import com.bravavia.basic.bean.UserInfo;

public class UserSession  {
    /**
     * Starts as "" and the setter turns null or empty input into "", so getAccount never returns
     * null.
     */
    private   String account = "";
    private int  loginType;
    private String token  ;
    /**
     * Defaults are page 1, forceUpdate false and channel "1"; token and userInfo stay null until
     * set.
     */
    private int page = 1;
    private boolean forceUpdate = false;
    private String channel = "1";
    private UserInfo userInfo; // 用户信息数据模型
    private boolean loggedIn ;

    private UserSession() {

    }
    private static class InstanceHolder {
        private final static UserSession instance = new UserSession();
    }

    public static UserSession getInstance() {
        return InstanceHolder.instance;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = TextUtils.isEmpty(account) ? "" : account;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    /**
     * Returns "" when no UserInfo is set; otherwise returns whatever the UserInfo holds.
     */
    public String getNickName() {
        if (userInfo != null) {
            return userInfo.getNickName();
        }
        return "";
    }


}
