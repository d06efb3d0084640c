/*
 * Holds one information record: audit fields for who created or modified it and when, an id, name,
 * content, icon and color, two status strings, an order value, a remark, a goods type id and a
 * free-use limit. Setters store values unchanged and getters return them, and the class keeps no
 * derived state and runs no checks. Implementing Serializable lets instances be written with Java
 * object serialization, and every field here is a String or an int.
 */
package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;

public class Infos implements Serializable {

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCreater() {
        return creater;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifier() {
        return modifier;
    }

    /**
     * Times are kept as Strings, so no date parsing or format check happens here.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoIcon(String infoIcon) {
        this.infoIcon = infoIcon;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public void setInfoColor(String infoColor) {
        this.infoColor = infoColor;
    }

    public String getInfoColor() {
        return infoColor;
    }

    /**
     * status and enableStatus are independent strings, and nothing here keeps them consistent with
     * each other.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    public int getReorder() {
        return reorder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * An int, so an unset id reads as 0 and cannot be told apart from an explicit 0.
     */
    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    /**
     * The free-use limit is a String, so it is not range-checked and must be parsed before any
     * numeric use.
     */
    public void setFreeUseLimit(String freeUseLimit) {
        this.freeUseLimit = freeUseLimit;
    }

    public String getFreeUseLimit() {
        return freeUseLimit;
    }

    private String creater;
    private String modifier;
    private String createTime;
    private String modifyTime;
    private int infoId;
    private String infoName;
    private String infoContent;
    private String infoIcon;
    private String infoColor;
    private String status;
    private String enableStatus;
    private int reorder;
    private String remark;
    private int goodsTypeId;
    private String freeUseLimit;
}
