package com.brivitor.libcommon.aesc;

/**
 * 标准 Base64（RFC 4648，带 '=' 填充，不换行），用于把图片等二进制内容交给 H5
 */
public class RedBase64 {
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    private RedBase64() {
    }

    /**
     * 例如 "Man" 的字节编码为 "TWFu"，"Ma" 为 "TWE="；null 为 ""
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // The capacity is exact. For example, 4 bytes give (6/3)*4 = 8 chars.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        int i = 0;
        // Whole 3-byte groups give 4 characters each.
        for (; i + 2 < data.length; i += 3) {
            // "& 0xFF" undoes the sign extension of Java bytes; without it, a byte such as 0x80
            // would set the upper bits of n.
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F])
                    .append(ALPHABET[(n >> 6) & 0x3F]).append(ALPHABET[n & 0x3F]);
        }
        // rest is 0, 1 or 2. One leftover byte gives 2 chars plus "==", and two give 3 chars plus
        // "=".
        int rest = data.length - i;
        if (rest == 1) {
            int n = (data[i] & 0xFF) << 16;
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F]).append("==");
        } else if (rest == 2) {
            int n = ((data[i] & 0xFF) << 16) | ((data[i + 1] & 0xFF) << 8);
            sb.append(ALPHABET[(n >> 18) & 0x3F]).append(ALPHABET[(n >> 12) & 0x3F])
                    .append(ALPHABET[(n >> 6) & 0x3F]).append('=');
        }
        return sb.toString();
    }
}
