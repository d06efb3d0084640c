/*
 * Holds one red-coin trade record as plain mutable data: a string trade type, an int change
 * amount, and long trade time and ptbCnt values, each read and written through its own getter and
 * setter.
 */
package com.bravavia.transaction.bean;

public class RedCoinRecordBean {
    private String tradeType;
    private int changeAmount;
    private long tradeTime;
    private long ptbCnt;

    /**
     * Not final, so any code can reassign this shared value and change what every reader sees.
     */
    public static String TYPE_1="1";

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public int getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(int changeAmount) {
        this.changeAmount = changeAmount;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public long getPtbCnt() {
        return ptbCnt;
    }

    public void setPtbCnt(long ptbCnt) {
        this.ptbCnt = ptbCnt;
    }
}
