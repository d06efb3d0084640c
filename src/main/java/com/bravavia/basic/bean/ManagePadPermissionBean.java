package com.bravavia.basic.bean;

/**
 * One cloud function of a pad and whether the user allows it (/hsz/config/get/cloudFuncPermSwitch):
 * funcName names the function, funcSwitch is 1 for on and 0 for off.
 */
public class ManagePadPermissionBean {
    private String funcName;
    /**
     * An int, not a boolean; it is compared with 1 and 0.
     */
    private int funcSwitch;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public int getFuncSwitch() {
        return funcSwitch;
    }

    public void setFuncSwitch(int funcSwitch) {
        this.funcSwitch = funcSwitch;
    }
}
