package com.brivitor.libcommon.uiutil.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 静态内部类 Handler 的基类：弱引用外部对象（通常是 Activity），消息到达时对象还在才交给
 * {@link #handleMessage(Message, Object)}，其第二个参数就是该对象。运行在主线程。
 */
public abstract class BaseInnerHandler extends Handler {
    private final WeakReference<Object> mWrapperRef;

    protected BaseInnerHandler(Object wrapperInstance) {
        // Bound to the main looper whichever thread creates it.
        super(Looper.getMainLooper());
        // Weak, so queued messages do not keep the outer object alive.
        mWrapperRef = new WeakReference<>(wrapperInstance);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object wrapper = mWrapperRef.get();
        // A message that arrives after the object was collected is dropped without any callback.
        if (wrapper != null) {
            handleMessage(msg, wrapper);
        }
    }

    /**
     * @param wrapperInstance 构造时传入的外部对象，此时一定不为 null
     */
    public abstract void handleMessage(Message msg, Object wrapperInstance);
}
