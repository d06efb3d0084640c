package com.sylara.dxmpay.miniapp.bridge;

import android.app.Activity;

import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

/**
 * Native ability the mini-app page calls by name (see HandlerRegistry).
 */
public interface BridgeHandler {
    /**
     * @param activity  the activity hosting the page, or null
     * @param miniAppUi the mini-app screen, or null when the page is hosted elsewhere
     * @param data      the call's parameters, usually JSON
     */
    void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView webView, String data, ResponseCallback callback);
}
