package com.brivitor.libcommon.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * 图片解码压缩
 */
public class CompressBitmapUtil {
    private CompressBitmapUtil() {
    }

    /**
     * 从流中按采样率和颜色格式解码，例如 inSampleSize 为 2 时宽高各减半、RGB_565 每像素 2 字节；
     * 流由调用方关闭，不是图片时返回 null
     */
    public static Bitmap compressBitmap(InputStream inputStream, int inSampleSize, Bitmap.Config config) {
        if (inputStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 become 1. The decoder rounds other values down to a power of two, so 3
        // acts like 2.
        options.inSampleSize = Math.max(1, inSampleSize);
        // Without a config, ARGB_8888 is used, at 4 bytes per pixel.
        options.inPreferredConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
