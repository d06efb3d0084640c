/*
 * Purchasable package record: an id, name, display price and numeric price, original price,
 * description, RBC amount, activity image, type, detail text, original and current monthly fee,
 * activity price text, pad time and online time. Most m-prefixed fields have two getter names,
 * such as getGoodsId and getmGoodsId, which read the same field. Setters exist only under the
 * m-prefixed names and for the unprefixed fields.
 */
package com.bravavia.transaction.purchase.bean;

public class PayPackage {
    /**
     * 广告推广商品类型
     */
    public final static String VIP = "0";
    public final static String SUPER_VIP = "2";
    public final static String GVIP = "4";

    private Integer mGoodsId;
    private String mGoodsName;
    private String mGoodsPriceShow;
    /**
     * The current price is a float, while the original price is a boxed Integer, so the two carry
     * different types and nullability.
     */
    private float mGoodsPrice;
    private Integer mOriginalGoodsPrice;
    private String mGoodsDesc;
    private Integer mRbcAmount;
    private String mActivityImg;

    public Integer getmRbcAmount() {
        return mRbcAmount;
    }

    public void setmRbcAmount(Integer mRbcAmount) {
        this.mRbcAmount = mRbcAmount;
    }

    private String goodsType;//套餐类型
    private String goodsDetail;

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public PayPackage() {
    }

    /**
     * Takes primitive ints for the id, original price and RBC amount and autoboxes them, so a
     * package built here never has those fields null; the no-arg constructor leaves them null.
     */
    public PayPackage(int goodsId, String goodsName, String goodsPriceShow, float goodsPrice, int originalGoodsPrice,
                      String goodsDesc, int rbcAmount, String activityImg, String goodsType, String goodsDetail, String goodsOriginalMonthFee,
                      String goodsMonthFee, String activityPriceShow, String padTime, String onlineTime) {
        this.mGoodsId = goodsId;
        this.mGoodsName = goodsName;
        this.mGoodsPriceShow = goodsPriceShow;
        this.mGoodsPrice = goodsPrice;
        this.mOriginalGoodsPrice = originalGoodsPrice;
        this.mGoodsDesc = goodsDesc;
        this.mRbcAmount = rbcAmount;
        this.mActivityImg = activityImg;
        this.goodsType = goodsType;
        this.goodsDetail = goodsDetail;
        this.goodsOriginalMonthFee = goodsOriginalMonthFee;
        this.goodsMonthFee = goodsMonthFee;
        this.activityPriceShow = activityPriceShow;
        this.padTime = padTime;
        this.onlineTime = onlineTime;
    }
    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
    public String getPadTime() {
        return padTime;
    }

    public void setPadTime(String padTime) {
        this.padTime = padTime;
    }
    public String getActivityPriceShow() {
        return activityPriceShow;
    }

    public void setActivityPriceShow(String activityPriceShow) {
        this.activityPriceShow = activityPriceShow;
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
    /**
     * The monthly fees, activity price text, pad time and online time are display strings stored
     * as given, with no link to mGoodsPrice.
     */
    private String goodsOriginalMonthFee;
    private String goodsMonthFee;
    private String activityPriceShow;
    private String padTime;
    private String onlineTime;


    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getmActivityImg() {
        return mActivityImg;
    }

    public void setmActivityImg(String mActivityImg) {
        this.mActivityImg = mActivityImg;
    }

    /**
     * Reads the same field as getmGoodsId, and returns null for a package made with the no-arg
     * constructor.
     */
    public Integer getGoodsId() {
        return mGoodsId;
    }



    public String getGoodsName() {
        return mGoodsName;
    }


    public String getGoodsPriceShow() {
        return mGoodsPriceShow;
    }


    /**
     * Same value as getmGoodsPrice; the field is a primitive float, so it reads 0.0 if never set.
     */
    public float getGoodsPrice() {
        return mGoodsPrice;
    }


    public String getGoodsDesc() {
        return mGoodsDesc;
    }


    /**
     * Same field as getmRbcAmount, exposed under a second name.
     */
    public Integer getRbcAmount() {
        return mRbcAmount;
    }


    public Integer getmGoodsId() {
        return mGoodsId;
    }

    public void setmGoodsId(Integer mGoodsId) {
        this.mGoodsId = mGoodsId;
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

    public float getmGoodsPrice() {
        return mGoodsPrice;
    }

    /**
     * Unboxes the Integer and widens it to float, so 1999 is stored as 1999.0f; a null argument
     * throws NullPointerException when it is unboxed.
     */
    public void setmGoodsPrice(Integer goodsPrice) {
        this.mGoodsPrice = goodsPrice;
    }

    public String getmGoodsDesc() {
        return mGoodsDesc;
    }

    public void setmGoodsDesc(String mGoodsDesc) {
        this.mGoodsDesc = mGoodsDesc;
    }

    public Integer getmOriginalGoodsPrice() {
        return mOriginalGoodsPrice;
    }

    public void setmOriginalGoodsPrice(Integer mOriginalGoodsPrice) {
        this.mOriginalGoodsPrice = mOriginalGoodsPrice;
    }
}
