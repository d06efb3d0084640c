package com.brivitor.libcommon.sys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivitor.libcommon.commonutil.StringHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 手机信息：设备标识、MAC、运营商、系统版本等。读不到（无权限、系统限制）时返回空串或说明文字，不抛异常
 */
public class PhoneMessageUtil {
    /**
     * MAC reported by Android 6+ to apps without the hardware address.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";
    private static final String CUID_PREFS = "device_cuid";
    private static final String CUID_KEY = "cuid";

    private PhoneMessageUtil() {
    }

    /**
     * IMEI（或 MEID）；需要 READ_PHONE_STATE 权限，Android 10 起普通应用读不到，此时为 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : null;
            if (id == null) {
                id = tm.getDeviceId();
            }
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * wlan0 网卡的 MAC（大写、冒号分隔）；读不到时为 "02:00:00:00:00:00"
     */
    public static String getPhoneMobileMAC(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format(Locale.US, "%02X", b));
                }
                return sb.toString();
            }
        } catch (SocketException | NullPointerException e) {
            // no interface list available
        }
        return DEFAULT_MAC;
    }

    /**
     * 设备唯一标识：首次调用时由 ANDROID_ID 与机型信息做 MD5（取不到 ANDROID_ID 时用随机 UUID）生成 32 位大写串，
     * 之后保存在私有配置中，同一安装内保持不变
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getUniqueCUID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(CUID_PREFS, Context.MODE_PRIVATE);
        String cuid = sp.getString(CUID_KEY, null);
        if (cuid != null && !cuid.isEmpty()) {
            return cuid;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed;
        if (androidId == null || androidId.isEmpty() || "9774d56d682e549c".equals(androidId)) {
            // 9774d56d682e549c is the ANDROID_ID shared by a batch of old devices.
            seed = UUID.randomUUID().toString();
        } else {
            seed = androidId + Build.MANUFACTURER + Build.MODEL;
        }
        cuid = StringHelper.stringToMD5(seed).toUpperCase(Locale.US);
        sp.edit().putString(CUID_KEY, cuid).apply();
        return cuid;
    }

    /**
     * SIM 卡运营商：中国移动、中国联通、中国电信，其它返回运营商名称，无 SIM 卡为 "未知"
     */
    public static String getPhoneSimOperator(Context context) {
        if (context == null) {
            return "未知";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "未知";
        }
        String operator = tm.getSimOperator();
        if (operator != null) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                default:
                    break;
            }
        }
        String name = tm.getSimOperatorName();
        return name == null || name.isEmpty() ? "未知" : name;
    }

    /**
     * 系统版本，例如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号，例如 "MI 8"
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌，例如 "Xiaomi"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 本机 IPv4 地址（首个非回环地址，Wi-Fi 优先）；没有网络时为 ""
     */
    public static String getIPAddress(Context context) {
        String fallback = "";
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress() || address.getAddress().length != 4) {
                        continue;
                    }
                    if (nif.getName().startsWith("wlan")) {
                        return address.getHostAddress();
                    }
                    if (fallback.isEmpty()) {
                        fallback = address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interface list available
        }
        return fallback;
    }
}
