/*
 * Prints strings or numbers to standard output, silently skipping null or empty strings.
 */
package com.bravavia.bizlibrary.utils;

import android.text.TextUtils;

/**
 * 描述：system输出统一类
 */
public class SystemPrintUtil {
    public static void out(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        System.out.println(msg);
    }
    public static void out(long nubmer) {
        System.out.println(nubmer);
    }
}
