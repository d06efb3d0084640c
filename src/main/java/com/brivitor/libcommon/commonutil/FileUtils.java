package com.brivitor.libcommon.commonutil;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件读写工具，文本一律按 UTF-8 处理
 */
public class FileUtils {
    private FileUtils() {
    }

    /**
     * 追加文本到文件末尾，目录和文件不存在时先创建；不会自动加换行
     */
    public static void writeTextToFile(String text, String filePath) {
        if (text == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            // true opens the file in append mode, so each call adds to the earlier content.
            out = new FileOutputStream(file, true);
            out.write(text.getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            Rlog.e("FileUtils", "writeTextToFile " + filePath + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 读取整个文件；文件不存在或读取失败时返回 ""
     */
    public static String readString(String filePath) {
        if (filePath == null) {
            return "";
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return StringHelper.getInputStreamTxt(in);
        } catch (IOException e) {
            Rlog.e("FileUtils", "readString " + filePath + ": " + e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 清空文件内容（文件保留，长度变为 0）；文件不存在时不做处理
     */
    public static void clearInfoForFile(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        OutputStream out = null;
        try {
            // Opening without append truncates the file to 0 bytes. Nothing is written, and the
            // stream is closed right away.
            out = new FileOutputStream(file, false);
        } catch (IOException e) {
            Rlog.e("FileUtils", "clearInfoForFile " + filePath + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 删除文件或整个目录（含子目录）
     *
     * @return true if nothing is left at that path
     */
    public static boolean deleteDirectory(File file) {
        // A null or missing path already counts as deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // listFiles() returns null when the directory cannot be read; the final delete then
            // fails if the directory is not empty.
            File[] children = file.listFiles();
            if (children != null) {
                // Children go first because File.delete() fails on a non-empty directory. Their
                // results are ignored, and only the final delete decides the return value.
                for (File child : children) {
                    deleteDirectory(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件 MD5，32 位小写；文件不存在或读取失败返回 null
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // Gives the same lowercase hex form as EncoderHandler.digestForFile with "MD5".
            return EncoderHandler.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            Rlog.e("FileUtils", "getFileMD5 " + file + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 取得应用可写目录下的子路径（外部存储可用时用应用的外部文件目录，否则用内部文件目录），
     * 目录不存在时创建。例如 "/ExampleApp/image/" 得到 ".../files/ExampleApp/image/"
     */
    public static String getSpecifyFileForPath(Context context, String childPath) {
        // With a null child this is the app's base files directory, created if needed and without
        // a trailing slash.
        String base = SDcardUtil.getFilePath(context, null);
        String child = childPath == null ? "" : childPath;
        // Because the base has no trailing slash, a leading one is added: "image" becomes base +
        // "/image". A trailing slash in childPath is kept.
        if (!child.startsWith("/")) {
            child = "/" + child;
        }
        File dir = new File(base + child);
        if (!dir.exists()) {
            // A failed mkdirs is not reported; the path is returned anyway.
            dir.mkdirs();
        }
        return base + child;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
