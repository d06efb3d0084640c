/*
 * Ends the hosting activity on request and reports success; the request body is never read.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;

import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

/**
 * 结束容器自身
 */

public final class FinishActivityHandler extends BaseResponder {
    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi,
                             MiniAppWebView miniAppWebView, String jsonString,
                             ResponseCallback responseCallback) {
        this.callback = responseCallback;
        this.data = null;
        this.errorCode = 0;
        this.errorMessage = "";
        // The reply is sent before finish(), while the activity is still running, and a null
        // activity still gets the reply.
        sendResponse();
        if (activity != null) activity.finish();
    }
}
