package com.bravavia.transaction.add.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Callbacks of the free-pad application: the availability check, sending the voice code (with an
 * image code first), and the allocation of the pad.
 */
public interface AddNormalPadView extends IBaseView{

    /** The free-pad check answered: the account may apply (resultInfo tells the terms). */
    void showApplyResult(JSONObject result);

    void showErrorMessage(String errorMsg);

    /** The free-pad check refused (already applied, or the session ended). */
    void showAppliedState(JSONObject result);

    /** The voice code was sent; view is the button that asked for it (may be null). */
    void onSendCodeSuccess(JSONObject result, View view);

    void onSendCodeError(String resultInfo, View view);

    /** Sending the voice code was refused, e.g. a wrong image code. */
    void onImageCodeError(JSONObject result, View view);

    /** The free pad was allocated. */
    void onApplySuccess(JSONObject result);

    void onApplyError(String resultInfo, String messageInfo);

    void onApplyFailure(JSONObject resultJson);

    /** An image code must be entered before the voice code is sent. */
    void onImageCodeRequired(String bc);
}
