/*
 * Sets the navigation-bar title to the request's "title". A missing or empty title, or unparsable
 * JSON, yields 10002 and leaves the title unchanged. Otherwise the text is set and success is
 * reported.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONException;
import org.json.JSONObject;

public final class SetTitleHandler extends BaseResponder {

    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi, MiniAppWebView miniAppWebView, String jsonString, ResponseCallback responseCallback) {
        reset();
        this.callback = responseCallback;
        this.data = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString with a null default returns null for a missing key, and isEmpty treats
            // that like an empty string.
            String titleString = jsonObject.optString("title", null);
            if (TextUtils.isEmpty(titleString)) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            // If the layout has no tv_bar_title view, setText throws NullPointerException, and the
            // JSONException catch does not handle it.
            TextView titleTextView = activity.findViewById(R.id.tv_bar_title);
            titleTextView.setText(titleString);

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
