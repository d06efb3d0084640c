/*
 * Describes one entry of the waitReceives list in ReceiveRedBeanList: a count, a record id, a time
 * value and a reasons text, with plain accessors.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class ReceiveRedBean implements Serializable {
    private int rbcNum;

    private String recordId;

    /**
     * giveTime is a long that defaults to 0; this class fixes neither its unit nor its epoch.
     */
    private long giveTime;

    private String reasons;

    public int getRbcNum() {
        return rbcNum;
    }

    public void setRbcNum(int rbcNum) {
        this.rbcNum = rbcNum;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(long giveTime) {
        this.giveTime = giveTime;
    }

    public String getReasons() {
        return reasons;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }
}
