/*
 * Marker view contract that adds no methods to IBaseView.
 */
package com.bravavia.transaction.purchase.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface PurchaseCartView extends IBaseView {
}
