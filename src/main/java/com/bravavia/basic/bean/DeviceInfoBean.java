/*
 * Holds device identifiers and phone make details as a Serializable value object filled through
 * setters. For the identifier fields, the getters swap in a placeholder when the value is null or
 * empty, while the stored field keeps whatever was set.
 */
package com.bravavia.basic.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {
    private String imei;//imei码
    private String androidId;//android id
    private String wifiMac;//mac地址
    private String serial;//序列号
    private String brandName;//手机品牌
    private String modelName;//手机型号
    private String manufacturerName;//手机制造商

    public String getImei() {
        // TextUtils.isEmpty is true for both null and "", so setImei(null) and setImei("") both
        // make this return "---"; androidId, wifiMac and serial follow the same rule.
        if (TextUtils.isEmpty(imei)) {
            return "---";
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            return "---";
        }
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getWifiMac() {
        if (TextUtils.isEmpty(wifiMac)) {
            return "---";
        }
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getSerial() {
        if (TextUtils.isEmpty(serial)) {
            return "---";
        }
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getBrandName() {
        // Brand and model fall back to an empty string rather than "---".
        if (TextUtils.isEmpty(brandName)) {
            return "";
        }
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        if (TextUtils.isEmpty(modelName)) {
            return "";
        }
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getManufacturerName() {
        // Unlike the other getters, this one applies no fallback, so it can return null.
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }
}
