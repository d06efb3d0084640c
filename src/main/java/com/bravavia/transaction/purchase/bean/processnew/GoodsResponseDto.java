/*
 * Carries one goods entry: an id and code, a type, a name and descriptions, several int prices, a
 * text daily price, ordering and recommendation values, renewal settings, an activity flag, an
 * attached Welfare and a list of usable coupons. Each property is a private field with a setter
 * that stores the value unchanged and a getter that returns it. No field depends on another, and
 * no method checks or converts its input.
 */
package com.bravavia.transaction.purchase.bean.processnew;

import java.util.List;

public class GoodsResponseDto {

    /**
     * A public compile-time constant, so code that reads it has the value -100 inlined when it is
     * compiled, and changing it needs those callers recompiled.
     */
    public static final int TYPE_UPGRADE_ENTITY =-100;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsOrgPrice(int goodsOrgPrice) {
        this.goodsOrgPrice = goodsOrgPrice;
    }

    public int getGoodsOrgPrice() {
        return goodsOrgPrice;
    }

    public void setGoodsRealPrice(int goodsRealPrice) {
        this.goodsRealPrice = goodsRealPrice;
    }

    public int getGoodsRealPrice() {
        return goodsRealPrice;
    }

    /**
     * Unlike the int price fields, the daily price is kept as a String, so it holds text as given
     * and takes part in no arithmetic here.
     */
    public void setGoodsDailyPrice(String goodsDailyPrice) {
        this.goodsDailyPrice = goodsDailyPrice;
    }

    public String getGoodsDailyPrice() {
        return goodsDailyPrice;
    }

    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getOnlineTime() {
        return onlineTime;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    public int getReorder() {
        return reorder;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setGoodRecommend(String goodRecommend) {
        this.goodRecommend = goodRecommend;
    }

    public String getGoodRecommend() {
        return goodRecommend;
    }

    public void setGoodRecommendReorder(int goodRecommendReorder) {
        this.goodRecommendReorder = goodRecommendReorder;
    }

    public int getGoodRecommendReorder() {
        return goodRecommendReorder;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    /**
     * An int kept separately from the boolean autoRenewalSelected; setting one never changes the
     * other.
     */
    public void setAutoRenewal(int autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    public int getAutoRenewal() {
        return autoRenewal;
    }

    public void setRenewalPrice(int renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    public int getRenewalPrice() {
        return renewalPrice;
    }

    public void setAutoRenewalSelected(boolean autoRenewalSelected) {
        this.autoRenewalSelected = autoRenewalSelected;
    }

    /**
     * Uses the get prefix instead of is; JavaBeans introspection accepts either for a boolean, so
     * the property is still named autoRenewalSelected.
     */
    public boolean getAutoRenewalSelected() {
        return autoRenewalSelected;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setWelfare(Welfare welfare) {
        this.welfare = welfare;
    }

    public Welfare getWelfare() {
        return welfare;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list are visible
     * through getUsableCouponList.
     */
    public void setUsableCouponList(List<GoodsCouponBean> usableCouponList) {
        this.usableCouponList = usableCouponList;
    }

    public List<GoodsCouponBean> getUsableCouponList() {
        return usableCouponList;
    }

    public void setInActivity(boolean inActivity) {
        this.inActivity = inActivity;
    }

    /**
     * Same get prefix as getAutoRenewalSelected, which gives a bean property named inActivity.
     */
    public boolean getInActivity() {
        return inActivity;
    }

    /**
     * The fields are declared after the accessors, which has no effect on behaviour; reference
     * fields start as null, ints as 0 and booleans as false.
     */
    private int id;
    private String goodsCode;
    private int goodsType;
    private String goodsName;
    private String goodsDesc;
    private int goodsOrgPrice;
    private int goodsRealPrice;
    private String goodsDailyPrice;
    private int onlineTime;
    private int reorder;
    private String goodsDetail;
    private String source;
    private String goodRecommend;
    private int goodRecommendReorder;
    private String goodsIcon;
    private int autoRenewal;
    private int renewalPrice;
    private boolean autoRenewalSelected;
    private String activityIcon;
    private boolean inActivity;
    /**
     * Null until setWelfare is called, so readers must check it before reading its values.
     */
    private Welfare welfare;
    private List<GoodsCouponBean> usableCouponList;

}
