package com.bravavia.transaction.add.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Callbacks of the trial game-pad application: the game list, the availability check, sending the
 * voice code (with an image code first), and the allocation of the pad.
 */
public interface ApplyTryPlayPadView extends IBaseView {

    /** The games a trial pad can be applied for. */
    void showGameListResult(JSONObject result);

    void showErrorMessage(String errorMsg);

    /** No game list (an error code in place of the list). */
    void handleEmptyResult(JSONObject response);

    /** The trial-pad check answered: the account may apply. */
    void showApplyResult(JSONObject result);

    /** The trial-pad check refused (already applied, or the session ended). */
    void showApplyFailure(JSONObject result);

    void showSendError(String resultInfo);

    /** The voice code was sent; view is the button that asked for it (may be null). */
    void onSendCodeSuccess(JSONObject result, View view);

    void onSendCodeError(String resultInfo, View view);

    /** Sending the voice code was refused, e.g. a wrong image code. */
    void onImageCodeError(JSONObject result, View view);

    /** The trial pad was allocated. */
    void onApplySuccess(JSONObject result, View view);

    void onApplyError(String messageInfo, View view, String detailedError);

    void onApplyFailure(JSONObject resultJson, View view);

    /** An image code must be entered before the voice code is sent. */
    void onImageCodeRequired(String appID);
}
