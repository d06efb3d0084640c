/*
 * Issues screenshot requests for a pad code on behalf of ScreenshotPresenter and keeps a map from
 * a per-request sequence number to its Disposable. Each request is registered with the base model
 * through addSubscribe and also stored under its number. When a stream completes or errors, its
 * observer disposes and removes its own entry by that number. Results reach the presenter only
 * while it and its host are alive.
 */
package com.bravavia.device.biz.screenshot;

import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

public class ScreenshotModel extends BaseFragBizModel<ScreenshotPresenter> {

    /**
     * Keyed by the sequence number captured in each observer, so a finished request can find and
     * drop its own entry.
     */
    private SparseArray<Disposable> subscriptions = new SparseArray<>();
    private int requestCount = 0;

    @Override
    public void onDestroy() {
        subscriptions.clear();
        requestCount = 0;
        super.onDestroy();
    }

    // Once 128 requests are pending, the oldest ones are disposed
    private void trimSubscriptions(SparseArray<Disposable> subscriptions) {
        // Below 128 entries nothing is trimmed. With 128 entries the index climbs while the size
        // falls, so the loop stops after 60 removals and leaves 68; index 0 always holds the
        // lowest key.
        if (subscriptions.size() < 128) return;
        for (int i = 0; i < subscriptions.size() - 8; i++) {
            removeSubscribe(subscriptions.valueAt(0));
            subscriptions.removeAt(0);
        }
    }

    public void requestScreenshot(final String padCode) {
        if (mContext == null) {
            return;
        }
        final String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        final int userId = (int) CCSPUtil.get(mContext, "userId", 0);

        // Numbers run from 1 up to Integer.MAX_VALUE; at that value the counter resets and this
        // request uses 0, so keys restart instead of overflowing.
        int requestCount = 0;
        if (this.requestCount == Integer.MAX_VALUE) this.requestCount = requestCount;
        else requestCount = this.requestCount += 1;

        final int count = requestCount;
        Disposable disposable = DataManager.instance().getScreenshot(sessionId, userId, padCode)
                .subscribeWith(new BaseJSONObserver("getScreenshot") {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onScreenshotSuccess(json, padCode);
                        }
                    }

                    @Override
                    protected void onErrorCode(JSONObject jsonObject) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onScreenshotError(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If trimming already removed this entry, get returns null for this
                        // number.
                        removeSubscribe(subscriptions.get(count));
                        subscriptions.remove(count);
                        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onComplete, requestCount:" + count + ", size:" + subscriptions.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        removeSubscribe(subscriptions.get(count));
                        subscriptions.remove(count);
                        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot onError, requestCount:" + count + ", size:" + subscriptions.size());
                    }
                });
        addSubscribe(disposable);
        // Trimming runs before the new entry is stored, so the request just made is never among
        // those disposed.
        trimSubscriptions(subscriptions);
        subscriptions.put(requestCount, disposable);
        Rlog.d("REMOVE_DISPOSABLE", "getScreenshot put, requestCount:" + requestCount + ", size:" + subscriptions.size());
    }

}
