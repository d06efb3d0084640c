package com.bravavia.basic;

import android.content.Context;

import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.BriviTorURL;

public class AppHostUtil {

    /**
     * Switches every service host at once. 0 or any unknown position uses the AppBuildConfig
     * hosts, 1 to 4 use fixed environments.
     */
    public static void setManualHost(Context context,int positionCurrent){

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
                hostAddress = "https://dev.example";
                payHost = "https://dev.example";
                screenHost = "https://dev.example";
                statisticsHost = "https://dev.example";
                reportHost = "https://dev.example";
                csHost = "https://dev.example";
                break;
            case 2://test环境
                hostAddress = "https://standard.example";
                payHost = "https://standard.example";
                screenHost = "https://standard.example";
                statisticsHost = "https://standard.example";
                // Unlike the other test hosts, the report host here is an IP address with a port.
                reportHost = "https://10.100.0.248:8838";
                csHost = "https://standard.example";
                break;
            case 3://pre环境
                hostAddress = "https://prodtest.example";
                payHost = "https://pay_prodtest.example";
                screenHost = "https://prodtest.example";
                statisticsHost = "https://prodtest.example";
                reportHost = "https://cloud_gathers.example";
                csHost = "https://pay_prodtest.example";
                break;

            case 4://item环境（线上）
                hostAddress = "http://203.0.113.12";
                payHost = "http://203.0.113.12";
                screenHost = "https://command.example";
                statisticsHost = "https://gathers.example";
                reportHost = "https://cloud_gathers.example";
                csHost = "https://cs.example";
                break;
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
        NetworkInitor.setBaseUrl(context,hostAddress);
        BriviTorURL.setHOST(hostAddress);
    }
}
