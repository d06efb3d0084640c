/*
 * Drives an XRefreshView pull-to-refresh indicator from the request outcome and keeps it visible
 * for at least minLoadTime. Construction starts a pool task that sleeps and then sets mSleepOver,
 * while each outcome method sets mLoadOver and mLoadSuccess. Whichever of the two finishes second
 * stops the refresh, either directly or through the handler. mResultName flips which of onSuccess
 * and onErrorCode counts as success.
 */
package com.bravavia.basic.data.http.rxobserver;

import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.brivitor.libcommon.RFThreadPool;

/**
 * description：下拉刷新
 * T names the payload that subclasses handle (callers write RxRefreshSubscribe<JSONObject>); the
 * callbacks themselves receive the parsed JSONObject.
 */

public abstract class RxRefreshSubscribe<T> extends BaseJSONObserver {
    private XRefreshView mXRefreshView;
    /**
     * handleMessage compares against the literal 1, so this value and that literal must stay
     * equal.
     */
    public int LOAD_OVER = 1;
    private boolean mLoadOver = false;
    private boolean mSleepOver = false;
    private boolean mLoadSuccess = false;
    //加载的最小时间
    public static long minLoadTime = 1000;
    private String mResultName;
    private String mInterfaceName;

    public RxRefreshSubscribe(@Nullable String interfaceName, @Nullable XRefreshView xRefreshView) {
        super(interfaceName);
        mInterfaceName=interfaceName;
        init(xRefreshView, "resultCode");

    }

    public RxRefreshSubscribe(@Nullable XRefreshView xRefreshView, String resultCode) {
        super();
        init(xRefreshView, resultCode);

    }

    /**
     * The field initializer runs before the constructor body calls init, so the pool task finds
     * the handler set; the no-argument Handler binds to the constructing thread's Looper, so
     * construction needs a thread that has one.
     */
    android.os.Handler handler = new android.os.Handler() {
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

    private void init(XRefreshView xRefreshView,String resultName){
        this.mResultName=resultName;
        if (xRefreshView != null) {
            this.mXRefreshView = xRefreshView;
            RFThreadPool.runInPool(new Runnable() {
                @Override
                public void run() {
                    // Example with 1000 ms: a response at 300 ms only sets flags, and this task
                    // sends LOAD_OVER at about 1000 ms; a response at 1500 ms finds mSleepOver set
                    // and stops the view itself.
                    SystemClock.sleep(minLoadTime);
                    mSleepOver = true;
                    if (mLoadOver) {
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = LOAD_OVER;
                            handler.sendEmptyMessage(msg.what);
                        }
                    }
                }
            });
        }
    }

    @Override
    @CallSuper
    protected void onSuccess(JSONObject object) {
        onSuccess();
    }

    @Override
    public void onError(Throwable e) {
        // Passing null makes the base onError return at once, so its mapping, logging and
        // ErrorBean are replaced by the shorter texts built here.
        super.onError(null);
        onFail();
        String errorInfo = "链接异常";
        if (e instanceof java.net.SocketTimeoutException) {
            //请求超时
            errorInfo = "连接超时";
        } else if (e instanceof java.net.ConnectException) {
            // 连接错误
            errorInfo = "连接失败";
        }

        ErrorBean errorBean = new ErrorBean();
        errorBean.setResultCode(202);
        errorBean.setErrorMsg(errorInfo);
        onFail(errorBean);
    }


    //无数据或有数据的成功回调
    public void onSuccess() {
        mLoadOver = true;
        if (mXRefreshView != null) {
            // With the default name "resultCode" this counts as success with a 100 ms pinned time;
            // any other name counts as failure with 700 ms, the reverse of onErrorCode.
            if ("resultCode".equals(mResultName)) {
                mLoadSuccess = true;
                mXRefreshView.setPinnedTime(100);
            } else {
                mLoadSuccess = false;
                mXRefreshView.setPinnedTime(700);
            }
            if (mSleepOver) {
                mXRefreshView.stopRefresh();
            }
        }
    }

    @CallSuper
    @Override
    protected void onErrorCode(JSONObject object) {

        if(object==null){
            return;
        }
        // BaseJSONObserver sends resultCode 0 with code 200 here, so that case ends in success
        // handling; a null object leaves the refresh state untouched.
        if(object.getIntValue("code")==200){

            onSuccess();

            return;
        }

        onErrorCode();
    }

    //失败的界面处理
    public void onErrorCode() {
        mLoadOver = true;
        if (mXRefreshView != null) {
            if ("resultCode".equals(mResultName)) {
                mLoadSuccess = false;
                mXRefreshView.setPinnedTime(700);
            } else {
                mLoadSuccess = true;
                mXRefreshView.setPinnedTime(100);
            }
            if (mSleepOver) {
                mXRefreshView.stopRefresh(false);
            }
        }

    }

    //失败的界面处理
    public void onFail() {
        mLoadOver = true;
        mLoadSuccess= false;
        if (mXRefreshView != null) {
            mXRefreshView.setPinnedTime(700);
            if (mSleepOver) {
                mXRefreshView.stopRefresh(false);
            }
        }

    }


}
