/*
 * Requests the values for a comma-separated list of config codes through DataManager. When the
 * request succeeds and the presenter's host is still alive, the returned beans go to
 * ConfigPresenter.saveConfigValues for storage. Error-code and logout responses do nothing.
 */
package com.bravavia.app.biz.presenter.config;

import com.bravavia.basic.bean.ConfigCodeBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;

import java.util.List;

public class ConfigModel extends BaseActBizModel<ConfigPresenter> {

    public void loadConfigCodes(String configCodes){
        addSubscribe(DataManager.instance().getConfigCodes(configCodes)
                .subscribeWith(new ListObserver<ConfigCodeBean>("selectByConfigCodes", ConfigCodeBean.class) {
            @Override
            protected void onSuccess(List<ConfigCodeBean> configCodeBeans) {
                // The response arrives asynchronously and may come after the host is gone, so the
                // presenter is checked before it is used.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.saveConfigValues(configCodeBeans);
                }
            }

            @Override
            protected void onErrorCode(String jsonText) {
            }

            @Override
            protected void onLoginOut(String msg) {
            }
        }));
    }

}
