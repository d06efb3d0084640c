/*
 * Receives key codes and touch points already mapped into video coordinates, as
 * `SWGLDisplay.onTouchEvent` delivers them.
 */
package com.fenvitia.play;

import android.view.MotionEvent;

public interface SWKeyEvent {
	final static int SEND_KEY_DOWN = 1;//键盘按键事件, 包括有触摸屏的,  虚拟键盘或实体键盘等
	final static int SEND_KEY_UP   = 2;
	
	//按键和触屏事件的回调
	void OnKeyDown(int keycode);
	void OnKeyUp(int keycode);
	void OnTouchEvent(int action, int pointCount, int[] mX, int[] mY, float[] mForce, MotionEvent event);
}
