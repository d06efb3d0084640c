/*
 * Hands a web URL to the system through an ACTION_VIEW intent, so another app opens it. The "url"
 * field must be non-empty and match Patterns.WEB_URL, or the reply is 10002. Success is reported
 * after startActivity returns.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenUrlHandler extends BaseResponder {

    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView miniAppWebView, String jsonString, ResponseCallback responseCallback) {
        reset();
        this.callback = responseCallback;
        this.data = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String urlString = jsonObject.optString("url", null);
            // A missing key gives null from optString, which isEmpty treats as empty, so it is
            // rejected here.
            if (TextUtils.isEmpty(urlString)) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            if (!Patterns.WEB_URL.matcher(urlString).matches()) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            Uri uri = Uri.parse(urlString);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws ActivityNotFoundException when no app handles the URI; only
            // JSONException is caught below, so that exception leaves handle without a reply.
            activity.startActivity(i);

            this.errorCode = 0;
            this.errorMessage = "";
            sendResponse();
        } catch (JSONException e) {
            e.printStackTrace();
            this.errorCode = 10002;
            this.errorMessage = "";
            sendResponse();
        }
    }

}
