package com.brivitor.libcommon.commonutil;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 存储卡与应用目录工具
 */
public class SDcardUtil {
    /**
     * 数据分区至少保留的空间，低于它认为存储不足（50MB）
     */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    private SDcardUtil() {
    }

    /**
     * 应用目录下的子目录（不以 / 结尾），不存在时创建：外部存储可用时在应用的外部文件目录下，
     * 否则在内部文件目录下
     */
    public static String getFilePath(Context context, String childDir) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted, hence the fallback
            // to internal storage below.
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = childDir == null || childDir.isEmpty() ? base : new File(base, childDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Returned without a trailing separator; mkdirs failures are not reported.
        return dir.getAbsolutePath();
    }

    /**
     * 外部存储剩余可用字节数；未挂载时按数据分区计算
     */
    public static long getAvailableSDcardSize() {
        File path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        return availableBytes(path);
    }

    /**
     * 数据分区（应用私有数据所在）剩余空间是否还够用，即不少于 50MB
     */
    public static boolean isEnoughMem() {
        return availableBytes(Environment.getDataDirectory()) >= MIN_FREE_BYTES;
    }

    private static long availableBytes(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            Rlog.e("SDcardUtil", "statfs " + path + ": " + e.getMessage());
            // Returning 0 for a bad path makes the storage look full, so isEnoughMem then returns
            // false.
            return 0;
        }
    }

    /**
     * 读取整个文本文件（UTF-8）；不存在或出错返回 ""，同 {@link FileUtils#readString}
     */
    public static String readFile(String filePath) {
        return FileUtils.readString(filePath);
    }

    /**
     * 把文本写到 dirPath + fileName（目录不存在时创建），从头覆盖写入并截断旧内容
     *
     * @param memo 仅用于日志，说明写的是哪一份
     */
    public static void writeTxtToFile(String content, String dirPath, String fileName, String memo) {
        if (content == null || dirPath == null || fileName == null) {
            return;
        }
        // The two parts are joined as-is, so dirPath needs its own trailing separator: "/a/b" and
        // "c.txt" give "/a/bc.txt".
        File file = new File(dirPath + fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        RandomAccessFile raf = null;
        try {
            // "rwd" mode makes every write reach the storage device synchronously.
            raf = new RandomAccessFile(file, "rwd");
            // The text is encoded before truncating, so an encoding failure leaves the old content
            // intact.
            byte[] data = content.getBytes("UTF-8");
            // RandomAccessFile overwrites in place, so without truncation a shorter text would
            // leave the old tail behind.
            raf.setLength(0);
            raf.write(data);
        } catch (IOException e) {
            Rlog.e("SDcardUtil", "writeTxtToFile(" + memo + ") " + file + ": " + e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }
}
