package com.bravavia.app.biz.splash.stats;

import android.content.Context;

import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 闪屏统计: reports how this start came about (first install, update or reinstall, from
 * ApkUtils.checkApkType) together with the version and channel, once per cold start.
 */
public class SplashStatsReporter {

    static final String KEYWORD = "splashStart";

    public void report(Context context) {
        // Without a context nothing is reported.
        if (context == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // All values are Strings, since StatisticsHelper takes a Map<String, String>.
        params.put("apkType", ApkUtils.checkApkType(context));
        params.put("versionName", AppBuildConfig.VERSION_NAME);
        params.put("channelId", AppBuildConfig.CHANNEL_ID);
        // An empty stored version name means the app has never reached the main screen before.
        String lastVersion = (String) CCSPUtil.get(context, "versionName", "");
        // firstStart is "1" both when the key is absent and when it holds an empty string.
        params.put("firstStart", "".equals(lastVersion) ? "1" : "0");
        StatisticsHelper.statisticsStatInfo(KEYWORD, params);
    }
}
