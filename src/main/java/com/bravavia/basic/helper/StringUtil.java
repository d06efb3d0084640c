package com.bravavia.basic.helper;

import com.brivitor.libcommon.commonutil.StringHelper;

/**
 * Small string helpers of the basic module.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null and ""; whitespace counts as text (callers trim first where it matters).
     */
    public static boolean isEmpty(String str) {
        // " " counts as text here, unlike a check that trims first.
        return str == null || str.length() == 0;
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 bytes; null counts as "".
     */
    public static String stringToMD5(String string) {
        return StringHelper.stringToMD5(string);
    }
}
