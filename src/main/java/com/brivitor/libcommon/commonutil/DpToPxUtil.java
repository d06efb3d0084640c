package com.brivitor.libcommon.commonutil;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpToPxUtil {
    private DpToPxUtil() {
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 3.0 gives 30 px, 0.5 dp at 1.5 gives 1.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero, so negative values round up: -10 dp at 3.0 gives -29.
        return (int) (dpValue * scale + 0.5f);
    }

}
