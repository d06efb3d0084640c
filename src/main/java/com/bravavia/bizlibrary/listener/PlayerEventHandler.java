/*
 * Contract for a handler that receives key-down and key-up events with their key codes, plus touch
 * events.
 */
package com.bravavia.bizlibrary.listener;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface PlayerEventHandler {
    /**
     * 处理键盘事件
     */
    void setOnKeyDown(int keyCode, KeyEvent event);

    void setOnKeyUp(int keyCode, KeyEvent event);

    /**
     * 处理触屏事件
     */
    void setOnTouchEvent(MotionEvent event);

}
