/*
 * Holds one pad's switch state as a plain mutable bean. Each field has a getter and a setter that
 * store or return the value unchanged, with no validation, copying or defaults. The String fields
 * stay null and the two int ids stay 0 until they are set.
 */
package com.bravavia.common.bean;

public class DeviceSwitchStatusBean {
    private String padCode;
    private String padGrade;
    /**
     * Kept separately from switchStatus; nothing here links the two values or checks them against
     * each other.
     */
    private String parentSwitchStatus;
    private String padName;
    /**
     * Declared as int, so an id that was never set reads as 0, not null.
     */
    private int userPadId;
    private String padType;
    private String switchStatus;
    /**
     * Stored independently of userPadId; the bean does not relate the two ids.
     */
    private int padId;

    public int getUserPadId() {
        return userPadId;
    }

    public void setUserPadId(int userPadId) {
        this.userPadId = userPadId;
    }

    public int getPadId() {
        return padId;
    }

    public void setPadId(int padId) {
        this.padId = padId;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }


    public String getParentSwitchStatus() {
        return parentSwitchStatus;
    }

    public void setParentSwitchStatus(String parentSwitchStatus) {
        this.parentSwitchStatus = parentSwitchStatus;
    }

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }


    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }
}
