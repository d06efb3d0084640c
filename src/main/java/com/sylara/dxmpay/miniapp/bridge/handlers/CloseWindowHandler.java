/*
 * Closes the mini-app UI when one is given and marks the result as success, but sends no response
 * and keeps no callback; with a null UI nothing happens.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;

import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

public final class CloseWindowHandler extends BaseResponder {

    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView webView, String jsonString, ResponseCallback responseCallback) {
        if (miniAppUi != null) {
            miniAppUi.close();
            this.errorMessage = "";
            this.errorCode = 0;
        }
    }
}
