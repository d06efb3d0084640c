package com.bravavia.bizlibrary.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of statistics texts, as base64 without line breaks. The 128-bit key
 * is the md5 of KEY. Errors give null rather than an exception.
 */
public class AesUtils {

    /** The key of the statistics service; it does not ship with the code. */
    private static final String KEY = "REPLACE_WITH_AES_KEY";
    /**
     * A fixed UTF-8, so the bytes do not depend on the device's default charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private AesUtils() {
    }

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            // PKCS5 pads to whole 16-byte blocks: 5 bytes become 16, then 24 base64 chars. Exactly
            // 16 bytes gain a full block, giving 32 bytes and 44 chars. NO_WRAP keeps the result
            // on one line.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            SystemPrintUtil.out("AesUtils encrypt: " + e.getMessage());
            return null;
        }
    }

    public static String decrypt(String encrypted) {
        // An empty input gives null, although encrypt("") returns a 24-char text.
        if (encrypted == null || encrypted.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            // Surrounding whitespace is trimmed. A wrong key or broken padding throws, and the
            // method then returns null.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted.trim(), Base64.NO_WRAP));
            return new String(plain, UTF8);
        } catch (Exception e) {
            SystemPrintUtil.out("AesUtils decrypt: " + e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec key() throws Exception {
        // The MD5 digest is 16 bytes, so the key is AES-128. It is recomputed on every call.
        byte[] digest = MessageDigest.getInstance("MD5").digest(KEY.getBytes(UTF8));
        return new SecretKeySpec(digest, "AES");
    }
}
