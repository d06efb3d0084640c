package com.bravavia.basic.bean;

/**
 * One entry of the configuration-code list (/hsz/config/get/selectByConfigCodes): the same
 * configCode / configValue pair as a single configuration entry ({@link ConfigValueBean}).
 */
public class ConfigCodeBean extends ConfigValueBean {
}
