/*
 * Fetches ads, claims an ad video reward and reads server config switches through DataManager.
 * Each call first reads userId, access_token and session_id from CCSPUtil storage, then hands its
 * subscription to addSubscribe. Each callback forwards its result to the presenter only while
 * mPresenter is non-null and isHostSurvival() holds. loadConfigValue lets one config request run
 * at a time through the configRequesting flag, which its success, error-code and login-out
 * callbacks all set back.
 */
package com.bravavia.device.biz.ad.post;

import android.text.TextUtils;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PostAdBizModel extends BaseFragBizModel<PadAdPresenter> {

    /**
     * True when no config request is pending; loadConfigValue clears it before sending and the
     * handled callbacks restore it.
     */
    private boolean configRequesting=true;

    /**
     * The type is captured so each callback reports which type it answers. Success passes the
     * list, while login-out and error codes pass null, so onAdListLoaded must accept a null list.
     */
    public void loadAd(final String type) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // toString() accepts whatever type was stored, while receiveVideoReward and
        // loadConfigValue cast the same keys to String and so need a String value there.
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String session_id = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance().getPostAd(type, userId, accessToken, session_id)
                .subscribeWith(new ListObserver<AdvertisementImage>("getPostAd",AdvertisementImage.class) {
                    @Override
                    protected void onSuccess(List<AdvertisementImage> data) {
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onAdListLoaded(type,data);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        // Only the failure callbacks check mContext; with no context the presenter
                        // hears nothing about the failure.
                        if (mContext == null) {
                            return;
                        }
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onAdListLoaded(type,null);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        if (mContext == null) {
                            return;
                        }
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onAdListLoaded(type,null);
                        }
                        Rlog.e("getAd",msg);
                    }

                })
        );
    }

    public void receiveVideoReward(String id) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // userId is sent as its decimal string, and the last argument is a fixed string literal.
        addSubscribe(DataManager.instance().receiveImageVideoAward(String.valueOf(userId), session_id, accessToken, id, "LBGG")
                .subscribeWith(new ObjectObserver("receiveVideoReward",VideoRewardBean.class) {
                    @Override
                    protected void onSuccess(Object response) {
                        // The observer was built with VideoRewardBean.class, and this cast relies
                        // on the response matching it.
                        handleReward((VideoRewardBean)response);
                    }

                    protected void handleReward(VideoRewardBean response) {
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.setVideoReward(response);
                        }
                    }

                    // Error code and login-out are handled alike: both ask the presenter to
                    // refresh, passing the server message.
                    @Override
                    protected void onErrorCode(String msg) {
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onNeedRefresh(msg);
                        }
                    }
                    @Override
                    protected void onLoginOut(String msg) {
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onNeedRefresh(msg);
                        }
                    }
                })
        );

    }
    //--------------------------------判断config表参数，比如是否用某个功能----------------------------------
    public void loadConfigValue(final String configKey){
        // A null or empty key returns before the flag is touched, so it cannot block later calls.
        if (TextUtils.isEmpty(configKey)){
            return;
        }
        // While a request is pending any new call is dropped, even one for a different key, and
        // that key gets no callback.
        if (!configRequesting){
            return;
        }
        // Cleared before the credentials are read and the request subscribed, so the gate stays
        // closed for the whole request.
        configRequesting=false;
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        String access_token = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getConfigValue(configKey, String.valueOf(userId), session_id, access_token)
                .subscribeWith(new ObjectObserver("configValue",ConfigValueBean.class) {
                    @Override
                    protected void onSuccess(Object response) {
                        handleConfigValue((ConfigValueBean)response);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // A failure reopens the gate and reports only the key through
                        // onConfigSwitchChanged, with no value.
                        configRequesting=true;
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onConfigSwitchChanged(configKey);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        configRequesting=true;
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onConfigSwitchChanged(configKey);
                        }
                    }

                    protected void handleConfigValue(ConfigValueBean response) {
                        // The flag is reset before the presenter is told, so onConfigValueChanged
                        // may start another loadConfigValue right away.
                        configRequesting=true;
                        if (mPresenter!=null&&mPresenter.isHostSurvival()){
                            mPresenter.onConfigValueChanged(configKey,response);
                        }
                    }

                })
        );
    }
}
