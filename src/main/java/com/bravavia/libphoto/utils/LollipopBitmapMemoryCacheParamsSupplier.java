package com.bravavia.libphoto.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.brivitor.libcommon.commonutil.Rlog;

/*
 * Supplies bitmap memory cache params whose max cache size depends on the
 * device memory class (see {@link #getMaxCacheSize()}).
 */
public class LollipopBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private ActivityManager activityManager;

    public LollipopBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // The max size is in bytes, and on Lollipop and later it also bounds the eviction queue at
        // one third.
        int max = getMaxCacheSize();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(max, //内存缓存的最大大小
                    56, //内存缓存中的最大条目数
                    max / 3, //内存缓存中准备清除的总图片的最大大小,以字节为单位
                    128, //内存缓存中准备清除但尚未被删除的条目的最大数目
                    8 * ByteConstants.MB); //内存缓存中单个缓存的最大大小
        } else {
            // Before Lollipop the eviction queue and the per-entry size are unbounded; only the
            // total size and the 256-entry count limit the cache.
            return new MemoryCacheParams(getMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }

    /**
     * High differences between the devices:
     * - less than 32M => 4M
     * - from 32M to 64M => 6M
     * - from 64M to 96M => 16M
     * - API 9 or lower => 8M
     * - another => use 1/4 memory
     * <p>
     */
    @SuppressLint("ObsoleteSdkInt")
    private int getMaxCacheSize() {
        // getMemoryClass is in MB. Example: 64 gives 67108864 bytes and a 16 MB cache, while 512
        // gives a 128 MB cache. The min with Integer.MAX_VALUE cannot limit an int product that
        // has already been computed.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        Rlog.e("Memory", "maxMemory:" + maxMemory);
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else if (maxMemory < 96 * ByteConstants.MB) {
            return 16 * ByteConstants.MB;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            return 8 * ByteConstants.MB;
        } else {
            return maxMemory / 4;
        }
    }
}
