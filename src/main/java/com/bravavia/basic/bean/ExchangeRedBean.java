/*
 * Pairs a day count with an rbcAmount as two mutable ints, set together by the constructor and
 * changed one at a time through setters.
 */
package com.bravavia.basic.bean;

public class ExchangeRedBean {
    private int days;
    private int rbcAmount;

    public ExchangeRedBean(int days, int rbcAmount) {
        this.days = days;
        this.rbcAmount = rbcAmount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getRbcAmount() {
        return rbcAmount;
    }

    public void setRbcAmount(int rbcAmount) {
        this.rbcAmount = rbcAmount;
    }
}
