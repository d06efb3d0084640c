/*
 * Handles double-press-to-exit. The first back press shows a toast and records the time. A second
 * press within 1500 ms clears the "Crash" preference and ends the process.
 */
package com.bravavia.app.helper.main;

import android.content.Context;
import android.view.KeyEvent;

import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class BackPressHelper {

    /**
     * Starting at 0 makes the first press show the toast, since the elapsed time is then far above
     * 1500.
     */
    private static long lastBackPressTime = 0;

    public static boolean onKeyDown(Context context, int keyCode, KeyEvent event) {
        // Auto-repeats from a held key are ignored. Both branches return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 1500) {
                ToastHelper.show("再按一次退出小貓手机");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                CCSPUtil.put(context, "Crash", "");
                Rlog.d("bugTest", "System.exit(0);");
                System.exit(0);
            }
            return false;
        }
        return false;
    }
}
