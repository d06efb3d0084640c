/*
 * Carries three values named for applyTaste: an info string and two int flags. It has getters and
 * setters only, with no checks, so unset ints read 0 and the string reads null.
 */
package com.bravavia.basic.bean;

public class BindTasteBean {
    private String applyTasteInfo;
    private int applyTasteStatus;
    private int isApplyTaste;

    public String getApplyTasteInfo() {
        return applyTasteInfo;
    }

    public void setApplyTasteInfo(String applyTasteInfo) {
        this.applyTasteInfo = applyTasteInfo;
    }

    public int getApplyTasteStatus() {
        return applyTasteStatus;
    }

    public void setApplyTasteStatus(int applyTasteStatus) {
        this.applyTasteStatus = applyTasteStatus;
    }

    public int getIsApplyTaste() {
        return isApplyTaste;
    }

    public void setIsApplyTaste(int isApplyTaste) {
        this.isApplyTaste = isApplyTaste;
    }
}
