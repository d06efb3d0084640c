/*
 * Holds an XRefreshView's refresh animation for at least minLoadTime milliseconds, then ends it
 * with a success or failure look. A pool thread sleeps minLoadTime and then sets mSleepOver; the
 * response sets mLoadOver via success() or fail(). The later of the two performs the stop, the
 * response directly or the timer through handler on the constructing thread. For example, with the
 * default 1000, a response at 200 ms stops at 1000 ms and one at 2000 ms stops immediately.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.andview.refreshview.XRefreshView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;

public abstract class RefreshObjectObserver<T> extends ObjectObserver<T> {
    /**
     * The what value sent by the timer; handler tests for the literal 1, so the two must match.
     */
    public int LOAD_OVER = 1;
    /**
     * One value for all instances, read when a pool task begins its sleep.
     */
    public static long minLoadTime = 1000;

    private XRefreshView mXRefreshView;
    private boolean mLoadOver = false;
    private boolean mSleepOver = false;
    /**
     * Decides which stopRefresh variant handler calls.
     */
    private boolean mLoadSuccess = false;
    /**
     * Bound to the constructing thread's looper, so the timer's stop runs on that thread.
     */
    Handler handler = new Handler() {//创建handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mLoadSuccess) {
                    mXRefreshView.stopRefresh();
                } else {
                    mXRefreshView.stopRefresh(false);
                }
            }
        }
    };

    public RefreshObjectObserver(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView) {
        super(interfaceName);
        init(xRefreshView);
    }

    public RefreshObjectObserver(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView, Class<T> clazz) {
        super(interfaceName, clazz);
        init(xRefreshView);
    }

    private void init(XRefreshView xRefreshView) {
        // Without a view no timer is scheduled; success and fail then only set flags.
        if (xRefreshView != null) {
            mXRefreshView = xRefreshView;
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(minLoadTime);
                    mSleepOver = true;
                    if (mLoadOver) {
                        if (handler != null) {
                            // The message is used only for its what value, which sendEmptyMessage
                            // reposts.
                            Message message = handler.obtainMessage();
                            message.what = LOAD_OVER;
                            handler.sendEmptyMessage(message.what);//让主线程的handler发送消息
                        }
                    }
                }
            });
        }
    }

    @CallSuper
    @Override
    protected void onSuccess(T respnameData) {
        Rlog.d("RefreshObserver", "RefreshObjectObserver onSuccess");
        // The parsed object is ignored; reaching onSuccess counts as a completed load.
        success();
    }

    @CallSuper
    @Override
    protected void onErrorCode(String errorInfo) {
        Rlog.d("RefreshObserver", "RefreshObjectObserver onErrorCode");
        // Only the String overload is overridden, so onErrorCode(int, String) does not end the
        // refresh as a failure.
        fail();
    }

    /**
     * Public, so a subclass or another caller can finish the refresh without a response arriving.
     */
    public void success() {
        mLoadOver = true;
        if (mXRefreshView != null) {
            mLoadSuccess = true;

            mXRefreshView.setPinnedTime(100);
            // Before the minimum time, the stop is left to the pool task, which sees mLoadOver and
            // posts to handler.
            if (mSleepOver) {
                Rlog.d("RefreshObserver", "RefreshObjectObserver stopRefresh true");
                mXRefreshView.stopRefresh();
            }
        }
    }

    /**
     * Public like success(). It records the failure and uses the longer pinned time of 700.
     */
    public void fail() {
        mLoadOver = true;
        mLoadSuccess = false;
        if (mXRefreshView != null) {
            mXRefreshView.setPinnedTime(700);
            if (mSleepOver) {
                Rlog.d("RefreshObserver", "RefreshObjectObserver stopRefresh false");
                mXRefreshView.stopRefresh(false);
            }

        }
    }
}
