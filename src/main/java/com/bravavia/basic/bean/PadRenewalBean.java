/*
 * Holds the code, name, grade and expiry time of one pad, all set together through the only
 * constructor, so each instance needs all four values up front. Unlike PadBean, it does not
 * implement Serializable.
 */
package com.bravavia.basic.bean;

public class PadRenewalBean {
    private String padCode;
    private String padName;
    private String padGrade;
    /**
     * A long, like PadBean's expireTime, so a value read from a PadBean can be passed in without
     * narrowing.
     */
    private long expireTime;

    public PadRenewalBean(String padCode, String padName, String padGrade, long expireTime) {
        this.padCode = padCode;
        this.padName = padName;
        this.padGrade = padGrade;
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }
}
