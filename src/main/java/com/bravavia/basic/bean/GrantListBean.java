/*
 * Describes one item of a grant list: remaining-time and recovery counters as boxed numbers, the
 * pad code and name, a recovery status and a nested GrantBean. The only constructor takes every
 * field, so each instance starts with exactly what the caller passes, nulls included. Java
 * serialization can include the nested bean because GrantBean is Serializable too.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class GrantListBean implements Serializable{
    /**
     * Boxed Long and Integer fields can hold null, and the getters return them unchanged, so
     * unboxing one into long or int throws NullPointerException when no value was supplied.
     */
    private Long expireTime;
    private Integer leftRecoveryDays;
    private Integer leftOnlineTime;
    private Integer leftControlTime;
    /**
     * leftTimeInHour and leftTimeInMinute are separate fields with nothing deriving one from the
     * other; for example, setting hours to 2 leaves minutes untouched.
     */
    private Integer leftTimeInHour;
    private Integer leftTimeInMinute;
    private String padCode;
    private String padName;
    private String recoveryStatus;//恢复状态
    /**
     * The constructor and setter keep the given GrantBean reference without copying it, so a
     * change made through getGrantBean().setmGrantStatus(...) is seen by every holder of that
     * reference.
     */
    private GrantBean grantBean;//授权信息

    public GrantListBean(Long expireTime,
                         Integer leftRecoveryDays,
                         Integer leftOnlineTime,
                         Integer leftControlTime,
                         Integer leftTimeInHour,
                         Integer leftTimeInMinute,
                         String padCode,
                         String padName,
                         String recoveryStatus,
                         GrantBean grantBean) {
        this.expireTime = expireTime;
        this.leftRecoveryDays = leftRecoveryDays;
        this.leftOnlineTime = leftOnlineTime;
        this.leftControlTime = leftControlTime;
        this.leftTimeInHour = leftTimeInHour;
        this.leftTimeInMinute = leftTimeInMinute;
        this.padCode = padCode;
        this.padName = padName;
        this.recoveryStatus = recoveryStatus;
        this.grantBean = grantBean;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getLeftRecoveryDays() {
        return leftRecoveryDays;
    }

    public void setLeftRecoveryDays(Integer leftRecoveryDays) {
        this.leftRecoveryDays = leftRecoveryDays;
    }

    public Integer getLeftOnlineTime() {
        return leftOnlineTime;
    }

    public void setLeftOnlineTime(Integer leftOnlineTime) {
        this.leftOnlineTime = leftOnlineTime;
    }

    public Integer getLeftControlTime() {
        return leftControlTime;
    }

    public void setLeftControlTime(Integer leftControlTime) {
        this.leftControlTime = leftControlTime;
    }

    public Integer getLeftTimeInHour() {
        return leftTimeInHour;
    }

    public void setLeftTimeInHour(Integer leftTimeInHour) {
        this.leftTimeInHour = leftTimeInHour;
    }

    public Integer getLeftTimeInMinute() {
        return leftTimeInMinute;
    }

    public void setLeftTimeInMinute(Integer leftTimeInMinute) {
        this.leftTimeInMinute = leftTimeInMinute;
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

    public String getRecoveryStatus() {
        return recoveryStatus;
    }

    public void setRecoveryStatus(String recoveryStatus) {
        this.recoveryStatus = recoveryStatus;
    }

    public GrantBean getGrantBean() {
        return grantBean;
    }

    public void setGrantBean(GrantBean grantBean) {
        this.grantBean = grantBean;
    }
}
