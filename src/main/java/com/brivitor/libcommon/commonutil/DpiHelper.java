package com.brivitor.libcommon.commonutil;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class DpiHelper {
    private DpiHelper() {
    }

    /**
     * 取屏幕真实尺寸（含状态栏和导航栏），按当前方向：outSize[0] 为宽，outSize[1] 为高（像素）
     */
    public static void getScreenDimension(Activity activity, int[] outSize) {
        // On any bad argument outSize is left untouched, so callers should preset it.
        if (activity == null || outSize == null || outSize.length < 2) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        outSize[0] = metrics.widthPixels;
        outSize[1] = metrics.heightPixels;
    }
}
