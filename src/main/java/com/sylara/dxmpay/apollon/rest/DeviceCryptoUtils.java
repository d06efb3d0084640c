/*
 * Static helpers for screen size, MD5 and SHA-1 digests and AES-CBC encryption and decryption,
 * plus a lazily created singleton. Both screen methods go through initMetrics, which caches one
 * DisplayMetrics taken from the first Context passed in. Later contexts are not consulted. The
 * digest and cipher methods keep no state and build a fresh MessageDigest or Cipher on every call.
 */
package com.sylara.dxmpay.apollon.rest;

import android.content.Context;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceCryptoUtils {
    public static interface Checker {
        public boolean check();
    }

    /**
     * Filled once by initMetrics and shared by getScreenWidth and getScreenHeight. It is never
     * refreshed, so both report the metrics of the first context passed.
     */
    private static DisplayMetrics displayMetrics;
    private static DeviceCryptoUtils Instance;

    private DeviceCryptoUtils() {
    }

    public static int getScreenWidth(Context context) {
        initMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * Synchronized so that concurrent first calls still create and return a single instance.
     */
    public static synchronized DeviceCryptoUtils getInstance() {
        if (Instance == null)
            Instance = new DeviceCryptoUtils();
        return Instance;
    }

    /**
     * Hashes the whole array with a fresh MD5 digest, then writes each of the 16 result bytes as
     * two upper-case hex digits, giving 32 characters; a byte of 0x0A, for example, becomes "0A".
     */
    public static String md5Hex(byte[] data, boolean pUpperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(data);
            data = digest.digest();
            StringBuilder builder = new StringBuilder();
            int arrayCount = data.length;
            for (int i = 0;; i += 1) {
                if (i >= arrayCount) {
                    return builder.toString();
                }
                // Masking with 0xFF turns a signed byte into 0..255, so byte -1 gives "FF" rather
                // than "FFFFFFFF".
                int j = data[i] & 0xFF;
                String hex = Integer.toHexString(j).toUpperCase();
                // Single-digit values get a leading zero, keeping every byte at exactly two
                // characters.
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
                builder.append("");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Key and IV are the strings' bytes in the platform default charset. Init throws unless the
     * key is 16, 24 or 32 bytes and the IV is 16 bytes. Mode 1 is Cipher.ENCRYPT_MODE.
     */
    public static byte[] encryptAes(String pIv, String pKey, byte[] pInput) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(pKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(pIv.getBytes());
        cipher.init(1, keySpec, ivSpec);
        return cipher.doFinal(pInput);
    }

    /**
     * Returns the raw 20-byte SHA-1 digest; a missing algorithm is rethrown unchecked.
     */
    public static byte[] sha1(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return digest.digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getScreenHeight(Context context) {
        initMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * Reverses encryptAes when given the same IV and key strings. Mode 2 is Cipher.DECRYPT_MODE.
     * doFinal throws when the input length or padding does not fit.
     */
    public static byte[] decryptAes(String pIv, String pKey, byte[] pInput) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(pKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec ivSpec = new IvParameterSpec(pIv.getBytes());
        cipher.init(2, keySpec, ivSpec);
        return cipher.doFinal(pInput);
    }

    private static void initMetrics(Context context) {
        if (displayMetrics == null)
            displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Returns false on every instance.
     */
    public boolean isEnabled() {
        return false;
    }
}
