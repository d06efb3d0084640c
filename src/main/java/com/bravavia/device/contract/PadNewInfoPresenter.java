package com.bravavia.device.contract;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.device.activity.PadNewInfoActivity;

/**
 * Presenter contract bound to PadNewInfoActivity through AbsPresenter.
 */
public abstract class PadNewInfoPresenter extends AbsPresenter<PadNewInfoActivity> {
    /**
     * 获取deviceInfo
     */
    public abstract void getDeviceInfo2(String padCode);

    /**
     * Implemented by PadNewInfoPresenterImpl, which sends the current session id and user id ahead
     * of these arguments.
     */
    public abstract void renewPadInfo2(String padCode, String isReboot, String imei,
                                       String androidId,
                                       String wifiMac, String serial, String phoneModel);
}
