package com.bravavia.game.presenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.RxRefreshSubscribe;
import com.bravavia.game.presenter.SearchGamePresenter;

public class SearchPresenterImpl extends SearchGamePresenter {

    /**
     * The game center answers {"code":200,"data":{"game_list":[...]}}, which BaseJSONObserver
     * hands to onErrorCode; the page reads the list there (getSearchGameErrorCode).
     */
    @Override
    public void searchGame(XRefreshView xRefreshView, String keyword) {
        // The keyword is sent as given; empty or null keywords are not filtered here, and no
        // session is attached.
        addSubscribe(DataManager.instance().getSearchGame(keyword)
                .subscribeWith(new RxRefreshSubscribe<JSONObject>("getSearchGame", xRefreshView) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (mView != null) {
                            mView.getSearchGameSuccess(jsonObject);
                        }
                    }

                    @Override
                    public void onErrorCode(JSONObject jsonObject) {
                        // This is the usual path for a code-200 answer. The super call ends the
                        // refresh before the page reads the list from it.
                        super.onErrorCode(jsonObject);
                        if (mView != null) {
                            mView.getSearchGameErrorCode(jsonObject);
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        super.onFail();
                        if (mView != null) {
                            // A null ErrorBean becomes an empty message.
                            mView.getSearchGameFail(errorBean == null ? "" : errorBean.getErrorMsg());
                        }
                    }
                }));
    }
}
