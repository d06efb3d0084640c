package com.brivitor.libcommon.sys;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：根据 DecorView 可见区域底部与屏幕底部的差值判断键盘高度。
 * 在 onCreate 中调用 {@link #onCreate()}，在 onDestroy 中调用 {@link #onDestory()}。
 */
public class KeyBoardHelper {
    public interface OnKeyBoardStatusChangeListener {
        /**
         * 键盘弹出或高度变化
         *
         * @param keyboardHeight 键盘高度（像素）
         */
        void onKeyBoardPop(int keyboardHeight);

        /**
         * 键盘收起
         *
         * @param oldKeyboardHeight 收起前的键盘高度（像素）
         */
        void onKeyBoardClose(int oldKeyboardHeight);
    }

    private final Activity activity;
    private OnKeyBoardStatusChangeListener listener;
    /**
     * Last reported keyboard height; 0 means closed. Callbacks fire only when this value changes.
     */
    private int blankHeight = 0;
    private View decorView;

    public KeyBoardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Made once as a field, so onCreate and onDestory add and remove the same instance.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (decorView == null) {
                return;
            }
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int screenHeight = decorView.getRootView().getHeight();
            // Height below the visible frame: with a root height of 2000 and rect.bottom 1200,
            // this is 800 px.
            int newBlankHeight = screenHeight - rect.bottom;
            // A navigation bar also leaves a gap below the visible frame; gaps under a quarter of
            // the screen are not taken for a keyboard.
            if (newBlankHeight < screenHeight / 4) {
                newBlankHeight = 0;
            }
            if (newBlankHeight == blankHeight) {
                return;
            }
            int oldBlankHeight = blankHeight;
            // The height is stored even with no listener, so a listener set later only hears about
            // the next change.
            blankHeight = newBlankHeight;
            if (listener == null) {
                return;
            }
            if (newBlankHeight > 0) {
                listener.onKeyBoardPop(newBlankHeight);
            } else {
                listener.onKeyBoardClose(oldBlankHeight);
            }
        }
    };

    /**
     * 开始监听
     */
    public void onCreate() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 停止监听，之后不再回调
     */
    public void onDestory() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // With decorView cleared, a layout pass that is already queued returns at the null
            // check.
            decorView = null;
        }
        listener = null;
    }

    public void setOnKeyBoardStatusChangeListener(OnKeyBoardStatusChangeListener listener) {
        this.listener = listener;
    }
}
