package com.brivitor.libcommon.aesc;

import android.util.Base64;

import com.brivitor.libcommon.commonutil.Rlog;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，结果以 Base64 文本保存（用于本地文件中的轨迹数据）。
 * <p>
 * 算法 AES/CBC/PKCS5Padding；每次加密生成随机 16 字节 IV，放在密文前面一起编码，所以同一明文
 * 每次加密结果不同。密钥文本按 UTF-8 取字节，长度正好 16/24/32 字节时直接作为密钥，否则取其
 * MD5（16 字节，即 AES-128）。
 */
public class AESCoder {
    private static final String TAG = "AESCoder";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AESCoder() {
    }

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        // A null key is handled like an empty key text. For example, a 10-byte key text is hashed
        // to 16 bytes, while a 32-byte one is used as is (AES-256).
        byte[] bytes = (key == null ? "" : key).getBytes(UTF_8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = MessageDigest.getInstance("MD5").digest(bytes);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    /**
     * 加密并编码为 Base64（不换行）；明文为 null 或加密失败时返回 null
     */
    public static String encryptWithBase64(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV is made on every call; it is what makes repeated encryptions of the same
            // text differ.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            // The layout is IV, then ciphertext. For example, 5 bytes of text pad to 16, giving 32
            // raw bytes and 44 Base64 chars.
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Rlog.e(TAG, "encrypt failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * 解码并解密 {@link #encryptWithBase64} 的结果；文本为空、格式不对或密钥不对时返回 null
     */
    public static String decryptWithBase64(String data, String key) {
        if (data == null || data.trim().isEmpty()) {
            return null;
        }
        try {
            // DEFAULT also accepts line breaks. Bad Base64 throws IllegalArgumentException, which
            // is caught below.
            byte[] raw = Base64.decode(data.trim(), Base64.DEFAULT);
            // There must be at least one cipher block after the 16-byte IV.
            if (raw.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(raw, 0, IV_LENGTH));
            byte[] plain = cipher.doFinal(raw, IV_LENGTH, raw.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Rlog.e(TAG, "decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
