package com.bravavia.basic.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
        return str == null || str.length() == 0;
    }

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 bytes; null counts as "".
     */
    public static String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest((string == null ? "" : string).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                int v = b & 0xFF;
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both are guaranteed on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
