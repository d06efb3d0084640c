/*
 * View callbacks for device work with an activation code: loading, resolving to a DeviceBean,
 * binding, updating and removing a device. Each success carries the response JSON, except
 * resolution, and each failure carries a message.
 */
package com.bravavia.transaction.add.view;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.transaction.add.presenter.ActivationCodePresenter;

public interface ActivationCodeView extends IBaseView {

    void onDeviceLoaded( JSONObject jsonObject);

    void onDeviceResolved(DeviceBean device);

    void onDeviceError(String message);

    void onDeviceBound( JSONObject jsonObject);

    void onDeviceBindError(String message);

    void onDeviceUpdated( JSONObject jsonObject);

    void onDeviceUpdateError(String message);

    void onDeviceRemoved( JSONObject jsonObject);

    void onDeviceRemoveError(String message);

}
