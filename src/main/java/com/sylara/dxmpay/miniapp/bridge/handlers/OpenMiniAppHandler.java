/*
 * Opens a page in a new MiniAppMainActivity. The request's "url" must be present and match
 * Patterns.WEB_URL, or the reply is 10002. A valid url is passed to the new activity as the
 * "mini_app_url" extra. Success is reported after startActivity returns, and unparsable JSON also
 * yields 10002.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppMainActivity;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpenMiniAppHandler extends BaseResponder {
    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView miniAppWebView, String jsonString, ResponseCallback responseCallback) {
        reset();
        this.callback = responseCallback;
        this.data = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String urlString = jsonObject.optString("url", null);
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

            // The intent is built with the web view's context but started by the activity, so both
            // must be non-null.
            Context context = miniAppWebView.getContext();
            Intent intent = new Intent(context, MiniAppMainActivity.class);
            intent.putExtra("mini_app_url", urlString);
            // Failures from startActivity are not JSONExceptions, so the catch below does not
            // handle them.
            activity.startActivity(intent);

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
