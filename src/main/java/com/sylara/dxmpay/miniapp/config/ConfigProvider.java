/*
 * Answers the statistics module's configuration and device queries. Switches and lists come from
 * the remotely loaded SdkConfig, looked up on every call, with fixed fallbacks when none is
 * loaded. Device and app fields come from the application context captured by getInstance. Until a
 * non-null context has been given, getDeviceInfo yields "{}" and getPackageName yields an empty
 * string.
 */
package com.sylara.dxmpay.miniapp.config;

import android.content.Context;
import android.text.TextUtils;

import com.sylara.dxmpay.apollon.utils.DeviceUtils;
import com.sylara.dxmpay.common.UserAgentUtils;
import com.sylara.dxmpay.config.AppInitManager;
import com.sylara.dxmpay.config.remote.SdkConfig;
import com.sylara.dxmpay.stats.api.InfoProvider;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigProvider implements InfoProvider {

    private Context context;

    private ConfigProvider() {
    }

    /**
     * The first non-null context is kept as its application context; later calls return the same
     * instance and ignore their argument. The nested Holder class creates the instance the first
     * time it is accessed.
     */
    public static ConfigProvider getInstance(Context context) {
        ConfigProvider instance = Holder.instance;
        if (instance.context == null && context != null) {
            instance.context = context.getApplicationContext();
        }

        return Holder.instance;
    }

    @Override
    public final boolean isStatsDisabled() {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);
        return config != null && config.stats.disable != 0;
    }

    @Override
    public final boolean isInNowList(String statType) {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);

        if (config == null || config.stats == null || config.stats.now == null) {
            return false;
        }
        try {
            // Arrays.binarySearch gives a correct answer only when the configured array is sorted
            // in natural string order. Any exception from the search is reported as not listed.
            return Arrays.binarySearch(config.stats.now, statType) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int getMobileNet() {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);
        if (config == null) {
            // Without a loaded config these methods return fixed defaults: 5 here and 1 in
            // getWifi.
            return 5;
        } else {
            return config.stats.mobile_net;
        }
    }

    @Override
    public final boolean isInNeverList(String statType) {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);
        if (config == null || config.stats == null || config.stats.never == null) {
            return false;
        }
        try {
            return Arrays.binarySearch(config.stats.never, statType) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final int getWifi() {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);
        if (config == null) {
            return 1;
        } else {
            return config.stats.wifi;
        }
    }

    @Override
    public final String getDeviceInfo() {
        // putOpt skips null values, so an unavailable user agent, device id or operator leaves its
        // key out; for cu2, put with null likewise removes the key. A JSONException is ignored,
        // and whatever was added so far is returned.
        JSONObject jo = new JSONObject();

        try {
            if (context != null) {
                DeviceInfo deviceInfo = DeviceInfo.Holder.instance;
                jo.putOpt("ua", UserAgentUtils.getUserAgent(context));
                jo.putOpt("cu", deviceInfo.getDeviceId(context));
                jo.put("cu2", deviceInfo.getSerial(context));
                jo.putOpt("op", DeviceInfo.getOperatorName(context));
            }
        } catch (JSONException e) {

        }

        return jo.toString();
    }

    @Override
    public final String getUploadUrl() {
        SdkConfig config = AppInitManager.getInstance().getLoader(SdkConfig.class);

        if (config != null && !TextUtils.isEmpty(config.sensor_stat_upload_url)) {
            return config.sensor_stat_upload_url;
        } else {
            return "https://collector.example/sensors_batch";
        }
    }

    @Override
    public final String getBusinessName() {
        return "DXMPayBussSDK";
    }

    @Override
    public final String getSerial() {
        // Uses the same whitespace-stripped serial that getDeviceInfo puts under cu2.
        return DeviceInfo.Holder.instance.getSerial(context);
    }

    @Override
    public final String getExtra() {
        return "";
    }

    @Override
    public final String getProductName() {
        return "DXMPayBussSDK";
    }

    @Override
    public final String getVersion() {
        return "2.4.0.6";
    }

    @Override
    public final String getPackageName() {
        // Underscores are removed, so "com.demo_app" becomes "com.demoapp".
        return context != null ? context.getPackageName().replaceAll("_", "") : "";
    }

    @Override
    public final String getAppName() {
        return DeviceUtils.getAppName(context);
    }

    @Override
    public final String getVersionCode() {
        return String.valueOf(DeviceUtils.getVersionCode(context));
    }

    static final class Holder {
        static ConfigProvider instance = new ConfigProvider();
    }
}
