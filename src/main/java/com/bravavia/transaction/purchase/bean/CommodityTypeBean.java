/*
 * Serializable description of one package type: an id, name, description, button title, sort key,
 * a default-choice flag and the list of CommodityFunctionBean entries it offers. The string
 * constants give the flag values and the int constants give type codes. getInfos creates an empty
 * list on first use, so callers can add entries without null checks.
 */
package com.bravavia.transaction.purchase.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品描述信息
 *
 */
public class CommodityTypeBean implements Serializable {

    /**
     * 默认套包项状态
     */
    public static final String effective = "1";
    /**
     * Values for isDefaultChoice; the flag is compared as a string, so "1" marks effective and "2"
     * marks failure.
     */
    public static final String failure = "2";

    /**
     * 套包类型
     */
    public static final int ordinary = 0;
    /**
     * Integer type codes matched against typeId; none of these constants uses the value 2.
     */
    public static final int vip = 1;
    public static final int svip = 3;
    public static final int testGame = 4; //体验值
    public static final int gvip = 5; //投资人

    private int typeId;
    private String typeName;
    private String typeDesc;
    private String btnTitle;
    private int reorder;
    /**
     * The field starts as effective, but the only constructor assigns it right after, so a null
     * passed there replaces the default.
     */
    private String isDefaultChoice = effective;
    private List<CommodityFunctionBean> infos;

    public CommodityTypeBean(int typeId, String typeName, String typeDesc, String btnTitle, int reorder, String isDefaultChoice, List<CommodityFunctionBean> infos) {
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeDesc = typeDesc;
        this.btnTitle = btnTitle;
        this.reorder = reorder;
        this.isDefaultChoice = isDefaultChoice;
        this.infos = infos;
    }

    public String getIsDefaultChoice() {
        return isDefaultChoice;
    }

    public void setIsDefaultChoice(String isDefaultChoice) {
        this.isDefaultChoice = isDefaultChoice;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public int getReorder() {
        return reorder;
    }

    public void setReorder(int reorder) {
        this.reorder = reorder;
    }

    public List<CommodityFunctionBean> getInfos() {
        // Creates and stores an ArrayList the first time the list is missing, so later calls
        // return the same list. For example, after building with null infos and calling
        // getInfos().add(x), the next getInfos() holds that one entry.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        return infos;
    }

    /**
     * Stores the reference as given; passing null makes the next getInfos call create a fresh
     * empty list.
     */
    public void setInfos(List<CommodityFunctionBean> infos) {
        this.infos = infos;
    }
}
