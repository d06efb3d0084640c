/*
 * Parses strings in "host:port" form, splitting on the colon and requiring exactly two parts.
 */
package com.bravavia.device;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HostPortUtil {

    // 格式为 "host:port"
    public static boolean isValidHostPort(String hostPort) {
        if (hostPort != null && hostPort.contains(":")) {
            return hostPort.split(":").length == 2
                    && !TextUtils.isEmpty(hostPort.split(":")[0])
                    && isDigits(hostPort.split(":")[1]);
        }
        return false;
    }

    public static String getHost(String hostPort) {
        if (hostPort != null && hostPort.contains(":")) {
            return hostPort.split(":").length == 2 ? hostPort.split(":")[0] : null;
        }
        return null;
    }

    public static int getPort(String hostPort) {
        if (hostPort != null && hostPort.contains(":")) {
            // Returns -1 rather than throwing when the port part is missing or contains
            // non-digits.
            return hostPort.split(":").length == 2 && isDigits(hostPort.split(":")[1]) ?
                    Integer.parseInt(hostPort.split(":")[1]) : -1;
        }
        return -1;
    }

    public static boolean isDigits(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
