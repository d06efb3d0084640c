/*
 * Loads the signed-in user's profile, fetches area data and saves profile edits for the
 * personal-data fragment. Every method first returns if mContext is null. It then reads the stored
 * userId and session_id from preferences, issues one DataManager request and passes the observer
 * to addSubscribe. Replies arrive through BaseJSONObserver callbacks, and each callback that calls
 * mView checks it for null first, because mView is read only when the reply arrives. Error-code
 * replies from both loading and saving go to the view's handleSessionTimeout.
 */
package com.bravavia.user.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.user.UserJsonParser;
import com.bravavia.user.bean.UserDataBean;
import com.bravavia.user.view.impl.PersonalDataFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * mView is typed as PersonalDataFragment, so this presenter must only be attached to
 * that fragment.
 */
public class PersonalDataPresenterImpl extends com.bravavia.user.presenter.PersonalDataPresenter {

    @Override
    public void loadUserData() {
        // Without a context the preferences can't be read, so the call sends nothing and the view
        // gets no callback.
        if (mContext == null) {
            return;
        }
        // userId and session_id are read again on every call, with 0 and an empty string passed as
        // fallbacks. The casts assume the stored values are an Integer and a String.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        addSubscribe(DataManager.instance().getUserData(userId, session_id)
                .subscribeWith(new BaseJSONObserver("getUserData") {
                    @Override
                    public void onSuccess(JSONObject arg0) {
                        UserDataBean bean = UserJsonParser.parseUserData(arg0);
                        // After parsing, locationMd5 is set from the top-level md5 key of the raw
                        // reply, so any value the parser put there is replaced. fastjson's
                        // getString gives null when the key is absent.
                        bean.setLocationMd5(arg0.getString("md5"));
                        // mView is read when the reply arrives rather than when the request was
                        // sent, so it is checked again here.
                        if (mView != null) {
                            mView.onUserDataLoaded(bean);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {

                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            // The whole error JSON is handed over, and the view reads the code
                            // from it.
                            mView.handleSessionTimeout(object);
                        }
                    }

                }));
    }

    @Override
    public void getArea() {
        if (mContext == null) {
            return;
        }
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        // This only fetches area data, which the fragment uses to reload location choices; both
        // failure callbacks do nothing.
        addSubscribe(DataManager.instance().getArea(userId, session_id)
                .subscribeWith(new BaseJSONObserver("getArea") {
                    @Override
                    public void onSuccess(JSONObject arg0) {
                        if (mView != null) {
                            mView.reloadLocationData(arg0);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {

                    }

                    @Override
                    public void onErrorCode(JSONObject object) {

                    }

                }));
    }

    /**
     * Sends the edited fields as one save request; success is not reported, a network failure is
     * shown as a toast and an error code goes to the view's session-timeout handler.
     */
    @Override
    public void updateUserData(UserDataBean userDataBean) {
        if (mContext == null) {
            return;
        }
        String session_id = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        // Only these six bean fields are sent, along with the stored session and user id. Any
        // other change made on the bean is not saved by this call.
        String gender = userDataBean.getSex();
        String birthday = userDataBean.getBirthday();
        String area = userDataBean.getUserLocation();
        String job = userDataBean.getOccupation();
        String education = userDataBean.getQualification();
        String locationId = userDataBean.getLocationId();
        // The argument order differs from the other requests here: session_id comes before userId,
        // and locationId sits between area and job.
        addSubscribe(DataManager.instance().saveUserInfo(session_id, userId, gender, birthday, area, locationId, job, education)
                .subscribeWith(new BaseJSONObserver("saveUserInfo") {

                    @Override
                    public void onSuccess(JSONObject arg0) {
                    }

                    @Override
                    public void onFail(ErrorBean arg0) {
                        ToastHelper.show(arg0.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (mView != null) {
                            mView.handleSessionTimeout(object);
                        }
                    }
                }));
    }
}
