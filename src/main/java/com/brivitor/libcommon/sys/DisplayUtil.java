package com.brivitor.libcommon.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 屏幕尺寸相关
 */
public class DisplayUtil {
    private DisplayUtil() {
    }

    /**
     * 应用可用区域的宽（像素，不含导航栏），随方向变化
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用可用区域的高（像素，不含导航栏），随方向变化
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕物理高度（像素，含状态栏和导航栏）
     */
    public static int getScreenHeightHardware(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（像素），取系统的 status_bar_height；取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource does not exist, which gives a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Android 9 起的刘海高度（顶部安全区），须在 DecorView 附着到窗口后调用；
     * 之前的版本、无刘海或尚未附着时为 0
     */
    public static int getCutoutHeightAfterViewDrawnAndroid9(Activity activity) {
        // The version check comes first, so DisplayCutout is never touched below Android 9.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decorView = activity.getWindow().getDecorView();
        // This is null until the DecorView is attached, which is why the method must run after
        // layout.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
