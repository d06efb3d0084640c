/*
 * Callbacks through which game detail results reach the screen. Detail loading, download URL
 * lookup, task receipt, task award claiming and task detail loading each report success or
 * failure. Detail loading also passes error-code responses as raw JSON.
 */
package com.bravavia.game.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.BaseResult;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.game.presenter.GameDetailPresenter;
import com.bravavia.game.bean.DownLoadUrlBean;
import com.bravavia.game.bean.WelFareBean;

public interface GameDetailView extends IBaseView{
    void getGameDetailErrorCode(JSONObject value);
    void getGameDetailFail(String msg);
    void getGameDetailSuccess(JSONObject value);
    void getDownLoadUrlFail(String msg);
    void getDownLoadUrlSuccess(DownLoadUrlBean downLoadUrlBean);
    void receiveTaskAwardSuccess(JSONObject json);
    void receiveTaskAwardFail(String msg);
    void receiveTaskSuccess();
    void receiveTaskFail(String msg);
    void getTaskDetailFail(String msg);
    void getTaskDetailSuccess(BaseResult<WelFareBean> bean);
}
