/*
 * Fetches three ad-related config codes for a logged-in user through ConfigModel and stores each
 * returned value as an integer via CCSPUtil. fetchConfigCodes starts the request, and the model
 * calls saveConfigValues back on success.
 */
package com.bravavia.app.biz.presenter.config;

import com.bravavia.basic.bean.ConfigCodeBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;

import java.util.List;

public class ConfigPresenter extends BaseActBizPresenter {
    protected ConfigModel createModel() {
        return new ConfigModel();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseActBizModel getBizModel() {
        return createModel();
    }

    public void fetchConfigCodes(){
        // This is true when the user is not logged in, so only logged-in users fetch these codes.
        boolean isRedDotZero = DataManager.instance().getSpFetcher().isUserNotLogin();
        if (!isRedDotZero) {
            String configCodes = "config_pad_ad_count,config_pad_ad_interval_time,config_ad_fll_user_interval_time";
            ((ConfigModel) mModel).loadConfigCodes(configCodes);
        }
    }

    void saveConfigValues(List<ConfigCodeBean> configCodeBeans){
        if (configCodeBeans == null || configCodeBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < configCodeBeans.size(); i++) {
            ConfigCodeBean clickRecord = configCodeBeans.get(i);
            String key = clickRecord.getConfigCode();
            // Each value must parse as an integer. For example, code config_pad_ad_count with
            // value "3" is stored under key config_pad_ad_count_configValue as 3.
            CCSPUtil.put(mHostActivity, key + "_configValue", Integer.parseInt(clickRecord.getConfigValue().toString()));
        }
    }
}
