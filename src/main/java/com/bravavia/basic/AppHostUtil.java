/*
 * Switches the app between server environments. It picks six host strings and writes them into
 * BriviTorURL's static fields and the network base URL. setManualHost chooses the set by position
 * and then assigns all six in one pass, so every service moves together.
 */
package com.bravavia.basic;

import android.content.Context;

import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.BriviTorURL;

public class AppHostUtil {

    /**
     * Switches every service host at once. 0 or any unknown position uses the AppBuildConfig
     * hosts, 1 to 4 use the environments named in the hosts setting (HostSettings env.* keys).
     */
    public static void setManualHost(Context context,int positionCurrent){

        // Every branch, including default, assigns all six locals. The assignments below rely on
        // that, and the code would not compile without the default branch.
        String hostAddress;
        String payHost;
        String screenHost;
        String statisticsHost;
        String reportHost;
        String csHost;

        switch (positionCurrent) {
            case 0://默认build.gradle配置的
                hostAddress = AppBuildConfig.HOST_ADDRESS;
                payHost = AppBuildConfig.PAY_HOST;
                screenHost = AppBuildConfig.SCREEN_HOST;
                statisticsHost = AppBuildConfig.STATISTICS_HOST;
                reportHost = AppBuildConfig.REPORT_HOST;
                csHost = AppBuildConfig.CS_HOST;
                break;
            case 1://dev环境
                // Dev uses ENV_DEV for all six hosts.
                hostAddress = HostSettings.get(HostSettings.ENV_DEV);
                payHost = HostSettings.get(HostSettings.ENV_DEV);
                screenHost = HostSettings.get(HostSettings.ENV_DEV);
                statisticsHost = HostSettings.get(HostSettings.ENV_DEV);
                reportHost = HostSettings.get(HostSettings.ENV_DEV);
                csHost = HostSettings.get(HostSettings.ENV_DEV);
                break;
            case 2://test环境
                hostAddress = HostSettings.get(HostSettings.ENV_TEST);
                payHost = HostSettings.get(HostSettings.ENV_TEST);
                screenHost = HostSettings.get(HostSettings.ENV_TEST);
                statisticsHost = HostSettings.get(HostSettings.ENV_TEST);
                // Test differs from dev's layout only in its report host.
                reportHost = HostSettings.get(HostSettings.ENV_TEST_REPORT);
                csHost = HostSettings.get(HostSettings.ENV_TEST);
                break;
            case 3://pre环境
                hostAddress = HostSettings.get(HostSettings.ENV_PRE);
                // Pre takes both the pay host and the cs host from ENV_PRE_PAY.
                payHost = HostSettings.get(HostSettings.ENV_PRE_PAY);
                screenHost = HostSettings.get(HostSettings.ENV_PRE);
                statisticsHost = HostSettings.get(HostSettings.ENV_PRE);
                reportHost = HostSettings.get(HostSettings.ENV_PRE_REPORT);
                csHost = HostSettings.get(HostSettings.ENV_PRE_PAY);
                break;

            case 4://item环境（线上）
                // Prod has separate keys for screen, statistics, report and cs. Only the main and
                // pay hosts share ENV_PROD.
                hostAddress = HostSettings.get(HostSettings.ENV_PROD);
                payHost = HostSettings.get(HostSettings.ENV_PROD);
                screenHost = HostSettings.get(HostSettings.ENV_PROD_SCREEN);
                statisticsHost = HostSettings.get(HostSettings.ENV_PROD_STATISTICS);
                reportHost = HostSettings.get(HostSettings.ENV_PROD_REPORT);
                csHost = HostSettings.get(HostSettings.ENV_PROD_CS);
                break;
            // Any position outside 0 to 4 behaves like 0.
            default:
                hostAddress = AppBuildConfig.HOST_ADDRESS;
                payHost = AppBuildConfig.PAY_HOST;
                screenHost = AppBuildConfig.SCREEN_HOST;
                statisticsHost = AppBuildConfig.STATISTICS_HOST;
                reportHost = AppBuildConfig.REPORT_HOST;
                csHost = AppBuildConfig.CS_HOST;
                break;
        }
        // The gateway host takes payHost. hostAddress goes to both the network base URL and
        // BriviTorURL's host, so they stay in step.
        BriviTorURL.URL_GATEWAY_HOST = payHost;
        BriviTorURL.URL_SCREEN_HOST = screenHost;
        BriviTorURL.URL_STATISTICS_HOST = statisticsHost;
        BriviTorURL.URL_REPORT_HOST = reportHost;
        BriviTorURL.URL_CS_HOST = csHost;
        // The context is used only to set the network base URL.
        NetworkInitor.setBaseUrl(context,hostAddress);
        BriviTorURL.setHOST(hostAddress);
    }
}
