/*
 * Carries a single int rbcCount, which is 0 until set.
 */
package com.bravavia.basic.bean;

public class VideoRewardBean {
    private int rbcCount;

    public int getRbcCount() {
        return rbcCount;
    }

    public void setRbcCount(int rbcCount) {
        this.rbcCount = rbcCount;
    }
}
