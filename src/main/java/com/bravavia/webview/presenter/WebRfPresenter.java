/*
 * Abstract presenter bound to WebRfFragment, declaring the pad-list, order-detail and
 * version-check requests that the fragment can trigger.
 */
package com.bravavia.webview.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.webview.view.impl.WebRfFragment;

public abstract class WebRfPresenter extends AbsPresenter<WebRfFragment> {

    public abstract void getPadList();

    public abstract void getOrderDetail2(String orderId);

    public abstract void checkVersion2(String cpuMessage, String installType);
}
