/*
 * Pairs a count with the list of ReceiveRedBean entries it refers to.
 */
package com.bravavia.basic.bean;

import java.util.List;

public class ReceiveRedBeanList {
    /**
     * 表示可领取红包个数
     */
    private int rbcCount;
    /**
     * waitReceives is null until set, and nothing keeps rbcCount equal to its size; each value is
     * written by its own setter.
     */
    private List<ReceiveRedBean> waitReceives;

    public int getRbcCount() {
        return rbcCount;
    }

    public void setRbcCount(int rbcCount) {
        this.rbcCount = rbcCount;
    }

    public List<ReceiveRedBean> getWaitReceives() {
        return waitReceives;
    }

    public void setWaitReceives(List<ReceiveRedBean> waitReceives) {
        this.waitReceives = waitReceives;
    }
}
