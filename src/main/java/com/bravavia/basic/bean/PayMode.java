/*
 * Describes one payment option: its code, type and names, description, image, tips, whether it is
 * the default, its auto-renewal settings, a balance and a list position. Each setter stores its
 * argument unchanged and no method computes anything, so any consistency between fields rests on
 * whoever fills the object.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class PayMode implements Serializable {
    /**
     * Fixed mode code strings; matching payModeCode against them needs equals, since == on Strings
     * compares references.
     */
    public static final String MODE_CODE_WX = "TENPAY";
    public static final String MODE_CODE_WALLET = "RF_WALLET";
    public static final String MODE_CODE_ALI = "ALIPAY";
    public static final String MODE_CODE_BAIDU = "BAIDU_PAY";
    public static final String MODE_CODE_UNIONPAY = "UNIONPAY_PAY";
    /**
     * isDefault is a String, not a boolean, so it can be null and must be compared with equals.
     */
    private String isDefault;
    private String payModeCode;
    private String payType;
    private String payTypeName;
    private String payModeName;
    private String payModeDesc;
    private String payModePhoto;
    private String tips;
    /**
     * autoRenewal (an int) and autoRenewalSelected (a boolean) are separate fields; changing one
     * never changes the other, and the boolean starts as false.
     */
    private int autoRenewal;
    private boolean autoRenewalSelected;
    private int balance;//余额
    /**
     * position is a plain int that defaults to 0, so an object that never had it set reports
     * position 0.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getPayModeCode() {
        return payModeCode;
    }

    public void setPayModeCode(String payModeCode) {
        this.payModeCode = payModeCode;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public void setPayModeName(String payModeName) {
        this.payModeName = payModeName;
    }

    public String getPayModeDesc() {
        return payModeDesc;
    }

    public void setPayModeDesc(String payModeDesc) {
        this.payModeDesc = payModeDesc;
    }

    public String getPayModePhoto() {
        return payModePhoto;
    }

    public void setPayModePhoto(String payModePhoto) {
        this.payModePhoto = payModePhoto;
    }

    public int getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public boolean isAutoRenewalSelected() {
        return autoRenewalSelected;
    }

    public void setAutoRenewalSelected(boolean autoRenewalSelected) {
        this.autoRenewalSelected = autoRenewalSelected;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }



    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
