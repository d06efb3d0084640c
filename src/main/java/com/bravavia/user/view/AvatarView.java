package com.bravavia.user.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Description：<上传头像的界面> <br>
 */
public interface AvatarView extends IBaseView<AbsPresenter> {

    /** One tab's gift list arrived (index = tab). */
    void onGiftListLoaded(JSONObject data, int index);

    /**
     * Loading the tab at index failed, and error is the text to show.
     */
    void showLoadError(String error, int index);

    /**
     * The request for the tab at index failed, and the raw failure JSON is passed on.
     */
    void onRequestError(JSONObject requestFailedResult, int index);

    /** The gifts were marked as seen. */
    void onResultSuccess(JSONObject result);

    void handleUpdateCheck(JSONObject result);
}
