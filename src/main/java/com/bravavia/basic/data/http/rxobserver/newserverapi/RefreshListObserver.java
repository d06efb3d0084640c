/*
 * Keeps an XRefreshView's refresh indicator up for at least minLoadTime milliseconds after
 * construction, then stops it as a success or a failure. Two events race: a pool thread that
 * sleeps minLoadTime and sets mSleepOver, and the response, which sets mLoadOver through success()
 * or fail(). Whichever comes second stops the refresh, either directly or through a message to
 * handler. For example, a response at 300 ms is shown until 1000 ms, while one at 1500 ms stops
 * the indicator at once.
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

import java.util.List;

public abstract class RefreshListObserver<T> extends ListObserver<T> {

    /**
     * The what value the timer posts. handler checks for the literal 1, so the two must stay
     * equal.
     */
    public int LOAD_OVER = 1;
    /**
     * Static and shared, and read when each observer's pool task starts sleeping, so a change
     * affects every task that has not yet started.
     */
    public static long minLoadTime = 1000;

    private XRefreshView mXRefreshView;
    /**
     * Set by success() or fail(); the timer thread reads it to decide whether it must do the
     * stopping.
     */
    private boolean mLoadOver = false;
    private boolean mSleepOver = false;
    /**
     * Chooses between stopRefresh() and stopRefresh(false) when the timer does the stopping.
     */
    private boolean mLoadSuccess = false;

    /**
     * The no-argument constructor binds the handler to the looper of the thread that builds the
     * observer, so the delayed stop runs there rather than on the pool thread.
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

    public RefreshListObserver(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView) {
        super(interfaceName);
        init(xRefreshView);
    }

    public RefreshListObserver(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView, Class<T> clazz) {
        super(interfaceName, clazz);
        init(xRefreshView);
    }

    private void init(XRefreshView xRefreshView) {
        // With a null view no timer starts, and success or fail only update the flags.
        if (xRefreshView != null) {
            mXRefreshView = xRefreshView;
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(minLoadTime);
                    mSleepOver = true;
                    if (mLoadOver) {
                        // The obtained message only supplies the what value; sendEmptyMessage
                        // posts a fresh message carrying it.
                        Message message = handler.obtainMessage();
                        message.what = LOAD_OVER;
                        if (handler != null)
                            handler.sendEmptyMessage(message.what);//让主线程的handler发送消息
                    }
                }
            });
        }

    }

    @CallSuper
    @Override
    protected void onSuccess(List<T> responseData) {
        Rlog.d("RefreshObserver", "RefreshListObserver onSuccess");
        // The list is not used here; a success only marks the load as finished.
        success();
    }

    @CallSuper
    @Override
    protected void onErrorCode(String errorInfo) {
        Rlog.d("RefreshObjectObserver", "RefreshListObserver onErrorCode");
        // Failure is marked only through this String overload; calls to onErrorCode(int, String)
        // do not reach fail().
        fail();
    }

    private void success() {
        mLoadOver = true;
        Rlog.d("RefreshObserver", "RefreshListObserver onSuccess1");
        if (mXRefreshView != null) {
            mLoadSuccess = true;
            // A pinned time of 100 on success and 700 on failure is set before any stop call.
            mXRefreshView.setPinnedTime(100);
            // If the minimum time has not yet passed, nothing stops now; the pool task will post
            // the stop once it wakes.
            if (mSleepOver) {
                Rlog.d("RefreshObserver", "RefreshListObserver stopRefresh");
                mXRefreshView.stopRefresh();
            }
        }
    }

    private void fail() {
        mLoadOver = true;
        mLoadSuccess = false;
        Rlog.d("RefreshObserver", "RefreshListObserver onFail 1");
        if (mXRefreshView != null) {
            // The failure pinned time, applied before a possible immediate stop.
            mXRefreshView.setPinnedTime(700);
            if (mSleepOver) {
                Rlog.d("RefreshObserver", "RefreshListObserver stopRefresh false");
                mXRefreshView.stopRefresh(false);
            }
        }
    }
}
