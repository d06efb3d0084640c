package com.bravavia.transaction.bean;

/**
 * One change of a balance (wallet record list, also the type constant of red-coin records):
 * recordType with its display text, the amount in fen (null when the server leaves it out) and
 * the time as the server formats it. Types 1, 2 and 7 are income (shown with "+"), the others
 * spending.
 */
public class TransactionRecordBean {

    /** 充值 */
    public static final String TYPE_1 = "1";
    /** 退款 */
    public static final String TYPE_2 = "2";
    /** 奖励 */
    public static final String TYPE_7 = "7";

    /**
     * Compared with the TYPE_ constants, which are strings, so use equals.
     */
    private String recordType;
    private String recordTypeStr;
    /**
     * Boxed so that a missing amount stays null here. getChangeAmount turns it into 0.
     */
    private Integer changeAmount;
    private String createTime;

    public TransactionRecordBean(String recordType, String recordTypeStr, Integer changeAmount, String createTime) {
        this.recordType = recordType;
        this.recordTypeStr = recordTypeStr;
        this.changeAmount = changeAmount;
        this.createTime = createTime;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    /** 0 when the server sent no amount. */
    public int getChangeAmount() {
        return changeAmount == null ? 0 : changeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
