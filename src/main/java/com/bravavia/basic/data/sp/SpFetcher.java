/*
 * Contract for checking login state and for wiping the locally stored user.
 */
package com.bravavia.basic.data.sp;

/**
 * <p>描述：SpFetcher相关接口定义
 */
public interface SpFetcher {
    public boolean isUserNotLogin();

    /**
     * 清除本地保存的用户信息
     */
    public void deleteUser();
}
