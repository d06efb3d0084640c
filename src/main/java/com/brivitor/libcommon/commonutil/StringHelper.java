package com.brivitor.libcommon.commonutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * 字符串工具：MD5、简单加解密、格式校验
 */
public class StringHelper {
    /**
     * 6 到 16 位，只能是字母和数字，且两者都要有
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");
    /**
     * ASCII 标点和空格（不含字母、数字、下划线）
     */
    private static final Pattern PUNCTUATION = Pattern.compile("[\\p{Punct} ]");

    private StringHelper() {
    }

    /**
     * 32 位小写 MD5（UTF-8），例如 "a" 为 "0cc175b9c0f1b6a831c399e269772661"；null 按空串计算
     */
    public static String stringToMD5(String string) {
        try {
            // MD5 and UTF-8 are required on every Java platform, so the catch is not expected to
            // run. It rethrows unchecked instead of returning a value.
            byte[] hash = MessageDigest.getInstance("MD5")
                    .digest((string == null ? "" : string).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking drops the sign; without it, byte -1 would print as "ffffffff".
                int v = b & 0xFF;
                // Values below 16 are padded so every byte gives two digits, for example 0x0a
                // gives "0a".
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 加密解密算法：每个字符与 't' 异或，执行一次加密，再执行一次即还原，用于本地保存的密码；
     * null 原样返回
     */
    public static String convertMD5(String inStr) {
        if (inStr == null) {
            return null;
        }
        char[] a = inStr.toCharArray();
        for (int i = 0; i < a.length; i++) {
            a[i] = (char) (a[i] ^ 't');
        }
        return new String(a);
    }

    /**
     * 字符串转整数，版本号一类：去掉首尾空白和点（"1.0.2" 为 102），非数字（含 null）返回 0
     */
    public static int stringToInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // " 2.1 " gives 21, "-1.5" gives -15, and "", "1.a" or a value beyond the int range
            // give 0.
            return Integer.parseInt(value.trim().replace(".", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 密码格式：6-16 位字母和数字的组合
     */
    public static boolean checkPassWordNO(String password) {
        // The lookaheads reject all-digit and all-letter input: "123456" and "abcdef" fail, while
        // "abc123" passes.
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean emailFormat(String email) {
        // Whitespace around the address is ignored.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 是否含有 ASCII 标点符号或空格
     */
    public static boolean punctuationFormat(String str) {
        return str != null && PUNCTUATION.matcher(str).find();
    }

    /**
     * 按给定编码把字节转为字符串；编码不支持时用平台默认编码
     */
    public static String getString(byte[] bytes, String charsetName) {
        // Null bytes give "", never null.
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * 读完整个流（UTF-8），流由调用方关闭；读取失败返回已读到的部分
     */
    public static String getInputStreamTxt(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return getString(out.toByteArray(), "UTF-8");
    }
}
