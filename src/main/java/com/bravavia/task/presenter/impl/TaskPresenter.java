/*
 * Backs the task list screen: it fetches the game task list, the red coin balance and the user
 * profile, one config value at a time, posted advertisements, and the image or video award claim.
 * Every method reads the user id, session id and access token from CCSPUtil, calls DataManager and
 * subscribes an observer whose callbacks pass results to mView when it is set. configLoading is
 * the only state the methods share beyond the base presenter. getConfigValue clears it before
 * sending, and onSuccess, onErrorCode and onLoginOut each set it back, so config requests run one
 * at a time.
 */
package com.bravavia.task.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.HuoSuUserInfo;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.task.presenter.TaskListPresenter;
import com.bravavia.task.view.VideoAwardView;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class TaskPresenter extends TaskListPresenter {
    // true while no config request is running; blocks duplicate requests
    private boolean configLoading = true;

    /**
     * Returns when mContext is null. Only a success reaches the view, through showSignInData; a
     * failure or an error code goes only to the RxRefreshSubscribe handlers.
     */
    @Override
    public void refreshTasks(XRefreshView xRefreshView) {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // The user id is sent as a string for this endpoint, while getRedCoinBalance and
        // getHuoSuUserInfo pass it as an int.
        addSubscribe(DataManager.instance().getGameTask(sessionId, String.valueOf(userId),
                accessToken)
                .subscribeWith(new RxRefreshSubscribe(
                        "getGameTask", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // super.onSuccess runs first, then the sign-in data is shown.
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.showSignInData(jsonObject);
                        }
                    }

                    // This calls the no-argument super.onFail, so the ErrorBean is not passed on.
                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail();
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        super.onErrorCode(jsonObject);
                    }
                }));
    }

    /**
     * Returns when mContext is null. The result arrives as HuoSuUserInfo and goes to showUserInfo,
     * error messages go to showMessage, and logout does nothing.
     */
    @Override
    public void getRedCoinBalance() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().getRedCoinBalance(sessionId, userId, accessToken)
                .subscribeWith(new ObjectObserver<HuoSuUserInfo>(
                        "getHuoSuUserInfo",
                        HuoSuUserInfo.class) {
                    @Override
                    protected void onSuccess(HuoSuUserInfo huoSuUserInfo) {
                        handleUserInfo(huoSuUserInfo);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.showMessage(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    protected void handleUserInfo(HuoSuUserInfo info) {
                        if (mView != null) {
                            mView.showUserInfo(info);
                        }
                    }
                }));
    }

    @Override
    public void getHuoSuUserInfo() {
        if (mContext == null) {
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        // Same parsing as getRedCoinBalance, but the result goes to updateUserInfo instead of
        // showUserInfo.
        addSubscribe(DataManager.instance().getHuoSuUserInfo(sessionId, userId, accessToken)
                .subscribeWith(new ObjectObserver<HuoSuUserInfo>(
                        "getHuoSuUserInfo",
                        HuoSuUserInfo.class) {
                    @Override
                    protected void onSuccess(HuoSuUserInfo huoSuUserInfo) {
                        handleUserInfo(huoSuUserInfo);
                    }

                    // Both an error code and a logout call showSignInSuccess, so the view runs its
                    // sign-in success step whether or not the profile refresh worked, and it gets
                    // no error message.
                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.showSignInSuccess();
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.showSignInSuccess();
                        }
                    }

                    protected void handleUserInfo(HuoSuUserInfo info) {
                        if (mView != null) {
                            mView.updateUserInfo(info);
                        }
                    }
                }));
    }

    /**
     * A null or empty key returns before the flag is touched, so it never blocks later calls.
     * Example: getConfigValue("a") followed by getConfigValue("b") before "a" replies drops "b".
     * It is not queued and must be requested again once "a" finishes.
     */
    @Override
    public void getConfigValue(final String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!configLoading) {
            return;
        } else {
            configLoading = false;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");

        addSubscribe(DataManager.instance().getConfigValue(key, String.valueOf(userId),
                sessionId, accessToken)
                .subscribeWith(
                        new ObjectObserver<ConfigValueBean>("configValue",
                                ConfigValueBean.class) {
                            @Override
                            protected void onSuccess(ConfigValueBean result) {
                                handleConfig(result);
                            }

                            @Override
                            protected void onErrorCode(String errorMsg) {
                                // Reset the flag here as well, or a single failed request would
                                // block every later getConfigValue call.
                                configLoading = true;
                                if (mView != null) {
                                    // The view gets the key, not errorMsg, so it knows which
                                    // config lookup failed.
                                    mView.showToast(key);
                                }
                            }

                            // A logout resets the flag too, so the next call is accepted; the view
                            // again receives only the key.
                            @Override
                            protected void onLoginOut(String msg) {
                                configLoading = true;
                                if (mView != null) {
                                    mView.showToast(key);
                                }
                            }

                            // The flag is set before the view call, so showConfig can request
                            // another key right away and that call is accepted.
                            protected void handleConfig(ConfigValueBean config) {
                                configLoading = true;
                                if (mView != null) {
                                    mView.showConfig(key, config);
                                }
                            }
                        }));
    }

    /**
     * The stored token and session id are read with toString rather than a cast. Both failure
     * callbacks return if mContext is null by the time they run, and otherwise send null to
     * showAdvertisements.
     */
    @Override
    public void getPostAd(String moduleCode) {
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String accessToken = CCSPUtil.get(mContext, "access_token", "").toString();
        String sessionId = CCSPUtil.get(mContext, "session_id", "").toString();
        addSubscribe(DataManager.instance().getPostAd(moduleCode, userId, accessToken, sessionId)
                .subscribeWith(new ListObserver<AdvertisementImage>(
                        "getPostAd", AdvertisementImage.class) {
                    // The list goes to the view as received. Failures send null instead, so
                    // showAdvertisements must handle both a list and null.
                    @Override
                    protected void onSuccess(List<AdvertisementImage> advertisementImages) {
                        if (mView != null) {
                            mView.showAdvertisements(advertisementImages);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mContext == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.showAdvertisements(null);
                        }
                        // Only the error-code path logs; a logout sends null without logging.
                        Rlog.e("getTaskAdInfo", errorMsg);
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if (mContext == null) {
                            return;
                        }
                        if (mView != null) {
                            mView.showAdvertisements(null);
                        }
                    }
                }));
    }

    @Override
    public void receiveImageVideoAward(String adPlatformId, String moduleCode) {
        // adPlatformId and moduleCode are passed through unchecked; the user id goes as a string.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
        addSubscribe(DataManager.instance().receiveImageVideoAward(String.valueOf(userId),
                sessionId, accessToken, adPlatformId, moduleCode)
                .subscribeWith(new ObjectObserver<VideoRewardBean>(
                        "receiveVideoReward",
                        VideoRewardBean.class) {
                    // Success passes the whole VideoRewardBean to showVideoReward without
                    // inspecting it.
                    @Override
                    protected void onSuccess(VideoRewardBean videoRewardBean) {
                        handleVideoReward(videoRewardBean);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (mView != null) {
                            mView.showError(errorMsg);
                        }
                    }

                    // A logout goes to showError with its message, the same way an error code
                    // does, so the view handles both alike.
                    @Override
                    protected void onLoginOut(String msg) {
                        if (mView != null) {
                            mView.showError(msg);
                        }
                    }

                    protected void handleVideoReward(VideoRewardBean videoRewardBean) {
                        if (mView != null) {
                            mView.showVideoReward(videoRewardBean);
                        }
                    }
                }));
    }
}
