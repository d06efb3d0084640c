package com.sylara.dxmpay.apollon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the app and device that the wallet SDK reports.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * This is the int versionCode. It is 0 when the context is null or the lookup fails.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The ANDROID_ID of the device, or "". */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // This can be null, which is turned into "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The hardware serial when readable, else "unknown". */
    @SuppressWarnings("deprecation")
    public static String getSerial(Context context) {
        // The context is not read. The value comes straight from Build, and null becomes
        // "unknown".
        String serial = Build.SERIAL;
        return serial == null ? "unknown" : serial;
    }
}
