package com.bravavia.basic.bean;

/**
 * One entry of the configuration-code list (/hsz/config/get/selectByConfigCodes): configCode names the switch or
 * setting, configValue holds its value as text ("1"/"0" for switches, numbers as digits).
 */
public class ConfigCodeBean {
    private String configCode;
    private String configValue;

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
