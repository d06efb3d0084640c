/*
 * Holds one tariff or goods offer for display as a mutable value object, set in full by an
 * eighteen-argument constructor and changed later through per-field setters. Price appears in
 * several unlinked forms: a display string, a float price, an Integer original price, a double
 * original price, plus month-fee and activity-price strings. Nothing keeps these consistent when
 * one of them is updated.
 */
package com.bravavia.transaction.bean;

public class TariffPackageInfo {
    private int mGoodsId;
    private String mGoodsName;
    private String mGoodsPriceShow;
    /**
     * A float holds a binary approximation, so a price like 9.9 is stored as about 9.8999996; it
     * needs rounding before display or exact comparison.
     */
    private float mGoodsPrice;
    private String mGoodsDesc;
    private Integer mRbcAmount;
    private Integer mOriginalGoodsPrice;
    private String mActivityImg;
    private String goodsType;
    private String goodsDetail;
    private String goodsOriginalMonthFee;
    private String goodsMonthFee;
    private String activityPriceShow;
    private String padTime;
    private String onlineTime;
    private double goodOriginalPrice;
    private String goodIcon;
    private String goodRecommend;

    /**
     * Argument order differs from field order: originalGoodsPrice comes before mGoodsDesc and
     * rbcAmount after it, so positional calls must follow this signature, not the field list.
     */
    public TariffPackageInfo(int goodsId, String mGoodsName, String mGoodsPriceShow, float mGoodsPrice, int originalGoodsPrice, String mGoodsDesc, int rbcAmount, String mActivityImg,
                             String goodsType,String goodsDetail, String goodsOriginalMonthFee, String goodsMonthFee,String activityPriceShow, String padTime, String onlineTime, double goodOriginalPrice,
                             String goodIcon, String goodRecommend) {
        mGoodsId = goodsId;
        this.mGoodsName = mGoodsName;
        this.mGoodsPriceShow = mGoodsPriceShow;
        this.mGoodsPrice = mGoodsPrice;
        // The int argument is autoboxed into the Integer field, so right after construction
        // mOriginalGoodsPrice and mRbcAmount are never null; only their setters can make them
        // null.
        this.mOriginalGoodsPrice = originalGoodsPrice;
        this.mGoodsDesc = mGoodsDesc;
        this.mRbcAmount = rbcAmount;
        this.mActivityImg = mActivityImg;

        // The remaining ten arguments are copied as given, with no null or format check, so empty
        // or null strings pass through to readers unchanged.
        this.goodsType=goodsType;
        this.goodsDetail=goodsDetail;
        this.goodsOriginalMonthFee=goodsOriginalMonthFee;
        this.goodsMonthFee=goodsMonthFee;
        this.activityPriceShow = activityPriceShow;
        this.padTime=padTime;
        this.onlineTime=onlineTime;
        // goodOriginalPrice is a double kept apart from the Integer mOriginalGoodsPrice; the two
        // can differ, since the constructor takes each one independently.
        this.goodOriginalPrice=goodOriginalPrice;
        this.goodIcon=goodIcon;
        this.goodRecommend=goodRecommend;

    }

    public String getmGoodsName() {
        return mGoodsName;
    }

    public void setmGoodsName(String mGoodsName) {
        this.mGoodsName = mGoodsName;
    }

    public String getmGoodsPriceShow() {
        return mGoodsPriceShow;
    }

    public void setmGoodsPriceShow(String mGoodsPriceShow) {
        this.mGoodsPriceShow = mGoodsPriceShow;
    }

    public String getmGoodsDesc() {
        return mGoodsDesc;
    }

    public void setmGoodsDesc(String mGoodsDesc) {
        this.mGoodsDesc = mGoodsDesc;
    }

    /**
     * May return null after setmRbcAmount(null); unboxing that result into an int throws
     * NullPointerException.
     */
    public Integer getmRbcAmount() {
        return mRbcAmount;
    }

    public void setmRbcAmount(Integer mRbcAmount) {
        this.mRbcAmount = mRbcAmount;
    }

    public Integer getmOriginalGoodsPrice() {
        return mOriginalGoodsPrice;
    }

    /**
     * Accepts null, unlike the int constructor argument that first filled this field.
     */
    public void setmOriginalGoodsPrice(Integer mOriginalGoodsPrice) {
        this.mOriginalGoodsPrice = mOriginalGoodsPrice;
    }

    public String getmActivityImg() {
        return mActivityImg;
    }

    public void setmActivityImg(String mActivityImg) {
        this.mActivityImg = mActivityImg;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsOriginalMonthFee() {
        return goodsOriginalMonthFee;
    }

    public void setGoodsOriginalMonthFee(String goodsOriginalMonthFee) {
        this.goodsOriginalMonthFee = goodsOriginalMonthFee;
    }

    public String getGoodsMonthFee() {
        return goodsMonthFee;
    }

    public void setGoodsMonthFee(String goodsMonthFee) {
        this.goodsMonthFee = goodsMonthFee;
    }

    public String getActivityPriceShow() {
        return activityPriceShow;
    }

    public void setActivityPriceShow(String activityPriceShow) {
        this.activityPriceShow = activityPriceShow;
    }

    public String getPadTime() {
        return padTime;
    }

    public void setPadTime(String padTime) {
        this.padTime = padTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public double getGoodOriginalPrice() {
        return goodOriginalPrice;
    }

    public void setGoodOriginalPrice(double goodOriginalPrice) {
        this.goodOriginalPrice = goodOriginalPrice;
    }

    public String getGoodIcon() {
        return goodIcon;
    }

    public void setGoodIcon(String goodIcon) {
        this.goodIcon = goodIcon;
    }

    public String getGoodRecommend() {
        return goodRecommend;
    }

    public void setGoodRecommend(String goodRecommend) {
        this.goodRecommend = goodRecommend;
    }

    public int getmGoodsId() {
        return mGoodsId;
    }

    public void setmGoodsId(int mGoodsId) {
        this.mGoodsId = mGoodsId;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public float getmGoodsPrice() {
        return mGoodsPrice;
    }

    /**
     * Changes only the float price; mGoodsPriceShow is not updated, so the displayed string can
     * fall out of step with it.
     */
    public void setmGoodsPrice(float mGoodsPrice) {
        this.mGoodsPrice = mGoodsPrice;
    }
}
