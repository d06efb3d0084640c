/*
 * Adds top padding equal to the status bar height to a layout, but only below Android P and only
 * when the device model appears in a comma-separated model list saved in preferences.
 * applyNotchPadding checks the version first, then isNotchDevice reads that list and compares each
 * entry with Build.MODEL.
 */
package com.bravavia.device.helper;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.Rlog;

public class NotchPaddingHelper {

    /**
     * 根据刘海屏策略
     * 对刘海手机的 内部布局 进行偏移
     *
     * @param activity 当前页面
     * @param rootView 需要偏移的布局
     */
    public static void applyNotchPadding(Activity activity, ViewGroup rootView) {
        Rlog.d("bangHeight", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            boolean isBangDevice = isNotchDevice(activity);
            if (isBangDevice) {
                int bangHeight = UIUtils.getStatusBarHeight(activity);
                Rlog.d("bangHeight", "statusBarHeight:" + bangHeight);
                // setPadding replaces all four sides, so any left, right or bottom padding the
                // layout already had becomes 0.
                rootView.setPadding(0, bangHeight, 0, 0);
            }
        }
    }

    /**
     * 读取已保存的刘海屏手机 型号, 在集合中查找是否存在当前机型
     *
     * @param mContext 上下文
     * @return 当前是否为刘海屏
     */
    private static boolean isNotchDevice(Activity mContext) {
        // A missing key falls back to the empty default, which the check below treats as not
        // notched.
        String type_notch = (String) CCSPUtil.get(mContext, "liu_hai_screen_list", "");
        if (TextUtils.isEmpty(type_notch)) {
            Rlog.d("bangHeight", "sp get empty!!!");
            return false;
        }

        String[] type_Array = type_notch.split(",");
        Rlog.d("bangHeight", "type_Array length：" + type_Array.length);

        String currentModel = Build.MODEL;
        Rlog.d("bangHeight", "currentModel:" + currentModel);

        for (int i = 0; i < type_Array.length; i++) {
            Rlog.d("bangHeight", "type_Array[i]：" + i + "，" + type_Array[i]);
            // Entries are not trimmed and equals is case-sensitive, so a saved list "A, B" does
            // not match model "B", because the second entry is " B".
            if (currentModel.equals(type_Array[i])) {
                Rlog.d("bangHeight", "find it");
                return true;
            }
        }

        return false;
    }


}
