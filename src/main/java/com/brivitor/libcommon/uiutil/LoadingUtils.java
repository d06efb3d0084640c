/*
 * Switches a screen between a loading layout and its content while keeping the loading view up for
 * a minimum time. starLoad resets two flags and starts a pool task that sleeps for minLoadTime.
 * successLoad and that task meet under the instance lock, and whichever runs second shows the
 * content and calls onSuccess. failureLoad shows the hint text and a refresh button instead, and
 * stopLoad drops any success message still queued.
 */
package com.brivitor.libcommon.uiutil;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;

public abstract class LoadingUtils {
    private View mLoadLayout;
    private View mContentLayout;
    private TextView mTextHintView;
    private String mTextHint;
    private AVLoadingIndicatorView mAvi;
    private Thread thread;
    /**
     * Minimum time in milliseconds the loading view stays up. It is static, so changing it affects
     * every instance.
     */
    public static long minLoadTime = 800;
    /**
     * Set by successLoad when the result arrives before minLoadTime has passed, and read by the
     * pool task under the same lock.
     */
    private boolean mSuccessLoad = false;
    /**
     * Becomes true once the pool task has finished sleeping, which tells successLoad it may show
     * the content at once.
     */
    private boolean mSleepTime = false;
    /**
     * handleMessage compares against the literal 1, so this value must stay 1 for a queued success
     * to be acted on.
     */
    public int SUCCESS = 1;
    private TextView mPagesNumberView;
    private TextView mBtnRefresh;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this object. That thread must have a looper, because the message is sent from a
     * pool thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (mContentLayout != null) {
                    mContentLayout.setVisibility(View.VISIBLE);
                }
                // mLoadLayout must not be null: it is used without a check here, in successLoad
                // and in failureLoad.
                mLoadLayout.setVisibility(View.GONE);
                if (mBtnRefresh != null) {
                    mBtnRefresh.setVisibility(View.GONE);
                }
                onSuccess();
            }
        }
    };


    public LoadingUtils(View loadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView aVLoadingIndicatorView,
                        String textHint) {
        this.mLoadLayout = loadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = aVLoadingIndicatorView;
        this.mTextHint = textHint;
    }

    public LoadingUtils(View loadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView aVLoadingIndicatorView,
                        TextView mBtnRefresh) {
        this.mLoadLayout = loadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = aVLoadingIndicatorView;
        this.mBtnRefresh = mBtnRefresh;
    }

    public LoadingUtils(View loadLayout, View mContentLayout, TextView textHintView, AVLoadingIndicatorView aVLoadingIndicatorView,
                        TextView mBtnRefresh, TextView mPagesNumberView) {
        this.mLoadLayout = loadLayout;
        this.mContentLayout = mContentLayout;
        this.mTextHintView = textHintView;
        this.mAvi = aVLoadingIndicatorView;
        this.mBtnRefresh = mBtnRefresh;
        this.mPagesNumberView = mPagesNumberView;
    }

    public void starLoad() {
        mSleepTime = false;
        mSuccessLoad = false;
        mAvi.setIndicator("BallPulseIndicator");
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(minLoadTime);
                    // Takes the same lock as successLoad, so the two sides cannot miss each other.
                    // Either the result was already recorded and a message is sent here, or
                    // successLoad later sees mSleepTime and shows the content itself.
                    synchronized (LoadingUtils.this) {
                        mSleepTime = true;
                        if (mSuccessLoad) {
                            if (handler != null) {
                                Message message = handler.obtainMessage();
                                message.what = SUCCESS;
                                handler.sendEmptyMessage(message.what);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag. An interrupted sleep leaves mSleepTime false
                    // and sends no message.
                    Thread.currentThread().interrupt();
                }
            }
        });
        if (mAvi != null) {
            mAvi.setVisibility(View.VISIBLE);
        }

        mTextHintView.setVisibility(View.VISIBLE);
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        if (mLoadLayout != null) {
            mLoadLayout.setVisibility(View.VISIBLE);
        }
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.GONE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }
        // A null or empty hint falls back to the default loading text.
        if (TextUtils.isEmpty(mTextHint)) {
            mTextHintView.setText("正在加载...");
        } else {
            mTextHintView.setText(mTextHint);
        }
        // 再次确保提示文字显示
        if (mTextHintView != null) {
            mTextHintView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mTextHint)) {
                mTextHintView.setText("正在加载...");
            } else {
                mTextHintView.setText(mTextHint);
            }
        }

    }

    /**
     * Same timing as starLoad(), but shows the given text directly, with no default text when it
     * is empty.
     */
    public void starLoad(final String ret) {
        mSleepTime = false;
        mSuccessLoad = false;
        mAvi.setIndicator("BallPulseIndicator");
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(minLoadTime);
                    synchronized (LoadingUtils.this) {
                        mSleepTime = true;
                        if (mSuccessLoad) {
                            if (handler != null) {
                                Message message = handler.obtainMessage();
                                message.what = SUCCESS;
                                handler.sendEmptyMessage(message.what);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        });
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.GONE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }
        mAvi.setVisibility(View.VISIBLE);
        mTextHintView.setVisibility(View.VISIBLE);
        mTextHintView.setText(ret);
    }

    public synchronized void successLoad() {
        // With the 800 ms default, a result at 300 ms only sets mSuccessLoad, and the pool task
        // shows the content at about 800 ms. A result at 1200 ms shows it here at once.
        if (mSleepTime) {
            mLoadLayout.setVisibility(View.GONE);
            if (mContentLayout != null) {
                mContentLayout.setVisibility(View.VISIBLE);
            }
            onSuccess();
            mSuccessLoad = false;
        } else {
            mSuccessLoad = true;
        }
    }

    public abstract void onSuccess();

    public void failureLoad(String ret) {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        mAvi.setVisibility(View.INVISIBLE);
        mTextHintView.setText(ret);
        if (mBtnRefresh != null) {
            mBtnRefresh.setVisibility(View.VISIBLE);
        }
        if (mPagesNumberView != null) {
            mPagesNumberView.setVisibility(View.GONE);
        }
    }

    public void stopLoad() {
        if (handler != null) {
            // Only messages already queued are removed. A pool task that is still sleeping will
            // post its message afterwards if mSuccessLoad was set.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
