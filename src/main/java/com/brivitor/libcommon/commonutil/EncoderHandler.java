package com.brivitor.libcommon.commonutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算（MD5、SHA 等）
 */
public class EncoderHandler {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private EncoderHandler() {
    }

    /**
     * 按算法名（"MD5"、"SHA" 即 SHA-1、"SHA-256" ...）计算文件摘要，小写十六进制；
     * 文件不存在、读取失败或算法不支持时返回 null
     */
    public static String digestForFile(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            // Unknown algorithm names are caught below along with I/O errors and also give null.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            // The file is digested in 8 KB blocks, so memory use does not grow with file size. An
            // empty file still yields a digest, not null.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Rlog.e("EncoderHandler", "digestForFile " + algorithm + ": " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * 字节转小写十六进制，每字节两位
     */
    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops sign extension. Byte 0xAB is -85, and -85 >> 4 is -6; & 0x0F turns
            // that into 10, giving "a".
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }
}
