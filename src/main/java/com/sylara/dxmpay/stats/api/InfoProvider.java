package com.sylara.dxmpay.stats.api;

/**
 * What the statistics reporter asks the host about: switches, upload rules and identity.
 */
public interface InfoProvider {
    boolean isStatsDisabled();

    boolean isInNowList(String statType);

    boolean isInNeverList(String statType);

    /** Events buffered before an upload on mobile networks. */
    int getMobileNet();

    /** Events buffered before an upload on wifi. */
    int getWifi();

    String getDeviceInfo();

    String getUploadUrl();

    String getBusinessName();

    String getSerial();

    String getExtra();

    String getProductName();

    String getVersion();

    String getPackageName();

    String getAppName();

    /**
     * This is text here, while DeviceUtils.getVersionCode returns an int.
     */
    String getVersionCode();
}
