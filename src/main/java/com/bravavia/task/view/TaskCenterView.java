package com.bravavia.task.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * The red-bean ranking pages: results of this week's and last week's ranking requests, each with
 * the tab position it was asked for.
 */
public interface TaskCenterView extends IBaseView<AbsPresenter> {

    void getRankSuccess(JSONObject result, int position);

    void getRankFail(String responseStr, int position);

    void getRankErrorCode(JSONObject result, int position);

    void getLastWeekRankSuccess(JSONObject result, int position);

    void getLastWeekRankFail(String responseStr, int position);

    void getLastWeekRankErrorCode(JSONObject result, int position);
}
