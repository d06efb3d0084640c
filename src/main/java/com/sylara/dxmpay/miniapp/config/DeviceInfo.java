/*
 * Reads the network operator code, device id and serial for stats reporting, and keeps one shared
 * instance so the whitespace pattern is compiled only once.
 */
package com.sylara.dxmpay.miniapp.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sylara.dxmpay.apollon.utils.DeviceUtils;

import java.util.regex.Pattern;

class DeviceInfo {
    private Pattern pattern;

    private DeviceInfo() {
        // Every whitespace run is removed, so "ab 12\n" becomes "ab12".
        pattern = Pattern.compile("\\s*|\t|\r|\n");
    }

    static String getOperatorName(Context context) {
        String operator;

        try {
            // getNetworkOperator gives the operator's numeric code. Any failure, such as a context
            // with no telephony service, yields null.
            operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
            operator = null;
        }
        return operator;
    }

    final String getDeviceId(Context context) {
        String deviceId = null;

        // A null id makes the matcher throw; the exception is printed and null is returned, which
        // getSerial mirrors.
        try {
            deviceId = DeviceUtils.getDeviceId(context);
            deviceId = pattern.matcher(deviceId).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    final String getSerial(Context context) {
        String serial = null;

        try {
            serial = DeviceUtils.getSerial(context);
            serial = pattern.matcher(serial).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    static final class Holder {
        static DeviceInfo instance = new DeviceInfo();
    }
}
