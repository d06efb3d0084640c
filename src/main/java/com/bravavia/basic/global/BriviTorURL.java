/*
 * Holds the app's host addresses and relative endpoint paths as static strings. Most hosts are
 * copied from AppBuildConfig when the class initializes, and HOST can be replaced at runtime,
 * while the paths are compile-time constants.
 */
package com.bravavia.basic.global;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.HostSettings;

public class BriviTorURL {
    /**
     * Not final: setHOST replaces it, and getHOST returns the last value assigned, starting from
     * the build-config value.
     */
    public static String HOST = AppBuildConfig.HOST_ADDRESS;

    /**
     * url网关
     */
    public static String URL_GATEWAY_HOST = AppBuildConfig.PAY_HOST;

    /**
     * 投屏 URL
     */
    public static String URL_SCREEN_HOST = AppBuildConfig.SCREEN_HOST;

    public static String URL_STATISTICS_HOST = AppBuildConfig.STATISTICS_HOST;
    public static String URL_REPORT_HOST = AppBuildConfig.REPORT_HOST;
    public static String URL_CS_HOST = AppBuildConfig.CS_HOST;


    public static final String G_GAME_HOST = "http://g.gc.com.cn/";

    /**
     * Each image-code path starts with a slash and already ends with the same client query that OS
     * holds.
     */
    public static final String URL_GET_IMAGE_CODE = "/fingerlogin/user/getImge.html?client=android"; //获取图片验证码


    public static final String URL_GET_NORMAL_PAD_IMAGE_CODE = "/fingerauth/images/getFreePadBindImage.html?client=android"; //普通机 SMS 解绑图片验证码

    public static final String URL_GET_GRANT_IMAGE_CODE = "/fingerauth/images/getGrantImage.html?client=android"; //云手机授权图片验证码

    public static final String URL_GET_EXPERIENCE_PAD_IMAGE_CODE = "/fingerauth/images/getTastePadBindImage.html?client=android"; //体验机 SMS 解绑图片验证码

    public static final String URL_GET_GAME_PAD_IMAGE_CODE = "/fingerauth/images/getGamePadBindImage.html?client=android"; //游戏机 SMS 解绑图片验证码

    public static final String URL_GET_SMS_UNBIND_EMAIL_IMAGE_CODE = "/fingerauth/images/getUnBundEmailImage.html?client=android"; //SMS邮箱解绑图片验证码

    public static final String URL_BIND_EMAIL_IMAGE_CODE = "/fingerauth/images/getUserEmailImage.html?client=android";//邮箱绑定图片验证码

    public static final String URL_BIND_PHONE_IMAGE_CODE = "/fingerlogin/images/getBindMobileImage.html?client=android";//绑定手机号图片验证码


    private static final String HOST_TAO_GAME_TEST = "http://cdt0-microh5.taoshouyou.com";  // 测试地址
    /**
     * Read from HostSettings during class initialization and declared before HOST_TAO_GAME, which
     * reads it; that field's condition compares equal string literals, so HOST_TAO_GAME always
     * takes this value rather than the test address.
     */
    private static final String HOST_TAO_GAME_DIST = HostSettings.get(HostSettings.TAO_GAME);  // 发布地址 (hosts setting host.taogame)



    /**
     * Path prefixes for the login, pay and auth services; each image-code path above begins with
     * the login or auth prefix.
     */
    public static final String FINGERLOGIN = "/fingerlogin";
    public static final String FINGGERPAY = "/fingerpay";
    public static final String FINGERAUTH = "/fingerauth";

    // 构建类型为 release
    public static final String HOST_TAO_GAME = ("release".equals("release") || "standard".equals("release")) ? HOST_TAO_GAME_DIST : HOST_TAO_GAME_TEST;

    public static final String OS = "?client=android";

    public static String getHOST() {
        return HOST;
    }

    public static void setHOST(String host) {
        BriviTorURL.HOST = host;
    }
}
