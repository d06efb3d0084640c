/*
 * Callbacks through which the screen receives sign-in data, user info, a video reward, config
 * values, advertisement lists and text for messages, toasts and errors, plus a sign-in success
 * signal.
 */
package com.bravavia.task.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.HuoSuUserInfo;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.task.presenter.TaskListPresenter;

import java.util.List;

public interface VideoAwardView extends IBaseView {

    void showSignInData(JSONObject mData);

    void showUserInfo(HuoSuUserInfo huoSuUserInfo);

    void showVideoReward(VideoRewardBean reward);

    void showMessage(String msg);

    /**
     * Each config value arrives paired with the uri it was loaded for.
     */
    void showConfig(String uri, ConfigValueBean bean);

    void showAdvertisements(List<AdvertisementImage> advertisementList);

    void showSignInSuccess();

    void updateUserInfo(HuoSuUserInfo huoSuUserInfo);

    void showToast(String msg);

    void showError(String message);
}
