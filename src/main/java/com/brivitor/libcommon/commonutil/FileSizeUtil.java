package com.brivitor.libcommon.commonutil;

import java.math.BigDecimal;

/**
 * 文件大小换算与判断
 */
public class FileSizeUtil {
    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private FileSizeUtil() {
    }

    /**
     * 字节数格式化为带单位的文本，保留两位小数：例如 512 为 "512B"，1536 为 "1.50KB"，
     * 5242880 为 "5.00MB"；负数按 0 处理
     */
    public static String getFormatSize(double size) {
        if (size < 0) {
            size = 0;
        }
        if (size < KB) {
            // Below 1 KB the value is truncated, so 512.9 gives "512B".
            return (long) size + "B";
        } else if (size < MB) {
            return round(size / KB) + "KB";
        } else if (size < GB) {
            return round(size / MB) + "MB";
        }
        // GB is the largest unit, so 2 TB shows as "2048.00GB".
        return round(size / GB) + "GB";
    }

    private static String round(double value) {
        // The exact binary value of the double is rounded half-up to two places.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 是否超过限制：字节数大于 limitMb 兆字节，例如 limitMb 为 1024 即超过 1G
     */
    public static boolean isLargeFile(long sizeInBytes, int limitMb) {
        // MB is a long, so the product is computed in long and a limitMb of 4096 does not overflow
        // int.
        return sizeInBytes > limitMb * MB;
    }

    /**
     * 版本号一类的数字文本转整数；null、空白或非数字返回 0
     */
    public static int StringToInt(String value) {
        return StringHelper.stringToInt(value);
    }
}
