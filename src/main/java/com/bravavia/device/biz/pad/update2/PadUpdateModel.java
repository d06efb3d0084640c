/*
 * Asks the server for the latest state of one pad and passes the result to PadUpdatePresenter. The
 * stored session id, user id and access token are read through CCSPUtil and sent with the pad code
 * through DataManager. The reply is handled by an ObjectObserver, which is registered with
 * addSubscribe. Each callback goes to the presenter only if the presenter exists and its host is
 * still alive.
 */
package com.bravavia.device.biz.pad.update2;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.utils.FileLogger;
import com.bravavia.device.bean.DeviceUpdateBean;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadUpdateModel extends BaseFragBizModel<PadUpdatePresenter> {

    /**
     * notifyResult is captured by the observer. It goes to the presenter on success and on an
     * error code, but not on logout.
     */
    public void requestPadUpdateInfo(String padCode, final boolean notifyResult) {
        FileLogger.log2File("TO PLAY: request get pad update info ");
        // Without a context the stored values cannot be read, so the request is dropped after
        // logging, and the presenter gets no callback.
        if (mContext == null) {
            FileLogger.log2File("TO PLAY: error update info context null");
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");

        // A missing user id defaults to 0 and is sent as the decimal string, for example "0".
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);

        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().getPadUpdateInfo(sessionId
                , String.valueOf(userId)
                , padCode
                , accessToken)
                .subscribeWith(new ObjectObserver("getPadUpdateInfo", DeviceUpdateBean.class) {
                    @Override
                    protected void onSuccess(Object t) {
                        handlePadUpdateSuccess((DeviceUpdateBean) t);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        Rlog.d("reconstruct_device_update", "request pad info error:" + msg);
                        // The reply can arrive after the screen is gone, so each callback checks
                        // the presenter and its host before touching the UI.
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onUpdateFailed(msg, notifyResult);
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        Rlog.d("reconstruct_device_update", "request pad info loginout");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onLoginOut(msg);
                    }

                    // The reply is cast to DeviceUpdateBean, the class given to the observer
                    // above.
                    protected void handlePadUpdateSuccess(DeviceUpdateBean deviceUpdateBean) {
                        Rlog.d("reconstruct_device_update", "request pad info success");
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.updatePadInfo(deviceUpdateBean, notifyResult);
                    }
                }));
    }
}
