/*
 * Holds mutable static build settings: the debug flag, version, service hosts, channel, client and
 * third-party keys. Apart from APPLICATION_ID, every field starts as empty, 0 or false, so readers
 * such as AppHostUtil's case 0 and AdsVideoHelper's media extra see those values until startup
 * code assigns them.
 */
package com.bravavia.basic;

public class AppBuildConfig {

    public static boolean DEBUG = false;

    public static int VERSION_CODE;

    public static String VERSION_NAME = "";

    public static String HOST_ADDRESS = "";

    public static String PAY_HOST = "";

    public static String REPORT_HOST = "";

    public static String SCREEN_HOST = "";

    public static String STATISTICS_HOST = "";

    public static String CS_HOST = "";


    public static String CHANNEL_ID = "";

    public static String CLIENT_ID = "";

    public static String CLIENT_SECRET = "";

    public static String UTD_ID = "";

    public static String MAC_ADDRESS = "";

    public static String APPLICATION_ID = "com.bravavia.app";

    public static String UMENG_APP_KEY = "";

    public static String UMENG_SECRET = "";

    public static String NEED_DEAL = "";

    public static String NEED_DISCOVER = "";

    public static String NEED_TASK = "";

    public static boolean IS_BUILD_ALL_COMPONENTS = false;
}
