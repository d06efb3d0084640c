/*
 * Requests the screen-share viewer count through DataManager, using the session id and user id
 * from preferences, and forwards each result to the presenter only while the host is alive.
 * Success goes to applyShareInfo, an error code to resumeRefresh and a logout to exitToLogin. Each
 * request's Disposable is registered with addSubscribe and kept in a SparseArray keyed by a
 * request number; completion or error removes that entry and calls removeSubscribe. Once the array
 * holds 128 entries, the entries with the smallest keys are disposed and dropped before the new
 * one is stored.
 */
package com.bravavia.device.biz.play.screenshare;

import android.util.SparseArray;

import com.bravavia.basic.bean.ScreenShareInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

/**
 * ScreenShareModel — 共享屏幕数据模块
 * 负责通过 API 获取共享屏幕观看人数
 */
public class ScreenShareModel extends BaseFragBizModel<ScreenSharePresenter> {

    /**
     * SparseArray keeps its keys in ascending order, so index 0 holds the smallest request number.
     */
    private SparseArray<Disposable> subscriptions = new SparseArray<>();
    private int requestCounter = 0;

    @Override
    public void onDestroy() {
        // clear only drops this map's references; it does not call removeSubscribe on them.
        subscriptions.clear();
        requestCounter = 0;
        super.onDestroy();
    }

    /**
     * 获取共享屏幕数据(人数)
     */
    void fetchShareNumber(String padCode) {
        // Without a context, no request is made and the counter does not change.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // The counter wraps from Integer.MAX_VALUE to 0 rather than overflowing to a negative
        // value; the first request uses 1.
        if (requestCounter == Integer.MAX_VALUE) {
            requestCounter = 0;
        } else {
            requestCounter += 1;
        }
        // The captured copy lets each observer find its own entry even after later requests have
        // moved the counter on.
        int requestCount = requestCounter;

        Disposable subscription = DataManager.instance().getScreenShareNum(sessionId, String.valueOf(userId), padCode)
                .subscribeWith(new ObjectObserver<ScreenShareInfo>("getScreenShareNum", ScreenShareInfo.class) {
                    @Override
                    protected void onSuccess(ScreenShareInfo info) {
                        onShareInfo(info);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.resumeRefresh(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.exitToLogin(msg);
                        }
                    }

                    protected void onShareInfo(ScreenShareInfo info) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.applyShareInfo(info);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The lookup uses this request's captured number, so cleanup targets only
                        // its own entry.
                        Disposable d = subscriptions.get(requestCount);
                        removeSubscribe(d);
                        subscriptions.remove(requestCount);
                        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onComplete, requestCount:" + requestCount + ", size:" + subscriptions.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Disposable d = subscriptions.get(requestCount);
                        removeSubscribe(d);
                        subscriptions.remove(requestCount);
                        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onError, requestCount:" + requestCount + ", size:" + subscriptions.size());
                    }
                });
        addSubscribe(subscription);
        // Trimming runs before the put, so the new request is never among the entries removed.
        trimSubscriptions(subscriptions);
        subscriptions.put(requestCounter, subscription);
        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot put, requestCount:" + requestCount + ", size:" + subscriptions.size());
    }

    private void trimSubscriptions(SparseArray<Disposable> sparseArray) {
        // Below 128 entries nothing is trimmed.
        if (sparseArray.size() < 128) {
            return;
        }
        // the bound is re-read after each removal
        for (int i = 0; i < sparseArray.size() - 8; i++) {
            removeSubscribe(sparseArray.valueAt(0));
            sparseArray.removeAt(0);
        }
    }
}
