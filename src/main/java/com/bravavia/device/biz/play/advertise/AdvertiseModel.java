/*
 * Fetches the advertisement image list for a given type and reports the outcome to its
 * AdvertisePresenter. loadAdvertisements reads the stored user id, access token and session id,
 * then passes them with the type to DataManager. The resulting subscription goes to addSubscribe.
 * A success forwards the list to onAdvertisementLoaded, and an error code or a logout hides the
 * advertisement view.
 */
package com.bravavia.device.biz.play.advertise;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;

import java.util.List;

public class AdvertiseModel extends BaseFragBizModel<AdvertisePresenter> {
    void loadAdvertisements(String type) {
        // Missing preferences fall back to 0 for the user id and to an empty string for the token
        // and session, and the request is sent anyway.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String session = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance()
                .getAdvertisingImages(type, userId, accessToken, session)
                .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {
                    // Each callback drops the result when the presenter is null or its host is no
                    // longer alive, so no view of a destroyed fragment is touched.
                    @Override
                    public void onErrorCode(String errorString) {
                        if (mPresenter == null || !mPresenter.isHostSurvival())
                            return;
                        mPresenter.hideAdvertise(errorString);
                    }

                    @Override
                    protected void onLoginOut(String errorString) {
                        if (mPresenter == null || !mPresenter.isHostSurvival())
                            return;
                        mPresenter.hideAdvertise(errorString);
                    }

                    @Override
                    public void onSuccess(List<AdvertisementImage> resultData) {
                        if (mPresenter == null || !mPresenter.isHostSurvival())
                            return;
                        mPresenter.onAdvertisementLoaded(resultData);
                    }
                }));
    }
}
