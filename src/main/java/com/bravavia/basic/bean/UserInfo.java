/*
 * Holds one user's profile, score, balance and rate figures plus a result code and message, as a
 * Serializable bean. Besides plain accessors, getExchangeRate picks vipRate or gvipRate according
 * to a category string.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {


    private String nickName;
    private String imageUrl;
    private String userEmail;

    /**
     * All counts and rates are primitive ints that read 0 when never set.
     */
    private int externalUserId;
    private int currentScoreAmount;
    private int nextScoreAmount;
    private int scoreGrade;
    private int rbcAmount;
    private int vipRate;
    /**
     * gvipRate has no getter or setter of its own; among the shown methods, only getExchangeRate
     * reads it.
     */
    private int gvipRate;
    /**
     * freeRate is not one of the values getExchangeRate can return.
     */
    private int freeRate;
    private int scoreAmount;
    private String walletAccount;

    /**
     * resultCode and resultInfo sit alongside the profile fields and are set independently of
     * them.
     */
    private int resultCode;
    private String resultInfo;

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getExternalUserId() {
        return externalUserId;
    }

    public void setExternalUserId(int externalUserId) {
        this.externalUserId = externalUserId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public int getCurrentScoreAmount() {
        return currentScoreAmount;
    }

    public void setCurrentScoreAmount(int currentScoreAmount) {
        this.currentScoreAmount = currentScoreAmount;
    }

    public int getNextScoreAmount() {
        return nextScoreAmount;
    }

    public void setNextScoreAmount(int nextScoreAmount) {
        this.nextScoreAmount = nextScoreAmount;
    }

    // 按设备类别取汇率
    public int getExchangeRate(String category) {
        // A switch on a String compares with equals, and a null category throws
        // NullPointerException before any case is tried. For example, "1" returns vipRate and "5"
        // returns gvipRate. Any other value, such as "2", reaches the default branch and throws
        // IllegalStateException, so callers must pass only these two codes.
        switch (category) {
            case "1":
                return vipRate;
            case "5":
                return gvipRate;
            default:
                throw new IllegalStateException("pad category in illegal state");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRbcAmount() {
        return rbcAmount;
    }

    public void setRbcAmount(int rbcAmount) {
        this.rbcAmount = rbcAmount;
    }

    public int getVipRate() {
        return vipRate;
    }

    /**
     * Changing vipRate also changes what getExchangeRate returns for category "1".
     */
    public void setVipRate(int vipRate) {
        this.vipRate = vipRate;
    }

    public int getFreeRate() {
        return freeRate;
    }

    public void setFreeRate(int freeRate) {
        this.freeRate = freeRate;
    }

    public int getScoreAmount() {
        return scoreAmount;
    }

    public void setScoreAmount(int scoreAmount) {
        this.scoreAmount = scoreAmount;
    }

    public int getScoreGrade() {
        return scoreGrade;
    }

    public void setScoreGrade(int scoreGrade) {
        this.scoreGrade = scoreGrade;
    }

    public String getWalletAccount() {
        return walletAccount;
    }

    public void setWalletAccount(String walletAccount) {
        this.walletAccount = walletAccount;
    }
}
