package com.brivitor.libcommon.uiutil.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * 外部类持有的主线程 Handler：只弱引用回调对象（页面、Presenter），页面销毁后不会因排队的消息而泄漏。
 * 回调对象被回收、Fragment（含对话框）已不在页面上或 Activity 正在结束时，消息直接丢弃。
 * 页面销毁时仍应调用 removeCallbacksAndMessages(null)。
 *
 * @param <T> 持有者类型，仅用于声明
 */
public class BaseOuterHandler<T> extends Handler {
    /**
     * 消息回调，由持有 Handler 的外部类实现
     */
    public interface IMsgCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<IMsgCallback> mCallbackRef;

    /**
     * 绑定到主线程，可在任意线程创建
     */
    public BaseOuterHandler(IMsgCallback callback) {
        // Bound to the main looper, so handleMessage always runs on the main thread.
        super(Looper.getMainLooper());
        mCallbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        IMsgCallback callback = mCallbackRef.get();
        // && binds tighter than ||, so these are two separate checks. A null callback fails both
        // instanceof tests and is handled by the null check below.
        if (callback instanceof Fragment && !((Fragment) callback).isAdded()
                || callback instanceof Activity && ((Activity) callback).isFinishing()) {
            return;
        }
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
