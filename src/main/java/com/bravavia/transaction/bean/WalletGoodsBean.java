/*
 * Holds one wallet goods offer for display: an id, a name, a display price string and an int
 * price, a red-coin amount, a coupon name, an activity image and a wallet account. One
 * eight-argument constructor sets all of them in field order, and per-field setters change them
 * afterwards.
 */
package com.bravavia.transaction.bean;

public class WalletGoodsBean {

    //商品id
    private int goodsId;
    //商品名
    private String goodsName;
    //售价
    private String goodsPriceShow;
    //售价
    private int goodsPrice;
    //红币数
    private int rbcAmount;
    //赠送优惠券
    private String couponName;
    //活动图片
    private String activityImg;
    //钱包账号
    private String walletAccount;

    public WalletGoodsBean(int goodsId, String goodsName, String goodsPriceShow, int goodsPrice, int rbcAmount, String couponName, String activityImg,String walletAccount) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPriceShow = goodsPriceShow;
        // goodsPrice is an int stored apart from goodsPriceShow; nothing derives one from the
        // other, so the two can disagree.
        this.goodsPrice = goodsPrice;
        this.rbcAmount = rbcAmount;
        this.couponName = couponName;
        this.activityImg = activityImg;
        // The wallet account is copied as given, with no null or format check.
        this.walletAccount=walletAccount;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPriceShow() {
        return goodsPriceShow;
    }

    public void setGoodsPriceShow(String goodsPriceShow) {
        this.goodsPriceShow = goodsPriceShow;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    /**
     * Updates only the numeric price, leaving goodsPriceShow as it was.
     */
    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getRbcAmount() {
        return rbcAmount;
    }

    /**
     * Any int is accepted here, including zero or a negative amount.
     */
    public void setRbcAmount(int rbcAmount) {
        this.rbcAmount = rbcAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public String getWalletAccount() {
        return walletAccount;
    }

    public void setWalletAccount(String walletAccount) {
        this.walletAccount = walletAccount;
    }
}
