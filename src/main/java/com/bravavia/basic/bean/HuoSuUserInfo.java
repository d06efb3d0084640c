package com.bravavia.basic.bean;

/**
 * The user's account on the partner ("火速") platform: memId is its member id (0 = no account)
 * and remain the balance left there, null when the server sent none.
 */
public class HuoSuUserInfo {
    private int memId;
    /**
     * Boxed, so a missing balance (null) differs from 0.0. Unboxing null throws
     * NullPointerException.
     */
    private Double remain;

    public int getMemId() {
        return memId;
    }

    public void setMemId(int memId) {
        this.memId = memId;
    }

    public Double getRemain() {
        return remain;
    }

    public void setRemain(Double remain) {
        this.remain = remain;
    }
}
