/*
 * Holds one gift record as strings: name, code, type, start and end times, use and expiry flags, a
 * condition, a coupon amount and a coupon type. The giftType field is meant to hold one of the
 * three string constants declared at the top, but neither the constructor nor setGiftType checks
 * this.
 */
package com.bravavia.user.bean;

public class GiftBean {

    /**
     * 兑礼码
     */
    public static final String GAME_GIFT_CODE = "0";
    /**
     * 激活码
     */
    public static final String ACTIVATION_CODE = "1";

    /**
     * 优惠券
     */
    public static final String COUPONS = "2";


    /**
     * 礼品名称
     */
    private String giftName;

    /**
     * 兑换码
     */
    private String giftCode;

    /**
     * 0:兑换码；1：激活码；2：优惠券
     */
    private String giftType;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 使用标志
     */
    private String useFlag;

    /**
     * The condition string is stored and returned exactly as given; nothing here interprets it.
     */
    private String giftCondition;

    /**
     * 过期标志
     */
    private String expiredFlag;
    /**
     * 优惠券面值
     */
    private String giftMoney;

    /**
     * 优惠券类型
     */
    private String couponType;




    /**
     * Parameter order differs from field order: giftMoney is the eighth argument and expiredFlag
     * the ninth. Both are strings, so callers who pass them in field order swap the two values
     * without any error.
     */
    public GiftBean(String giftName, String giftCode, String giftType, String endTime, String startTime, String useFlag, String giftCondition, String giftMoney, String expiredFlag, String couponType) {
        this.giftName = giftName;
        this.giftCode = giftCode;
        this.giftType = giftType;
        this.endTime = endTime;
        this.startTime = startTime;
        this.useFlag = useFlag;
        this.giftCondition = giftCondition;
        this.expiredFlag = expiredFlag;
        this.giftMoney = giftMoney;
        this.couponType = couponType;
    }



    public String getExpiredFlag() {
        return expiredFlag;
    }

    public void setExpiredFlag(String expiredFlag) {
        this.expiredFlag = expiredFlag;
    }

    public String getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(String giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getGiftCondition() {
        return giftCondition;
    }

    public void setGiftCondition(String giftCondition) {
        this.giftCondition = giftCondition;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    /**
     * The type codes are strings such as "1", so compare the result with the constants using
     * equals rather than ==.
     */
    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUseFlag() {
        return useFlag;
    }

    public void setUseFlag(String useFlag) {
        this.useFlag = useFlag;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }
}
