package com.bravavia.task.bean;

/**
 * One line of the red-bean ledger (红豆记录): what happened, how many beans it added (positive) or
 * took (negative), and when, in epoch milliseconds.
 */
public class RedBeanEvent {

    private int id;
    private String type;
    private int amount;
    private long time;

    /**
     * Boxed id and amount let a missing value arrive as null, and both then become 0. type is kept
     * as given and may be null.
     */
    public RedBeanEvent(Integer id, String type, Integer amount, long time) {
        this.id = id == null ? 0 : id;
        this.type = type;
        this.amount = amount == null ? 0 : amount;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public long getTime() {
        return time;
    }
}
