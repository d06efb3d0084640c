/*
 * Groups one type's display data with the Infos records and GoodsResponseDto entries listed under
 * it. The display data covers an id, a name, a description, a button title, two string flags, an
 * icon URL, privilege icons and their description, and an icon index. Each field has a setter that
 * stores the value as given and a getter that returns it. The three lists are held by reference,
 * so the bean shares them with whoever set them.
 */
package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;
import java.util.List;

public class PurchasePadBean implements Serializable {

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    /**
     * Flags are kept as Strings, so checks on them compare text and must allow for null when
     * unset.
     */
    public void setIsDefaultChoice(String isDefaultChoice) {
        this.isDefaultChoice = isDefaultChoice;
    }

    public String getIsDefaultChoice() {
        return isDefaultChoice;
    }

    public void setIsCloudShow(String isCloudShow) {
        this.isCloudShow = isCloudShow;
    }

    public String getIsCloudShow() {
        return isCloudShow;
    }

    public void setInfos(List<Infos> infos) {
        this.infos = infos;
    }

    public List<Infos> getInfos() {
        return infos;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public void setPrivilegeIcons(List<PrivilegeIcons> privilegeIcons) {
        this.privilegeIcons = privilegeIcons;
    }

    public List<PrivilegeIcons> getPrivilegeIcons() {
        return privilegeIcons;
    }

    public void setPrivilegeDesc(String privilegeDesc) {
        this.privilegeDesc = privilegeDesc;
    }

    public String getPrivilegeDesc() {
        return privilegeDesc;
    }


    /**
     * A plain int with no bounds check against privilegeIcons or any other list; unset, it reads
     * as 0.
     */
    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    /**
     * The list is kept exactly as given, so either null or an empty list may reach readers, and
     * both must be handled.
     */
    public void setGoodsResponseDtoList(List<GoodsResponseDto> goodsResponseDtoList) {
        this.goodsResponseDtoList = goodsResponseDtoList;
    }

    public List<GoodsResponseDto> getGoodsResponseDtoList() {
        return goodsResponseDtoList;
    }



    private int typeId;
    private String typeName;
    private String typeDesc;
    private  String btnTitle;
    private  String isDefaultChoice;
    private  String isCloudShow;

    private String typeIconUrl;
    private List<PrivilegeIcons> privilegeIcons;
    private   String privilegeDesc;

    private int iconIndex;

    private List<Infos> infos;

    private List<GoodsResponseDto> goodsResponseDtoList;



}
