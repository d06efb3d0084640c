package com.bravavia.basic.bean;

/**
 * One server configuration entry (/hsz/config/get/configValue): configCode names the switch or
 * setting, configValue holds its value as text ("1"/"0" for switches, numbers as digits).
 */
public class ConfigValueBean {
    private String configCode;
    /**
     * This is kept as text whatever its kind. Boolean.parseBoolean("1") is false, so switches are
     * compared with "1".
     */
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
