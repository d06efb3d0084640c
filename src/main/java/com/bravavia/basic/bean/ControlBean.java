/*
 * Pairs a control code with its list of ControlInfoBean endpoints. CloudGameBean and DeviceBean
 * hold lists of these, so this class and ControlInfoBean must stay Serializable for those holders
 * to serialize.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;
import java.util.List;

public class ControlBean implements Serializable {

    /**
     * 控制码
     */
    private String controlCode;
    /**
     * 控制列表
     */
    private List<ControlInfoBean> controlInfoList;

    public String getControlCode() {
        return this.controlCode;
    }

    public void setControlCode(String controlCode) {
        this.controlCode = controlCode;
    }

    public List<ControlInfoBean> getControlInfoList() {
        return this.controlInfoList;
    }

    public void setControlInfoList(List<ControlInfoBean> controlInfoList) {
        this.controlInfoList = controlInfoList;
    }
}
