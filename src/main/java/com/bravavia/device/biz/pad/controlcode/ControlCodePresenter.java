/*
 * Thin presenter over ControlCodeModel. It forwards load requests to the model, writes the loaded
 * list into GlobalDeviceState, and resets that list to null when the view is destroyed.
 */
package com.bravavia.device.biz.pad.controlcode;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.global.GlobalDeviceState;

import java.util.List;

/**
 * @description : 获取跳转小程序列表
 */
public class ControlCodePresenter extends BaseFragBizPresenter {

    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    /**
     * The cast in loadControlCodes requires any override to still return a ControlCodeModel.
     */
    protected ControlCodeModel createModel() {
        return new ControlCodeModel();
    }


    public void loadControlCodes(){
        ((ControlCodeModel)mModel).loadControlCodes();
    }

    public void setControlCodes(List<String> controlCodes) {
        GlobalDeviceState.getInstance().setControlCodeList(controlCodes);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared list so it does not outlive this view.
        GlobalDeviceState.getInstance().setControlCodeList(null);
    }
}
