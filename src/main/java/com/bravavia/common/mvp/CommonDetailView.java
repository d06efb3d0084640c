package com.bravavia.common.mvp;

import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View type of detail screens: the pad list to show, and the result of switching a permission.
 */
public interface CommonDetailView extends IBaseView {
    void setDeviceList(DeviceBean deviceBean);

    void closeOrOpenSuccess(String data);
}
