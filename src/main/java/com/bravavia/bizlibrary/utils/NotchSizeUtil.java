package com.bravavia.bizlibrary.utils;

import android.content.Context;

/**
 * Notch (cut-out) checks for vendor ROMs that announced it before Android 9.
 */
public class NotchSizeUtil {

    private NotchSizeUtil() {
    }

    /**
     * Asks Huawei's HwNotchSizeUtil; false on every other device.
     */
    public static boolean hasNotchInHuaWei(Context context) {
        try {
            ClassLoader loader = context.getClassLoader();
            Class<?> util = loader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            // hasNotchInScreen is static, so the argument passed as receiver is ignored. On other
            // devices the class is missing and the catch gives false.
            Object result = util.getMethod("hasNotchInScreen").invoke(util);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            return false;
        }
    }
}
