/*
 * Callbacks for a game search: success and error-code responses arrive as raw JSON, failures as a
 * message.
 */
package com.bravavia.game.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.game.presenter.SearchGamePresenter;

public interface SearchGameView extends IBaseView{
    void getSearchGameErrorCode(JSONObject value);
    void getSearchGameFail(String msg);
    void getSearchGameSuccess(JSONObject value);
}
