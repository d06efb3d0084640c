/*
 * Pairs a BF2GoodsTypeResponseDto with an icon index, a name and an int betweenPrice, each set and
 * read through plain accessors that run no checks.
 */
package com.bravavia.transaction.purchase.bean.processnew;

import java.io.Serializable;

public class PurchaseUpgradeBean implements Serializable {
    private BF2GoodsTypeResponseDto goodsType;
    private int iconIndex;
    private String padName;

    public int getBetweenPrice() {
        return betweenPrice;
    }

    public void setBetweenPrice(int betweenPrice) {
        this.betweenPrice = betweenPrice;
    }

    /**
     * Declared after its accessors; like the other ints it reads as 0 until it is set.
     */
    private int betweenPrice;

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public BF2GoodsTypeResponseDto getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(BF2GoodsTypeResponseDto goodsType) {
        this.goodsType = goodsType;
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(int iconIndex) {
        this.iconIndex = iconIndex;
    }
}
