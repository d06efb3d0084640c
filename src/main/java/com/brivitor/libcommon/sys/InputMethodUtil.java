package com.brivitor.libcommon.sys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class InputMethodUtil {
    private InputMethodUtil() {
    }

    /**
     * 收起当前页面的软键盘：取有焦点的 View，没有时用 DecorView 的窗口令牌；页面已销毁时不做处理
     */
    public static void hideActivitySoftInput(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the DecorView's token still targets this window. Flag 0
            // hides the keyboard however it was opened.
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
