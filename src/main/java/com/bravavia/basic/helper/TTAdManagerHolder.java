/*
 * Initializes the ad SDK once per process with a fixed configuration and hands out its ad manager.
 * init must run before get, because get throws a RuntimeException until the static flag is set.
 */
package com.bravavia.basic.helper;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bravavia.basic.AppBuildConfig;

/**
 * Td单例管理者
 * <p>
 * introducing advertising package
 */

public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so later init calls are ignored whatever app ID they
     * pass.
     */
    private static boolean sInit;


    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appID) {
        doInit(context, appID);
    }

    //step1:初始化sdk
    private static void doInit(Context context, String appID) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(appID));
            sInit = true;
        }
    }

    /**
     * Only the app ID varies per call. Debug mode follows AppBuildConfig.DEBUG and multi-process
     * support stays off.
     */
    private static TTAdConfig buildConfig(String appID) {
        return new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(true)
                .appName("示例应用")
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(AppBuildConfig.DEBUG)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false) //不支持多进程
                .build();
    }

}
