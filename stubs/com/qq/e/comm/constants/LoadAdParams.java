/*
 * Stand-in for the Tencent ad SDK (GDT, com.qq.e) load parameters: holds what the code sets.
 */
package com.qq.e.comm.constants;

public class LoadAdParams {

    private String loginAppId;
    private String loginOpenid;

    public void setLoginAppId(String loginAppId) {
        this.loginAppId = loginAppId;
    }

    public void setLoginOpenid(String loginOpenid) {
        this.loginOpenid = loginOpenid;
    }
}
