package com.jalvinia.libnetwork.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.MessageDigest;

/**
 * File helpers of the network library: md5 of a download, mime type and base64 of an upload
 * block.
 */
public class FileUtils2 {

    private FileUtils2() {
    }

    /**
     * Lower-case hex md5 of the file, or null when it cannot be read.
     */
    public static String getFileMd5(String path) {
        File file = new File(path);
        // A missing path or a directory returns null before any hashing.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Every byte becomes two hex digits, so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.error("FileUtils2", "md5 failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Mime type from the file name, application/octet-stream when unknown.
     */
    public static String getMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // The lookup goes by the file name's extension only. A null path or an unknown extension
        // gives application/octet-stream.
        String type = path == null ? null : fileNameMap.getContentTypeFor(new File(path).getName());
        return type == null ? "application/octet-stream" : type;
    }

    /**
     * Base64 (no line breaks) of the bytes, or null for null.
     */
    public static String encodeBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // NO_WRAP keeps the output on one line; Base64.DEFAULT would add line breaks.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
