/*
 * Drives the sign-in screen: fetches the sign-in task, submits a sign-in, loads user level, growth
 * records, grade reminders and user info, and handles ad platforms, video-ad info, video rewards
 * and config switches. Each public method reads the session id, user id and, for most calls, the
 * access token through CCSPUtil, subscribes to a DataManager request and registers it with
 * addSubscribe. ObjectObserver subclasses cast the parsed object to the bean class given at
 * construction and route it through a small handle method, while BaseJSONObserver subclasses
 * receive raw JSONObject results. Two boolean fields drop a new switch or config value request
 * while an earlier one of the same kind is still pending.
 */
package com.bravavia.task.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.bean.VideoRewardBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.task.activity.TaskSignInActivity;
import com.bravavia.task.bean.AdVideoInfoBean;
import com.bravavia.task.bean.CheckGradeRemindBean;
import com.bravavia.task.bean.SignInAwardBean;
import com.bravavia.task.bean.SignInTaskBean;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * Sign-in screen presenter; mView is typed as TaskSignInActivity, and every callback skips the
 * view call when it has been detached.
 */
public class TaskSignInPresenterImpl extends com.bravavia.task.presenter.TaskSignInPresenter {

    // true while no task sign-in switch request is in flight
    private boolean taskSignInSwitchReady = true;
    // true while no config value request is in flight
    private boolean userNoDevWatchFlagReady = true;

    @Override
    public void getAdPlatform(final String adType) {
        // The user id is turned into text with toString, so the default 0 is sent as "0"; the
        // other two values are cast to String.
        String userId      = CCSPUtil.get(mContext,"userId",0).toString();
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        addSubscribe(DataManager.instance().getAdPlatform(userId,accessToken,session_id,adType)
                .subscribeWith(new ObjectObserver("getAdPlatform",SplashAdsBean.class){

                    @Override
                    protected void onSuccess(Object o) {
                        // The cast relies on ObjectObserver having parsed the payload as the
                        // SplashAdsBean class passed to its constructor.
                        handleAdPlatform((SplashAdsBean)o);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if(mView != null){
                            Rlog.d("taskSignIn","onErrorCode："+errorMsg);
                            // Both the error-code and logout paths report failure with the
                            // requested adType, so the view can tell which ad type failed; the
                            // error text is only logged.
                            mView.getAdPlatformFail(adType);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if(mView != null){
                            Rlog.d("taskSignIn","onLoginOut："+msg);
                            mView.getAdPlatformFail(adType);
                        }
                    }

                    protected void handleAdPlatform(SplashAdsBean bean){
                        // Success also returns the requested adType with the bean, matching the
                        // failure calls, so each response can be tied to the adType that asked for
                        // it.
                        if(mView != null){
                            mView.getAdPlatformSuccess(adType,bean);
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject, boolean isFromCache) {
                        super.onSuccessJson(jsonObject, isFromCache);
                        Rlog.d("taskSignIn","getAdPlatform onSuccessJson："+jsonObject);
                    }
                }));
    }

    @Override
    public void requestSignInTask(final boolean isRefresh) {
        // A missing context drops the request with no callback to the view.
        if(null == mContext){
            return;
        }
        String sessionId   = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");

        Rlog.d("taskSignIn","getSignInTask");
        addSubscribe(DataManager.instance().getSigninTask(userId,accessToken,sessionId)
                .subscribeWith(new ObjectObserver("getSignInTask",SignInTaskBean.class){

                    // The parsed bean is passed on even if it is null; only a detached view stops
                    // the call, unlike handleGradeRemind below.
                    protected void handleSignInTask(SignInTaskBean bean) {
                        if(mView != null){
                            mView.getSignInTaskSuccess(bean);
                        }
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        handleSignInTask((SignInTaskBean)data);
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject, boolean isFromCache) {
                        super.onSuccessJson(jsonObject, isFromCache);
                        Rlog.d("taskSignIn","onSuccessJson："+jsonObject.toString());
                    }

                    // A logout on this request is ignored, so the view gets neither success nor
                    // failure.
                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Only server error codes reach getSignInTaskFail, and no message is
                        // passed with it.
                        Rlog.d("taskSignIn","     onErrorCode:"+errorMsg);
                        if(mView != null){
                            mView.getSignInTaskFail();
                        }
                    }
                }));
    }

    @Override
    public void submitSignIn(String taskCode, String videoTraceId, final int position) {
        if(null == mContext){
            return;
        }
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        // The two null arguments are passed as given; position travels through to the success
        // callback, where the view takes 1 as a sign-in with a video.
        addSubscribe(DataManager.instance().toCompleteTask(userId,accessToken,session_id,taskCode,videoTraceId,null,null,position)
                .subscribeWith(new ObjectObserver("toCompleteTask",SignInAwardBean.class){

                    @Override
                    protected void onSuccess(Object o) {
                        handleSignInAward((SignInAwardBean)o);
                    }

                    protected void handleSignInAward(SignInAwardBean bean){
                        if(mView != null){
                            mView.toCompleteTaskSuccess(bean,position);
                        }
                    }

                    // Logout and error codes both go to toCompleteTaskFail with their message
                    // text, so the view cannot tell them apart.
                    @Override
                    protected void onLoginOut(String msg) {
                        if(mView != null){
                            mView.toCompleteTaskFail(msg);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if(mView != null){
                            mView.toCompleteTaskFail(errorMsg);
                        }
                    }
                }));
    }

    @Override
    public void getUserLevelGrowthRecord(int curPage, int nPageCount) {
        if(null == mContext){
            return;
        }
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        addSubscribe(DataManager.instance().getUserLevelGrowthRecord(session_id,userId,curPage,nPageCount)
                .subscribeWith(new BaseJSONObserver("getUserLevelGrowthRecord") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if(mView != null){
                            mView.getUserLevelGrowthRecordSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        // Failures give only their message to the view, while error codes below
                        // pass the whole JSONObject.
                        if(mView != null){
                            mView.getUserLevelGrowthRecordFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject error) {
                        // The raw error JSON reaches the view unchanged, leaving it to read
                        // whatever fields it needs.
                        if(mView != null){
                            mView.getUserLevelGrowthRecordErrorCode(error);
                        }
                    }
                }));
    }

    @Override
    public void getUserLevelInfo() {
        if(null == mContext){
            return;
        }
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        // Like the growth record call, this sends only session id and user id and splits results
        // into success JSON, failure message and raw error object.
        addSubscribe(DataManager.instance().getUserLevelInfo(session_id,userId)
                .subscribeWith(new BaseJSONObserver("getUserLevelInfo") {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if(mView != null){
                            mView.getUserLevelInfoSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean error) {
                        if(mView != null){
                            mView.getUserLevelInfoFail(error.getErrorMsg());
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject error) {
                        if(mView != null){
                            mView.getUserLevelInfoErrorCode(error);
                        }
                    }
                }));
    }

    @Override
    public void checkGradeRemind() {
        if(null == mContext){
            return;
        }
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        addSubscribe(DataManager.instance().checkGradeRemind(userId,accessToken,session_id)
                .subscribeWith(new ObjectObserver("checkGradeRemind",CheckGradeRemindBean.class){
                    @Override
                    protected void onSuccess(Object o) {
                        handleGradeRemind((CheckGradeRemindBean)o);
                    }

                    protected void handleGradeRemind(CheckGradeRemindBean bean){
                        // A null bean is dropped as well as a detached view, so a success with no
                        // reminder body shows nothing.
                        if(mView != null && null != bean){
                            mView.checkGradeRemind(bean);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // An error code is treated as there being no grade reminder to show: it is
                        // only logged and the view is not called.
                        Rlog.d("TaskSignInActivity","无升级提醒");
                    }
                }));
    }

    @Override
    public void getTaskSignInSwitch() {
        // The session id is read with toString rather than a cast, so the stored value is sent as
        // its text whatever its type.
        String session_id  = CCSPUtil.get(mContext,"session_id","").toString();
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        // A switch request already in flight makes this call return silently; the flag is cleared
        // just before subscribing and restored in each of the observer's three exits: success,
        // logout and error code.
        if(!taskSignInSwitchReady){
            return;
        }
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        taskSignInSwitchReady = false;
        // The switch comes from the config value stored under config_task_limit_switch, with the
        // user id sent as a decimal string.
        addSubscribe(DataManager.instance().getConfigValue("config_task_limit_switch",String.valueOf(userId),session_id,accessToken)
                .subscribeWith(new ObjectObserver("getTaskSignInSwitch",ConfigValueBean.class){

                    @Override
                    protected void onSuccess(Object o) {
                        handleConfigValue((ConfigValueBean)o);
                    }

                    protected void handleConfigValue(ConfigValueBean bean){
                        // The flag is restored before the null check, so a null bean cannot leave
                        // later switch requests blocked.
                        taskSignInSwitchReady = true;
                        if(null == bean){
                            return;
                        }
                        try{
                            // Integer.valueOf parses the config text, e.g. "1" gives 1;
                            // non-numeric or null text throws NumberFormatException, which is only
                            // printed, so the view gets no switch callback and no toast.
                            int taskSignInSwitch = Integer.valueOf(bean.getConfigValue());
                            if(mView != null){
                                mView.getTaskSignInSwitchSuccess(taskSignInSwitch);
                            }
                        }catch (NumberFormatException e){
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        Rlog.d("getTaskSignInSwitch","Fail:"+msg);
                        // Logout and error codes show the same toast and re-enable the request,
                        // but the view itself is not called.
                        ToastHelper.show("人气太旺了，待会再来试试吧~");
                        taskSignInSwitchReady = true;
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        Rlog.d("getTaskSignInSwitch","Error:"+errorMsg);
                        ToastHelper.show("人气太旺了，待会再来试试吧~");
                        taskSignInSwitchReady = true;
                    }
                }));
    }

    @Override
    public void getVideoAdInfo(final String adType) {
        // The (int) cast unboxes the stored user id before it is turned back into a string for the
        // request.
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        addSubscribe(DataManager.instance().getAdVideoInfo(String.valueOf(userId),session_id,accessToken,adType)
                .subscribeWith(new ObjectObserver("getVideoAdInfo",AdVideoInfoBean.class){

                    @Override
                    protected void onSuccess(Object o) {
                        handleAdVideoInfo((AdVideoInfoBean)o);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Failure paths pass only adType to the view, not the error text.
                        if(mView != null){
                            mView.getVideoAdInfoFail(adType);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if(mView != null){
                            mView.getVideoAdInfoFail(adType);
                        }
                    }

                    protected void handleAdVideoInfo(AdVideoInfoBean bean){
                        if(mView != null){
                            mView.getVideoAdInfoSuccess(bean,adType);
                        }
                    }

                    // Forwards the JSON object given to this ObjectObserver hook, together with
                    // adType, to the view's interval handler.
                    @Override
                    protected void onAdVideoReceiveIntervalTime(JSONObject jsonObject) {
                        if(mView != null){
                            mView.adVideoReceiveIntervalTime(jsonObject,adType);
                        }
                    }
                }));
    }

    @Override
    public void receiveVideoReward(String videoTraceId) {
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        // The video trace id is passed as given, with no null or empty check, and the user id goes
        // as a decimal string.
        addSubscribe(DataManager.instance().receiveVideoReward(String.valueOf(userId),session_id,accessToken,videoTraceId)
                .subscribeWith(new ObjectObserver("receiveVideoReward",VideoRewardBean.class){

                    @Override
                    protected void onSuccess(Object o) {
                        handleVideoReward((VideoRewardBean)o);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Error codes and logouts both reach receiveVideoRewardFailed with their
                        // message text.
                        if(mView != null){
                            mView.receiveVideoRewardFailed(errorMsg);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        if(mView != null){
                            mView.receiveVideoRewardFailed(msg);
                        }
                    }

                    protected void handleVideoReward(VideoRewardBean bean){
                        if(mView != null){
                            mView.receiveVideoRewardSuccess(bean);
                        }
                    }
                }));
    }

    @Override
    public void signVideoAdFail() {
        // Credentials are read through SingletonHolder.APPLICATION instead of mContext, so this
        // request does not depend on the presenter's context field being set.
        String session_id  = (String) CCSPUtil.get(SingletonHolder.APPLICATION,"session_id","");
        int userId         = (int) CCSPUtil.get(SingletonHolder.APPLICATION,"userId",0);
        String accessToken = (String) CCSPUtil.get(SingletonHolder.APPLICATION,"access_token","");
        addSubscribe(DataManager.instance().signVideoAdFail(String.valueOf(userId),accessToken,session_id)
                .subscribeWith(new ObjectObserver("signVideoAdFail",JSONObject.class){

                    @Override
                    protected void onSuccess(Object o) {
                        // The parsed JSONObject is handed to handleSignVideoAdFail, but the view
                        // is only told that the call succeeded, without the data.
                        handleSignVideoAdFail((JSONObject)o);
                    }

                    protected void handleSignVideoAdFail(JSONObject object){
                        if(mView != null){
                            mView.signVideoAdFailSuccess();
                        }
                    }

                    // A logout is ignored, so the view gets neither signVideoAdFailSuccess nor
                    // signVideoAdFailFailed.
                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Only server error codes report signVideoAdFailFailed.
                        if(mView != null){
                            mView.signVideoAdFailFailed();
                        }
                    }
                }));
    }

    @Override
    public void getConfigValue(final String configKey) {
        // An empty or null key returns before the flag is touched, so it cannot block later
        // requests.
        if(TextUtils.isEmpty(configKey)){
            return;
        }
        // One flag covers every key: with a request for key "a" pending, a call for key "b" is
        // dropped without any callback. The switch request uses its own flag, so the two can
        // overlap.
        if(!userNoDevWatchFlagReady){
            return;
        }
        userNoDevWatchFlagReady = false;
        int userId = (int) CCSPUtil.get(mContext,"userId",0);
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        addSubscribe(DataManager.instance().getConfigValue(configKey,String.valueOf(userId),session_id,accessToken)
                .subscribeWith(new ObjectObserver("configValue",ConfigValueBean.class) {
                    @Override
                    protected void onSuccess(Object o) {
                        handleConfigValue((ConfigValueBean)o);
                    }

                    protected void handleConfigValue(ConfigValueBean configValueBean) {
                        // The flag is reset before the view call, and unlike the switch request a
                        // null bean still reaches the view along with its key.
                        userNoDevWatchFlagReady = true;
                        if (mView != null) {
                            mView.getUserNoDevWatchFlagSuccess(configKey,configValueBean);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {
                        userNoDevWatchFlagReady = true;
                        if(mView != null){
                            mView.getUserNoDevWatchFlagFail(configKey);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // Both failure paths reset the flag and report the same key to
                        // getUserNoDevWatchFlagFail, so the view can match the failure to its
                        // request.
                        userNoDevWatchFlagReady = true;
                        if(mView != null){
                            mView.getUserNoDevWatchFlagFail(configKey);
                        }
                    }
                }));
    }

    /**
     * Fetches the user info (red-bean balance); only success reaches the view, logout and errors
     * are silent.
     */
    @Override
    public void getUserInfo() {
        if(null == mContext){
            return;
        }
        String session_id  = (String) CCSPUtil.get(mContext,"session_id","");
        int userId         = (int) CCSPUtil.get(mContext,"userId",0);
        String accessToken = (String) CCSPUtil.get(mContext,"access_token","");
        addSubscribe(DataManager.instance().getUserInfo(userId,accessToken,session_id)
                .subscribeWith(new ObjectObserver("findUserInfo",UserInfo.class){

                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes ObjectObserver parsed the payload as UserInfo, the
                        // class passed to its constructor.
                        handleUserInfo((UserInfo)o);
                    }

                    protected void handleUserInfo(UserInfo userInfo){
                        if(mView != null){
                            mView.getUserInfoSuccess(userInfo);
                        }
                    }

                    @Override
                    protected void onLoginOut(String msg) {

                    }

                    // Error codes are swallowed like logouts, so the view's user info is only ever
                    // updated on success.
                    @Override
                    protected void onErrorCode(String errorMsg) {

                    }
                }));
    }
}
