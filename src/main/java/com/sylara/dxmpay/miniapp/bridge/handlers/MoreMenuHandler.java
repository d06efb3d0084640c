/*
 * Shows the "more" button in the top-right corner and attaches a popup menu built from the
 * request's itemList. Null and blank entries are dropped, at most three are kept, and each must
 * match ColorUtils.matchText; its first group becomes a menu label. A success reply goes out once
 * the labels are validated. Afterwards each tap sends another reply carrying tapIndex through the
 * same callback, so one request can produce many replies.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.core.ColorUtils;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 右上角“更多”按钮
 */

public final class MoreMenuHandler extends BaseResponder {
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi,
                             MiniAppWebView webView, String jsonString,
                             ResponseCallback responseCallback) {
        reset();
        this.callback = responseCallback;
        try {
            LinearLayout layoutMore = activity.findViewById(R.id.lin_action_more);
            // The button is made visible before the JSON is parsed, so it stays shown even when
            // the request is rejected below.
            layoutMore.setVisibility(View.VISIBLE);

            JSONObject jsonObject = new JSONObject(jsonString);

            final PopupMenu popupMenu = new PopupMenu(activity);
            // A menu with no given items is built first; it is replaced by the real menu once the
            // labels pass validation.
            popupMenu.createMenu(new ArrayList<String>());

            if (!jsonObject.has("itemList")) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            JSONArray itemList = jsonObject.optJSONArray("itemList");
            if (itemList == null || itemList.length() == 0) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < itemList.length(); i++) {
                // JSON null entries and strings that are blank after trimming are skipped; ["a",
                // null, "  ", "b"] leaves ["a", "b"].
                if (JSONObject.NULL.equals(itemList.get(i))) continue;
                if (TextUtils.isEmpty(itemList.getString(i).trim())) continue;

                jsonArray.put(itemList.get(i));
            }

            ArrayList<String> items = new ArrayList<>();
            // Only the first three surviving entries are used; with five, count is 3 and the last
            // two are ignored.
            int count = jsonArray.length() > 3 ? 3 : jsonArray.length();
            for (int i = 0; i < count; i++) {
                Matcher m = ColorUtils.matchText(jsonArray.getString(i).trim());
                // A single non-matching entry rejects the whole request, even when the others
                // matched.
                if (!m.matches()) {
                    this.errorCode = 10002;
                    this.errorMessage = "";
                    sendResponse();
                    return;
                }
                items.add(m.group(1));
            }
            this.data = null;
            this.errorCode = 0;
            this.errorMessage = "";
            // The success reply goes out before the menu is rebuilt and the listeners are
            // attached.
            sendResponse();

            popupMenu.createMenu(items);

            popupMenu.setListener(new PopupMenu.ItemSelectedListener() {
                @Override
                public void onItemSelected(String value, int index) {
                    // The tapped label is compared with a fixed literal and the page is reloaded
                    // on a match; the tap reply below is sent either way.
                    if (value.equals("")) {
                        webView.reload();
                    }

                    popupMenu.dismiss();
                    // Each tap overwrites this handler's data field, so the instance's state keeps
                    // changing after handle has returned.
                    MoreMenuHandler.this.data = new JSONObject();
                    try {
                        // index is the list position, which also counts the extra entry PopupMenu
                        // appends after the given labels.
                        MoreMenuHandler.this.data.put("tapIndex", index);
                        MoreMenuHandler.this.errorCode = 0;
                        MoreMenuHandler.this.errorMessage = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MoreMenuHandler.this.data = null;
                        MoreMenuHandler.this.errorCode = -1;
                        MoreMenuHandler.this.errorMessage = e.getMessage();
                    }
                    sendResponse();
                }
            });

            layoutMore.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {
                    // showAt uses the gravity form of showAsDropDown, which needs API 19, hence
                    // the annotation.
                    popupMenu.showAt(layoutMore);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();

            this.errorCode = 10002;
            this.errorMessage = "";
            sendResponse();
        }
    }
}
