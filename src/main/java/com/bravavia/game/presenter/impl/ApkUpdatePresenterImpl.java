package com.bravavia.game.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.game.presenter.ApkUpdatePresenter;
import com.bravavia.game.view.impl.NewApkUpdateManagerFragment;

/**
 * Results go to the public methods of {@link NewApkUpdateManagerFragment} (the view interface is
 * a marker).
 */
public class ApkUpdatePresenterImpl extends ApkUpdatePresenter {

    /**
     * Null when no view is attached or the view is another type. Every callback checks it, so
     * answers that arrive after detaching are dropped.
     */
    private NewApkUpdateManagerFragment fragment() {
        return mView instanceof NewApkUpdateManagerFragment ? (NewApkUpdateManagerFragment) mView : null;
    }

    /**
     * Sends the package names of the installed third-party apps (a JSON array). The server's
     * DataManager call has no field for lastRequestTime; the fragment keeps the answer's "time"
     * in its table for the next call.
     */
    @Override
    public void getUpdatableApks(XRefreshView xRefreshView, long lastRequestTime) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // The list is built when the call is made, so it reflects the apps installed at that
        // moment.
        String packageNames = ApkUtils.scanLocalInstallAppList(mContext.getPackageManager()).toJSONString();
        addSubscribe(DataManager.instance().getUpdatableApks(sessionId, userId, packageNames)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getUpdatableApks", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The super call runs before the fragment check, so the refresh view is
                        // finished even with no fragment attached.
                        super.onSuccess(jsonObject);
                        if (fragment() != null) {
                            fragment().onUpdatableApkLoaded(jsonObject);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                        // A new client version (resultCode 3 / -7777) and session codes are handled
                        // by the fragment through UpdateApkUtil.
                        if (fragment() != null) {
                            fragment().onUpdateCheckResult(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        // super.onFail() takes no argument; the ErrorBean only goes on to the
                        // fragment.
                        super.onFail();
                        if (fragment() != null) {
                            // A null ErrorBean becomes an empty message.
                            fragment().onApkUpdateFail(errorBean == null ? "" : errorBean.getErrorMsg());
                        }
                    }
                }));
    }

    @Override
    public void getApkDetails(String ids) {
        // Without a context nothing is sent and the fragment gets no callback.
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // ids is sent as given; an empty string is not caught here.
        addSubscribe(DataManager.instance().getUpdateApkDetail(sessionId, userId, ids)
                .subscribeWith(new BaseJSONObserver("getUpdateApkDetail") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (fragment() != null) {
                            fragment().onApkDetailSuccess(result);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject result) {
                        if (fragment() != null) {
                            fragment().onApkUpdateError(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean bean) {
                        if (fragment() != null) {
                            // A null ErrorBean becomes an empty message.
                            fragment().onApkDetailFail(bean == null ? "" : bean.getErrorMsg());
                        }
                    }
                }));
    }
}
