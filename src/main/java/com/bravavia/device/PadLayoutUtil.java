/*
 * Sizes a content area with a 16:9 height-to-width ratio for pad layouts, using the screen size
 * minus the fixed toolbar, tab bar, padding and page-indicator heights. getPadLayoutParams sums
 * those dimensions and passes them to computeLayout. computeLayout writes width, height, top and
 * bottom margins and screen width into the shared static layoutParams array and returns that same
 * array. setupAdItemDecoration later reads the array to centre a RecyclerView's content, so it
 * depends on an earlier layout computation. Screen width and height prefer values saved at app
 * start under CCSPUtil keys, falling back to the current display metrics.
 */
package com.bravavia.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.GlobalDataHolder;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.widget.InnerRecyclerView;

public class PadLayoutUtil {
    public static final String ADAPTATION_TAG = "Screen_Adaptation";
    /* 内容区域高宽比 16:9 */
    public static final float DEFAULT_PAD_HEIGHT_WIDTH_RATIO = 1.7777778f;
    /** [宽, 高, 上边距, 下边距, 屏幕宽] */
    private static int[] layoutParams = new int[5];

    public static int[] getPadLayoutParams(Activity activity) {
        // Without an activity only three values (width, height, top margin) are returned, read
        // from system resources, and the shared array is left untouched.
        if (activity == null) {
            return new int[]{
                    (int) Resources.getSystem().getDimension(R.dimen.basic_pad_width),
                    (int) Resources.getSystem().getDimension(R.dimen.basic_pad_height),
                    (int) Resources.getSystem().getDimension(R.dimen.basic_pad_top_margin)
            };
        }

        // ======== 内容区域 ========

        // 宽度
        float width = activity.getResources().getDimension(R.dimen.basic_pad_width);
        // 高度
        float height = activity.getResources().getDimension(R.dimen.basic_pad_height);

        Rlog.d(ADAPTATION_TAG, "default Width: " + width);
        Rlog.d(ADAPTATION_TAG, "default Height: " + height);

        // ======== 非内容区域 ========

        // 工具栏高度
        float toolbarHeight = activity.getResources().getDimension(R.dimen.base_toolbar_item_height);
        // 页签条高度
        float tabbarHeight = activity.getResources().getDimension(R.dimen.basic_tabbar_height);

        // 上填充
        float padTopPadding = activity.getResources().getDimension(R.dimen.basic_pad_padding_top);
        // 下填充
        float padBottomPadding = activity.getResources().getDimension(R.dimen.basic_pad_padding_bottom);

        // 页面指示圆点区域高度
        float dotContainerHeight = activity.getResources().getDimension(R.dimen.basic_pad_page_indicator_height);
        // 页面指示圆点区域距离上边距距离
        float dotViewTopMargin = activity.getResources().getDimension(R.dimen.basic_pad_dotcontainer_top_margin);

        Rlog.d(ADAPTATION_TAG, "toolbarHeight: " + toolbarHeight);
        Rlog.d(ADAPTATION_TAG, "tabbarHeight: " + tabbarHeight);
        Rlog.d(ADAPTATION_TAG, "padTopPadding: " + padTopPadding);
        Rlog.d(ADAPTATION_TAG, "padBottomPadding: " + padBottomPadding);
        Rlog.d(ADAPTATION_TAG, "dotViewTopMargin: " + dotViewTopMargin);
        Rlog.d(ADAPTATION_TAG, "dotContainerHeight: " + dotContainerHeight);

        // ======== 总体区域高度 ========
        float totalHeight = toolbarHeight + tabbarHeight
                + padTopPadding + padBottomPadding
                + dotContainerHeight + dotViewTopMargin;

        return computeLayout(activity, totalHeight, (dotContainerHeight + dotViewTopMargin));
    }

    /**
     * 按屏幕可用高度与宽度计算内容区域的宽、高及上下边距
     */
    private static int[] computeLayout(Activity activity, float totalHeaderHeight, float rootBottomHeight) {
        // ======== 机身高 ========
        float screenHeight = getRealScreenHeight(activity);
        Rlog.d(ADAPTATION_TAG, "screenHeight: " + screenHeight);

        // ======== 状态栏高度 ========
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(activity);
            Rlog.d(ADAPTATION_TAG, "statusBarHeight: " + statusBarHeight);

            screenHeight -= statusBarHeight;
        }

        // ======== 机身宽 ========
        float screenWidth = getRealScreenWidth(activity);
        Rlog.d(ADAPTATION_TAG, "screenWidth: " + screenWidth);
        Rlog.d(ADAPTATION_TAG, "useful screenHeight: " + screenHeight);

        // ======== 内容可用高度 ========
        float canvasHeight = screenHeight - totalHeaderHeight;
        Rlog.d(ADAPTATION_TAG, "nonPadHeight: " + totalHeaderHeight);
        Rlog.d(ADAPTATION_TAG, "leftHeight: " + canvasHeight);

        // ======== 内容区域高度 ========
        if ((canvasHeight / screenWidth) < DEFAULT_PAD_HEIGHT_WIDTH_RATIO) {
            // 高度受限：按可用高度计算宽度
            layoutParams[0] = (int) (canvasHeight / DEFAULT_PAD_HEIGHT_WIDTH_RATIO);
            layoutParams[1] = (int) canvasHeight;
        } else {
            // 宽度受限：按屏幕宽度计算高度
            layoutParams[0] = (int) screenWidth;
            layoutParams[1] = (int) (screenWidth * DEFAULT_PAD_HEIGHT_WIDTH_RATIO);
        }

        // 宽度最多占屏幕宽度的 85%
        if ((layoutParams[0] * 1.0f / screenWidth) > 0.85f) {
            layoutParams[0] = (int) (0.85f * screenWidth);
            layoutParams[1] = (int) (layoutParams[0] * DEFAULT_PAD_HEIGHT_WIDTH_RATIO);
        }

        // ======== 上下边距 ========
        layoutParams[2] = (int) ((canvasHeight - layoutParams[1]) * 0.45f);
        layoutParams[3] = (int) canvasHeight - layoutParams[2] - layoutParams[1];

        // ======== 屏幕实宽 ========
        layoutParams[4] = (int) screenWidth;

        Rlog.d(ADAPTATION_TAG, "width: " + layoutParams[0] + ", height: " + layoutParams[1]
                + ", margin_top:" + layoutParams[2] + ", margin_bottom:" + layoutParams[3]);

        return layoutParams;
    }

    public static void setupAdItemDecoration(Context context, InnerRecyclerView recyclerView) {
        if (context == null || recyclerView == null) {
            return;
        }

        // A zero width means no layout has been computed yet, so the padding is left unchanged.
        // Otherwise the left padding is half the unused screen width, e.g. (1080 − 918) / 2 = 81,
        // and only the left side is padded.
        if (PadLayoutUtil.layoutParams[0] != 0) {
            int padding = (PadLayoutUtil.layoutParams[4] - PadLayoutUtil.layoutParams[0]) / 2;
            recyclerView.setPadding(padding, 0, 0, 0);

            Rlog.d(ADAPTATION_TAG, "recyclerView.setPadding Left " + padding);
        }
    }

    /**
     * 取得屏幕宽度：分屏时取当前宽度，否则取启动时记录的宽度
     */
    private static int getRealScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }

        // 正常宽度
        int nowScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        Rlog.e(ADAPTATION_TAG, "nowScreenHWidth = widthPixels = " + nowScreenWidth);

        // 初始宽度
        int startupScreenWidth = (int) CCSPUtil.get(
                activity, "app_startup_screen_width", 0);
        Rlog.e(ADAPTATION_TAG, "application startupScreenWidth = " + startupScreenWidth);

        if (startupScreenWidth == 0) {
            startupScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            Rlog.e(ADAPTATION_TAG, "application startupScreenWidth 2 = " + startupScreenWidth);
        }

        // 分屏宽度
        int mwWidth = 0;
        // Multi-window mode exists from Android N on; in that mode the current window width
        // replaces the saved startup width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity.isInMultiWindowMode()) {
                mwWidth =  activity.getResources().getDisplayMetrics().widthPixels;
                Rlog.d(ADAPTATION_TAG, "multiWidowRealScreenHeight = " + mwWidth);
            }
        }

        // 最终宽度
        int finalRealScreenWidth = startupScreenWidth;

        if (mwWidth > 0) {
            finalRealScreenWidth = mwWidth;
        } else {
            finalRealScreenWidth = startupScreenWidth;
        }

        Rlog.d(ADAPTATION_TAG, "getRealScreenWidth, finalRealScreenWidth = " + finalRealScreenWidth);

        return finalRealScreenWidth;
    }

    /**
     * 取得屏幕高度：启动时记录的高度与分屏时的硬件高度中取较大者
     *
     * @param activity Activity
     * @return 屏幕高度
     */
    private static int getRealScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }

        // ======== 正常高度 ========
        int nowScreenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        Rlog.e(ADAPTATION_TAG, "nowScreenHeight = heightPixels = " + nowScreenHeight);

        // 初始高度
        int startupScreenHeight = (int) CCSPUtil.get(
                activity, "app_startup_screen_height", 0);
        Rlog.e(ADAPTATION_TAG, "application startupScreenHeight = " + startupScreenHeight);

        if (startupScreenHeight == 0) {
            startupScreenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            Rlog.e(ADAPTATION_TAG, "application startupScreenHeight 2 = " + startupScreenHeight);
        }

        // 分屏高度
        int mwRealScreenHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity.isInMultiWindowMode()) {
                // In multi-window mode the hardware screen height is read, and the larger of it
                // and the startup height is used.
                mwRealScreenHeight = DisplayUtil.getScreenHeightHardware(activity);
                Rlog.d(ADAPTATION_TAG, "multiWidowRealScreenHeight = " + mwRealScreenHeight);
            }
        }

        // 异形屏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Rlog.d(ADAPTATION_TAG, "cutoutHeight: " + GlobalDataHolder.instance().getCutoutHeight());
        }

        // 最终高度
        int finalRealScreenHeight = startupScreenHeight;

        if (mwRealScreenHeight > 0) {
            finalRealScreenHeight = (startupScreenHeight >= mwRealScreenHeight) ? startupScreenHeight : mwRealScreenHeight;
        } else {
            finalRealScreenHeight = startupScreenHeight;
        }

        Rlog.d(ADAPTATION_TAG, "getRealScreenHeight, finalRealScreenHeight = " + startupScreenHeight);
        return finalRealScreenHeight;
    }

}
