/*
 * Data-plan package record: an id, code, name, carrier, label, data amount, original and current
 * price, description, default flag, icon, sort key, package type and discount. It can be built
 * empty and filled through setters, or built in one call through the full constructor. Getters
 * return exactly what was stored, with no conversion or defaults.
 */
package com.bravavia.transaction.purchase.bean;

/**
 * 流量包套餐
 *
 */
public class FlowBean {
    /**
     * The numeric fields are boxed Integers, so each can be null; the no-arg constructor leaves
     * them null, and unboxing such a value in the caller throws NullPointerException.
     */
    private Integer goodsId;
    private String goodsCode;
    private String goodsName;
    private String goodsOperator;//所属运营商
    private String goodsShow;//标签
    private Integer goodsFlow;//流量MB
    /**
     * According to the existing comment the unit is fen (hundredths), so for example 1999 here
     * means 19.99 RBC.
     */
    private Integer goodsOriginal;//原价RBC 单位分
    private Integer goodsPrice;//现价RBC
    private String goodsDesc;
    /**
     * The default flag and the package type are strings and are compared by value, not as booleans
     * or enums.
     */
    private String isDefault;//是否默认
    private String goodsIcon;//套餐标签
    private Integer reorder;//排序
    private String goodsType;//套餐类型  VIP  FLOW
    /**
     * The discount is kept as text and is not derived from the original and current prices.
     */
    private String discount;//折扣

    /**
     * Leaves every field null so that a caller can fill only the fields it has.
     */
    public FlowBean() {}

    /**
     * Assigns the fourteen values in parameter order; several neighbouring parameters share a
     * type, so passing goodsOriginal and goodsPrice in swapped order still compiles and silently
     * stores them reversed.
     */
    public FlowBean(Integer goodsId, String goodsCode, String goodsName, String goodsOperator, String goodsShow,
                    Integer goodsFlow, Integer goodsOriginal, Integer goodsPrice, String goodsDesc, String isDefault,
                    String goodsIcon, Integer reorder, String goodsType, String discount) {
        this.goodsId = goodsId;
        this.goodsCode = goodsCode;
        this.goodsName = goodsName;
        this.goodsOperator = goodsOperator;
        this.goodsShow = goodsShow;
        this.goodsFlow = goodsFlow;
        this.goodsOriginal = goodsOriginal;
        this.goodsPrice = goodsPrice;
        this.goodsDesc = goodsDesc;
        this.isDefault = isDefault;
        this.goodsIcon = goodsIcon;
        this.reorder = reorder;
        this.goodsType = goodsType;
        this.discount = discount;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsOperator() {
        return goodsOperator;
    }

    public void setGoodsOperator(String goodsOperator) {
        this.goodsOperator = goodsOperator;
    }

    public String getGoodsShow() {
        return goodsShow;
    }

    public void setGoodsShow(String goodsShow) {
        this.goodsShow = goodsShow;
    }

    public Integer getGoodsFlow() {
        return goodsFlow;
    }

    public void setGoodsFlow(Integer goodsFlow) {
        this.goodsFlow = goodsFlow;
    }

    public Integer getGoodsOriginal() {
        return goodsOriginal;
    }

    public void setGoodsOriginal(Integer goodsOriginal) {
        this.goodsOriginal = goodsOriginal;
    }

    public Integer getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(Integer goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getGoodsIcon() {
        return goodsIcon;
    }

    public void setGoodsIcon(String goodsIcon) {
        this.goodsIcon = goodsIcon;
    }

    /**
     * The sort key is boxed, so a caller sorting by it must handle null entries.
     */
    public Integer getReorder() {
        return reorder;
    }

    public void setReorder(Integer reorder) {
        this.reorder = reorder;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
