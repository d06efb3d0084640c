package com.brivitor.libcommon.uiutil.widget;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 全局提示：可在任意线程调用，内部切到主线程显示；新提示会替换还在显示的旧提示，空文字不显示。
 * 使用应用的 Application 作为 Context，不需要传入。
 */
public class ToastHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastHelper() {
    }

    /**
     * 短时提示
     */
    public static void show(String msg) {
        show(msg, 0, Toast.LENGTH_SHORT);
    }

    /**
     * 短时提示，文字按屏幕方向旋转；用于页面锁定方向而手机已横过来的场景（如云手机画面）
     *
     * @param direction 旋转角度：0、90、180、270
     */
    public static void show(String msg, int direction) {
        show(msg, direction, Toast.LENGTH_SHORT);
    }

    /**
     * 长时提示
     */
    public static void showLong(String msg) {
        show(msg, 0, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int direction, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg, direction, duration);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg, direction, duration);
                }
            });
        }
    }

    private static void showNow(String msg, int direction, int duration) {
        Context context = currentApplication();
        if (context == null) {
            Rlog.e("ToastHelper", "no application, toast dropped: " + msg);
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast = Toast.makeText(context, msg, duration);
        if (direction % 360 != 0) {
            // The system text toast cannot be turned, so a rotated label of our own replaces it.
            TextView textView = createTextView(context, msg);
            textView.setRotation(direction);
            if (direction % 180 != 0) {
                // A quarter turn swaps width and height, so the label sits centred in a square that holds it.
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                textView.measure(unspecified, unspecified);
                int side = Math.max(textView.getMeasuredWidth(), textView.getMeasuredHeight());
                FrameLayout frame = new FrameLayout(context);
                frame.setMinimumWidth(side);
                frame.setMinimumHeight(side);
                frame.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                toast.setView(frame);
            } else {
                toast.setView(textView);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast = toast;
        toast.show();
    }

    /**
     * Rounded dark label with white text, like the system toast.
     */
    private static TextView createTextView(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        textView.setPadding(h, v, h, v);
        textView.setMaxWidth((int) (280 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        textView.setBackground(background);
        return textView;
    }

    /**
     * The running Application, found through the framework's ActivityThread so that no caller has
     * to hand over a Context.
     */
    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Exception e) {
            return null;
        }
    }
}
