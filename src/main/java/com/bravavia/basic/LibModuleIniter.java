/*
 * Copies startup values supplied by the app into shared static state: SingletonHolder.APPLICATION,
 * the AppBuildConfig fields, and defaults stored on VersionUtil. The methods do not depend on each
 * other, except that initAppContext must run before initUserBindPhone, which reads
 * SingletonHolder.APPLICATION rather than its own argument. initDataBase opens RFDatabase at
 * startup, catching any Exception and logging it to standard output and to a file, so startup
 * continues without the database.
 */
package com.bravavia.basic;

import android.app.Application;
import android.content.Context;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.db.room.database.RFDatabase;
import com.bravavia.basic.data.http.helper.VersionUtil;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;

public class LibModuleIniter {

    public static void initAppContext(Application application) {
        SingletonHolder.APPLICATION = application;
    }

    public static void initDataBase(Application application) {
        try {
            // A failure here is only logged; the caller gets no signal that the database is
            // unavailable.
            RFDatabase.getDatabase(application);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            FileLogger.log2File("initDataBase exception:", e);
        }
    }

    //是否需要任务，是否需要交易，是否需要发现
    public static void initBuildConfigs(String serviceVersion
            , int serviceCode
            , String needDeal
            , String needTask
            , String needDiscover
            , boolean isDebug
            , String payHost
            , String screenHost
            , String statisticsHost
            , String reportHost
            , String hostAddress
            , String defaultChannelId
            , boolean isBuildAllComponents
            , String applicationId, String csHost) {
        AppBuildConfig.DEBUG = isDebug;
        // The default is stored on VersionUtil first, then VERSION_NAME is read back from
        // getChannelVersion instead of being taken from serviceVersion directly; CHANNEL_ID
        // follows the same pattern with getChannelId. Reversing either pair would read the value
        // before the default is set.
        VersionUtil.getInstance().setDefaultVersionName(serviceVersion);
        AppBuildConfig.VERSION_NAME = VersionUtil.getInstance().getChannelVersion();

        VersionUtil.getInstance().setDefaultChannelId(defaultChannelId);
        AppBuildConfig.CHANNEL_ID = VersionUtil.getInstance().getChannelId();
        AppBuildConfig.VERSION_CODE = serviceCode;
        AppBuildConfig.NEED_DEAL = needDeal;
        AppBuildConfig.NEED_TASK = needTask;
        AppBuildConfig.NEED_DISCOVER = needDiscover;
        AppBuildConfig.PAY_HOST = payHost;
        AppBuildConfig.SCREEN_HOST = screenHost;
        AppBuildConfig.STATISTICS_HOST = statisticsHost;
        AppBuildConfig.REPORT_HOST = reportHost;
        AppBuildConfig.HOST_ADDRESS = hostAddress;
        AppBuildConfig.IS_BUILD_ALL_COMPONENTS = isBuildAllComponents;
        AppBuildConfig.APPLICATION_ID = applicationId;
        AppBuildConfig.CS_HOST = csHost;
    }

    /**
     * The argument order differs from the assignment order, and the two Ali values land in
     * CLIENT_ID and CLIENT_SECRET.
     */
    public static void initThirdPartyValues(String aliAppKey, String aliSecret, String umengAppKey, String umengSecret) {
        AppBuildConfig.UMENG_APP_KEY = umengAppKey;
        AppBuildConfig.UMENG_SECRET = umengSecret;
        AppBuildConfig.CLIENT_ID = aliAppKey;
        AppBuildConfig.CLIENT_SECRET = aliSecret;
    }

    public static void initMacAddress(String macAddress) {
        AppBuildConfig.MAC_ADDRESS = macAddress;
    }

    public static void initUtdId(String utdId) {
        AppBuildConfig.UTD_ID = utdId;
    }

    public static void initUserBindPhone(Context context) {
        // Reads the stored "userBindPhone" value, defaulting to an empty string, and copies it
        // into CCSharedData under "user_bind_phone".
        CCSharedData.setUserData("user_bind_phone", (String) CCSPUtil.get(SingletonHolder.APPLICATION, "userBindPhone", ""));
    }

}
