package com.bravavia.basic.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bravavia.basic.SingletonHolder;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

/**
 * Device facts that go with statistics reports (network type, SIM operator, memory, screen size).
 * Every method answers a readable default instead of throwing when the information is missing.
 */
public class UMeng_Util {

    private UMeng_Util() {
    }

    /**
     * Network type of the application context: "Wi-Fi", "5G" ... "2G", "无" (none) or "未知".
     */
    public static String getCurrentNetworkType() {
        // Before the application is set, this answers "未知" instead of failing.
        if (SingletonHolder.APPLICATION == null) {
            return "未知";
        }
        try {
            return AbstractNetworkHelper.getCurrentNetworkType(SingletonHolder.APPLICATION);
        } catch (Exception e) {
            return "未知";
        }
    }

    /**
     * Name of the SIM operator (e.g. "中国移动"), "" without a SIM or permission.
     */
    public static String getSimOperatorInfo(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String name = tm.getSimOperatorName();
            // The operator name may be empty on some devices. The numeric MCC+MNC code is returned
            // then.
            if (TextUtils.isEmpty(name)) {
                String code = tm.getSimOperator();
                return code == null ? "" : code;
            }
            return name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Available and total memory in MB as "avail/total", "" when unknown.
     */
    public static String getMemoryInfo() {
        if (SingletonHolder.APPLICATION == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) SingletonHolder.APPLICATION.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // A long product, so the division stays in long arithmetic. For example, availMem
            // 2147483648 bytes gives 2048.
            long mb = 1024L * 1024L;
            // Integer division truncates, so 1.9 MB shows as 1. The result looks like "1536/3840".
            return (info.availMem / mb) + "/" + (info.totalMem / mb);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Screen size in pixels and density of the activity's display as "width*height,density",
     * "" without an activity.
     */
    public static String getMetrics(Activity activity) {
        if (activity == null) {
            return "";
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics may leave out the system bars, so the height can be smaller than the physical
        // screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels + "*" + metrics.heightPixels + "," + metrics.density;
    }
}
