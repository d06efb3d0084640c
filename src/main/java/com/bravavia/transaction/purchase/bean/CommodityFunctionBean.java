/*
 * Serializable entry describing one function privilege: an id, display name, content text, icon
 * and colour, a sort key and a free-use limit. It is built through its single constructor and then
 * adjusted through setters, with no checks on any value.
 */
package com.bravavia.transaction.purchase.bean;

import java.io.Serializable;

/**
 * 功能特权列表
 *
 */
public class CommodityFunctionBean implements Serializable {

    private int infoId;
    private String infoName;
    private String infoContent;
    private String infoIcon;
    private String infoColor;
    private int reorder;

    public int getFreeUseLimit() {
        return freeUseLimit;
    }

    public void setFreeUseLimit(int freeUseLimit) {
        this.freeUseLimit = freeUseLimit;
    }

    /**
     * Being a primitive int, the free-use limit can never be null and reads as 0 wherever it was
     * not supplied.
     */
    private int freeUseLimit;

    /**
     * Stores the id, name, content, icon, colour and free-use limit passed in; the strings are
     * kept as passed, so a null argument leaves that field null.
     */
    public CommodityFunctionBean(int infoId, String infoName, String infoContent, String infoIcon, String infoColor, int reorder, int freeUseLimit) {
        this.infoId = infoId;
        this.infoName = infoName;
        this.infoContent = infoContent;
        this.infoIcon = infoIcon;
        this.infoColor = infoColor;
        this.freeUseLimit = freeUseLimit;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getInfoName() {
        return infoName;
    }

    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }

    public String getInfoContent() {
        return infoContent;
    }

    public void setInfoContent(String infoContent) {
        this.infoContent = infoContent;
    }

    public String getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(String infoColor) {
        this.infoColor = infoColor;
    }

    public String getInfoIcon() {
        return infoIcon;
    }

    public void setInfoIcon(String infoIcon) {
        this.infoIcon = infoIcon;
    }

    public int getReorder() {
        return reorder;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

}
