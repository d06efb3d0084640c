/*
 * Restyles the navigation bar from the request's frontColor and backgroundColor. backgroundColor
 * must pass ColorUtils.isHexColor and both values must be non-empty, or the request is rejected
 * before any view is touched. frontColor and backgroundColor then select one of two icon-and-text
 * themes. The background color goes to the bar and, on Lollipop and later, to the status bar. The
 * view fields are looked up on every call and read by the two theme helpers, so those helpers work
 * only after handle has set the fields.
 */
package com.sylara.dxmpay.miniapp.bridge.handlers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.core.BaseResponder;
import com.sylara.dxmpay.miniapp.core.ColorUtils;
import com.sylara.dxmpay.miniapp.ui.MiniAppUi;

import org.json.JSONObject;

/**
 * 导航栏样式
 */

public final class NavigationBarStyleHandler extends BaseResponder {

    /**
     * These bar views are set by handle and refer to the activity passed on the latest call.
     */
    private RelativeLayout navigationBar;
    private TextView titleView;
    private ImageView leftButton;
    private ImageView moreButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    /**
     * Set only in the default-theme branch; it makes the status bar use a fixed color instead of
     * the background color.
     */
    private boolean useDefaultColors;

    /**
     * Switches the title text, the spinner tint and the back, more and close icons to their white
     * variants.
     */
    private void applyLightTheme() {
        titleView.setTextColor(Color.WHITE);
        // SRC_ATOP tints only the drawable's visible pixels, so the spinner keeps its shape and
        // takes the color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        leftButton.setImageResource(R.drawable.dxm_mini_app_actionbar_white_back_selector);
        moreButton.setImageResource(R.drawable.dxm_mini_app_actionbar_white_more);
        closeButton.setImageResource(R.drawable.dxm_mini_app_actionbar_white_close);
    }

    /**
     * Switches the same views to their black variants.
     */
    private void applyDarkTheme() {
        titleView.setTextColor(Color.BLACK);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        leftButton.setImageResource(R.drawable.dxm_mini_app_actionbar_back_selector);
        moreButton.setImageResource(R.drawable.dxm_mini_app_actionbar_normal_more);
        closeButton.setImageResource(R.drawable.dxm_mini_app_actionbar_normal_close);
    }

    @Override
    public final void handle(Activity activity, MiniAppUi miniAppUi,
                             MiniAppWebView webView, String jsonString,
                             ResponseCallback responseCallback) {
        reset();
        this.callback = responseCallback;
        this.data = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String foreColor = jsonObject.optString("frontColor", null);
            String backColor = jsonObject.optString("backgroundColor", null);
            // optString returns null for a missing key, and TextUtils.isEmpty counts null as
            // empty, so a missing color fails this check too.
            if (!ColorUtils.isHexColor(backColor) ||
                    TextUtils.isEmpty(foreColor) || TextUtils.isEmpty(backColor)) {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            // Cleared on each call so a value left from a previous call does not carry over.
            useDefaultColors = false;

            navigationBar = activity.findViewById(R.id.rl_navigation_bar);
            titleView     = activity.findViewById(R.id.tv_bar_title);
            leftButton    = activity.findViewById(R.id.iv_action_left);
            moreButton    = activity.findViewById(R.id.iv_action_more);
            closeButton   = activity.findViewById(R.id.iv_action_close);
            progressBar   = activity.findViewById(R.id.pb_navigation_bar);

            // Each branch compares against fixed literals. A frontColor that matches neither
            // branch is rejected with 10002 after the views are looked up but before any of them
            // is changed.
            if (foreColor.equalsIgnoreCase("")) {
                if (backColor.equalsIgnoreCase("")) {
                    useDefaultColors = true;
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
            } else if (foreColor.equals("")) {
                if (!backColor.equals("")) {
                    applyDarkTheme();
                } else {
                    applyLightTheme();
                }
            } else {
                this.errorCode = 10002;
                this.errorMessage = "";
                sendResponse();
                return;
            }

            // The validated hex string becomes an ARGB int that is used for both the bar and the
            // status bar.
            int colorValue = ColorUtils.parseColor(backColor);
            navigationBar.setBackgroundColor(colorValue);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = activity.getWindow();
                // A window must have this flag set for setStatusBarColor to take effect.
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(useDefaultColors ? Color.parseColor("") : colorValue);
            }

            this.errorCode = 0;
            this.errorMessage = "";
            sendResponse();
        } catch (Exception e) {
            e.printStackTrace();
            this.errorCode = 10002;
            this.errorMessage = "";
            sendResponse();
        }
    }
}
