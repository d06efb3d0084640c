/*
 * Hides the navigation-bar progress spinner and reports success; jsonString is never read.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

public final class HideProgressHandler extends BaseResponder {
    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView miniAppWebView, String jsonString, ResponseCallback responseCallback) {
        // The spinner is found by id in the activity's layout, so activity must be non-null and
        // the layout must contain pb_navigation_bar, or the call throws before any response is
        // sent.
        ProgressBar progressBar = activity.findViewById(R.id.pb_navigation_bar);
        progressBar.setVisibility(View.GONE);

        this.callback = responseCallback;
        this.data = null;
        this.errorCode = 0;
        this.errorMessage = "";
        sendResponse();
    }
}
