/*
 * Carries a single int rate, rbcRate, as a Serializable bean whose value is 0 until set.
 */
package com.bravavia.basic.bean;

import java.io.Serializable;

public class RbcRateBean implements Serializable {
    private int rbcRate;

    public int getRbcRate() {
        return rbcRate;
    }

    public void setRbcRate(int rbcRate) {
        this.rbcRate = rbcRate;
    }
}
