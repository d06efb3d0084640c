/*
 * Fragment presenter that supplies a new HomeBizModel through an overridable factory, and marks
 * the pad home as not visible in the global device state when its view is destroyed.
 */
package com.bravavia.device.biz.padhome;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.global.GlobalDeviceState;

public class HomePresenter extends BaseFragBizPresenter {
    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Called on each getBizModel call; subclasses can override it to supply another model.
     */
    protected HomeBizModel createBizModel() {
        return new HomeBizModel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalDeviceState.getInstance().setPadHomeVisible(false);
    }

    public void clearState(){

    }
}
