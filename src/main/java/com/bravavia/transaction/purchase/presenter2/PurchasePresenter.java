/*
 * Declares the confirmation screen presenter contract for a PurchasePreviewView, covering pay
 * modes, three previews and order detail.
 */
package com.bravavia.transaction.purchase.presenter2;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.purchase.view.contract.PurchasePreviewView;

/**
 * @Description: 确认单
 */
public abstract class PurchasePresenter extends AbsPresenter<PurchasePreviewView> {
    
    public abstract void loadPayModes(int getFrom);
    
    /**
     * Each preview forwards its params string to the server unchanged.
     */
    public abstract void loadPreviewPurchase(String params);
    
    public abstract void loadPreviewRecharge(String params);
    
    public abstract void loadPreviewUpgrade(String params);
    
    public abstract void loadOrderDetail(String orderId);
}
