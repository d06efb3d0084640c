package com.bravavia.bizlibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, soft keyboard and double-click helpers for the UI.
 */
public class UIUtils {

    private static final long DOUBLE_CLICK_MS = 500;
    /**
     * Shared by every caller, so a tap on one control blocks a tap on any other for 500 ms. It
     * starts at 0.
     */
    private static long lastClickTime;

    private UIUtils() {
    }

    /**
     * True when called again within 500 ms of the last call that was let through.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected call does not move the window, so repeated fast taps are let through once per
        // 500 ms.
        if (now - lastClickTime < DOUBLE_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when the soft keyboard covers part of the activity's window.
     */
    public static boolean isSoftShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int screenHeight = decor.getHeight();
        Rect rect = new Rect();
        // Example: a 2000 px window with its visible bottom at 1200 has 800 px hidden, more than
        // 500, so the result is true. A 120 px bar alone gives false. Before layout the height is
        // 0 and the result is false.
        decor.getWindowVisibleDisplayFrame(rect);
        // More than a quarter of the window hidden means a keyboard, not just the navigation bar.
        return screenHeight - rect.bottom > screenHeight / 4;
    }

    public static void hideActivitySoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used instead.
        if (focus == null && activity.getWindow() != null) {
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Status bar height in px, 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        // The identifier is 0 when the system has no such resource.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Full screen height in px, including a virtual navigation bar.
     */
    public static int getScreenHeightWithVirtualKeyboard(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Point size = new Point();
        // getRealSize includes the system bars, while getMetrics below leaves them out.
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /**
     * Height in px of the virtual navigation bar: the real screen height less the usable one.
     */
    public static int getVirtualBarHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Clamped at 0. Example: a real height of 2340 less a usable 2214 gives 126.
        return Math.max(0, getScreenHeightWithVirtualKeyboard(context) - usable.heightPixels);
    }

    /**
     * How far the view's bottom lies below the top of a keyboard of the given height, as a
     * negative offset to move the content up by (e.g. -120 when 120 px are covered); 0 when the
     * view stays visible.
     */
    public static int viewBottomDistanceKeyBoardSize(Activity activity, View view, int keyboardHeight) {
        if (activity == null || view == null) {
            return 0;
        }
        int[] location = new int[2];
        // Screen coordinates, measured from the same origin as the real screen height used for the
        // keyboard top.
        view.getLocationOnScreen(location);
        int viewBottom = location[1] + view.getHeight();
        // Example: a 2340 px screen with an 800 px keyboard puts the keyboard top at 1540. A view
        // bottom at 1660 then gives -120.
        int keyboardTop = getScreenHeightWithVirtualKeyboard(activity) - keyboardHeight;
        return viewBottom > keyboardTop ? keyboardTop - viewBottom : 0;
    }
}
