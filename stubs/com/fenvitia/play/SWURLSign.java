/*
 * Player SDK (com.fenvitia.play) request signer, written for the stand-in player: encrypts the
 * JSON body with the DES key (DES/ECB/PKCS5, Base64) when one is given, and appends appKey,
 * authVer, timestamp, nonce and an HMAC-SHA256 signature (hex, keyed with appSecret, over
 * appKey + authVer + timestamp + nonce + body) to the URL.
 */
package com.fenvitia.play;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SWURLSign {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    private String url;
    private String content;

    /**
     * @return true when signed; false (url and content left null) when baseUrl or appSecret is
     * empty or a cipher fails
     */
    public boolean sign(String baseUrl, String appKey, String authVer, String appSecret, String desKey, String body) {
        url = null;
        content = null;
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(appSecret)) {
            return false;
        }
        try {
            String payload = body == null ? "" : body;
            if (!TextUtils.isEmpty(desKey)) {
                payload = desEncrypt(payload, desKey);
            }
            String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
            String nonce = Long.toHexString(RANDOM.nextLong());
            String key = appKey == null ? "" : appKey;
            String ver = authVer == null ? "" : authVer;
            String signature = hmacSha256Hex(appSecret, key + ver + timestamp + nonce + payload);
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append(baseUrl.indexOf('?') >= 0 ? '&' : '?');
            sb.append("appKey=").append(URLEncoder.encode(key, "UTF-8"));
            sb.append("&authVer=").append(URLEncoder.encode(ver, "UTF-8"));
            sb.append("&timestamp=").append(timestamp);
            sb.append("&nonce=").append(nonce);
            sb.append("&sign=").append(signature);
            url = sb.toString();
            content = payload;
            return true;
        } catch (Exception e) {
            SWLog.e("SWURLSign", "sign failed: " + e);
            return false;
        }
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    static String desEncrypt(String text, String desKey) throws Exception {
        byte[] key = Arrays.copyOf(desKey.getBytes(UTF8), 8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    static String hmacSha256Hex(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(UTF8), "HmacSHA256"));
        byte[] out = mac.doFinal(data.getBytes(UTF8));
        StringBuilder sb = new StringBuilder(out.length * 2);
        for (byte b : out) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
