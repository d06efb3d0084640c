/*
 * A single callback that hands the dismissed object to the listener as a plain Object.
 */
package com.brivitor.libcommon.listener;

/**
 * 对话框释放点击对话框以外的部分的回调函数
 */
public interface OnDismissListener {
	public void onDismiss(Object object);
}
