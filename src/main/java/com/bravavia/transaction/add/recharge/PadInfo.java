package com.bravavia.transaction.add.recharge;

/**
 * Holds one pad entry with a code, name, count and detail, all set only through the four-argument
 * constructor. The no-argument constructor leaves code at 0 and the other fields null.
 */
public class PadInfo {
    private int code;
    private String name;
    /**
     * Boxed, so getCount can return null.
     */
    private Integer count;
    private String detail;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getCount() {
        return count;
    }

    public PadInfo(int code, String name, Integer count, String detail) {
        super();
        this.code = code;
        this.name = name;
        this.count = count;
        this.detail = detail;
    }

    public PadInfo() {
        super();
    }
}
