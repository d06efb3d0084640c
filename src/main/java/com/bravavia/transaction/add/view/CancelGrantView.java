/*
 * View callbacks for cancelling a grant: success with the response JSON, a plain error message, or
 * a session or API failure as JSON.
 */
package com.bravavia.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.add.presenter.CancelGrantPresenter;

public interface CancelGrantView extends IBaseView {

    void onCancelSuccess(JSONObject jsonObject);

    void onCancelError(String message);

    void onSessionOrApiError(JSONObject jsonObject);
}
