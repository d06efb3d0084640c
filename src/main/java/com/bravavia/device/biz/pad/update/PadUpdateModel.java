/*
 * Fetches update info for one pad over the network and hands the result to PadUpdatePresenter,
 * keeping each in-flight subscription in a SparseArray keyed by a rolling request counter.
 * requestPadInfo builds the request from stored session values, registers the subscription, trims
 * the array when it is full, and then stores the new entry. When a request completes or fails, its
 * observer callback removes that entry again. onDestroy empties the array and restarts the
 * counter.
 */
package com.bravavia.device.biz.pad.update;

import android.util.SparseArray;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.device.bean.DeviceUpdateBean;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.disposables.Disposable;

public class PadUpdateModel extends BaseFragBizModel<PadUpdatePresenter> {
    /**
     * Keyed by the request number captured in count; SparseArray keeps its keys sorted, so index 0
     * always holds the smallest key.
     */
    private SparseArray<Disposable> requests = new SparseArray<>();
    private int requestCount = 0;

    /**
     * 缓存的请求达到上限时，移除最早的请求
     */
    private void removeRequests(SparseArray<Disposable> requests) {
        int max = 128;
        int rem = 8;
        if (requests.size() < max) {
            return;
        }

        // The size shrinks as i grows, so the loop stops early: starting from 128 entries it
        // removes the 60 smallest keys and leaves 68.
        for (int i = 0; i < requests.size() - rem; i++) {
            Disposable subscription = requests.valueAt(0);
            removeSubscribe(subscription);
            requests.removeAt(0);
        }
    }

    public void requestPadInfo(final String userPadId) {
        int userId = (Integer) CCSPUtil.get(mContext, "userId", Integer.valueOf(0));
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(this.mContext, "access_token", "");
        Rlog.e("padRefresh", "getPadInfoByUserPadId 请求userPadId:" + userPadId);

        // Wraps to 0 instead of overflowing into negative keys, so each request gets its own key
        // until the counter wraps.
        if (requestCount == Integer.MAX_VALUE) {
            requestCount = 0;
        } else {
            requestCount++;
        }

        // Final copy so the observer callbacks below can find and remove this request's own entry.
        final int count = requestCount;

        Disposable subscription = DataManager.instance().getPadUpdateInfo(sessionId, String.valueOf(userId), userPadId, accessToken)
                .subscribeWith(new ObjectObserver("getPadInfoByUserPadId", DeviceUpdateBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        onPadInfoReceived((DeviceUpdateBean) o);
                    }

                    protected void onPadInfoReceived(DeviceUpdateBean o) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.handlePadInfo(userPadId, o);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onPadInfoError(msg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        Rlog.d("reconstruct_device_update", "request pad info loginout");
                        // Unlike the other callbacks, login-out reaches the presenter even when
                        // its host is no longer alive.
                        if (mPresenter != null) {
                            mPresenter.onPadInfoLoginOut(msg);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        removeSubscribe(requests.get(count));
                        requests.remove(count);
                        Rlog.d("REMOVE_DISPOSABLE", "getPadInfoByUserPadId onComplete, requestCount:" + count + ", size:" + requests.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        removeSubscribe(requests.get(count));
                        requests.remove(count);
                        Rlog.d("REMOVE_DISPOSABLE", "getPadInfoByUserPadId onError, requestCount:" + count + ", size:" + requests.size());
                    }
                });//设备更新信息刷新
        addSubscribe(subscription);

        // Trimming runs before put, so the size check counts only older requests.
        removeRequests(requests);

        requests.put(count, subscription);
        Rlog.d("REMOVE_DISPOSABLE", "getPadInfoByUserPadId put, requestCount:" + count + ", size:" + requests.size());
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy; resetting the counter lets keys start again from 1.
        requests.clear();
        requestCount = 0;
        super.onDestroy();
    }
}
