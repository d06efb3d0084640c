package com.bravavia.app;

/**
 * Build values of the app (what Gradle's generated BuildConfig held; the Maven build has none, so
 * they are written here). The Application hands them to LibModuleIniter; the service hosts are
 * not here but in com.bravavia.basic.HostSettings.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bravavia.app";
    /**
     * Must match android:versionCode / android:versionName of the manifest.
     */
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    /**
     * Channel switches, "1" on: the 交易 (deal), 福利 (task) and 发现 (discover) tabs. The server's
     * controlDiscover can still switch task and discover off.
     */
    public static final String NEED_DEAL = "1";
    public static final String NEED_TASK = "1";
    public static final String NEED_DISCOVER = "1";
    /**
     * Channel used when the APK carries no channel file in META-INF.
     */
    public static final String DEFAULT_CHANNEL_ID = "1";
    /**
     * Every module is in this one build, so preferences are read directly (SPUtils) instead of
     * through CommonComponent calls.
     */
    public static final boolean IS_BUILD_ALL_COMPONENTS = true;

    /**
     * Keys of outside services, placeholders replaced for a release.
     */
    public static final String ALI_APP_KEY = "YOUR_ALI_APP_KEY";
    public static final String ALI_APP_SECRET = "YOUR_ALI_APP_SECRET";
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    private BuildConfig() {
    }
}
