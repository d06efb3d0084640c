package com.sylara.dxmpay.miniapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylara.dxmpay.R;
import com.sylara.dxmpay.miniapp.bridge.DefaultHandler2;
import com.sylara.dxmpay.miniapp.bridge.MiniAppWebView;
import com.sylara.dxmpay.miniapp.bridge.ResponseCallback;
import com.sylara.dxmpay.miniapp.bridge.handlers.BackFunctionHandler;

/**
 * Screen that shows one mini-app page (intent extra "mini_app_url") in a MiniAppWebView under a
 * navigation bar; the page calls native abilities through "dxmminiapp://" urls.
 */
public class MiniAppActivity extends Activity implements MiniAppUi {

    public static final String EXTRA_URL = "mini_app_url";
    /** Back types passed to the page's back function. */
    public static final int BACK_TYPE_KEY = 0;
    public static final int BACK_TYPE_BUTTON = 1;

    protected MiniAppWebView webView;
    private ProgressBar progressBar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dxm_activity_mini_app);
        progressBar = findViewById(R.id.pb_navigation_bar);
        titleView = findViewById(R.id.tv_bar_title);

        // The web view is made in code and fills fl_mini_app_content.
        webView = new MiniAppWebView(this);
        FrameLayout content = findViewById(R.id.fl_mini_app_content);
        content.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge urls are taken by DefaultHandler2. Any other url falls to the default
                // handling and loads in the page.
                return DefaultHandler2.dispatchUrl(webView, url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar hides at 100 and shows again as soon as the next load reports
                    // progress.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the previous title stays.
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });

        findViewById(R.id.iv_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(BACK_TYPE_BUTTON);
            }
        });
        findViewById(R.id.iv_action_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // With no url extra the web view stays blank.
        loadUrlFrom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this intent. Its url replaces the page in
        // the same web view.
        setIntent(intent);
        loadUrlFrom(intent);
    }

    private void loadUrlFrom(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public MiniAppWebView getWebView() {
        return webView;
    }

    /**
     * A back function set by the page gets the back; otherwise the page history, then the screen.
     */
    protected void goBack(int type) {
        // While the page has a back function set, both the back key and the bar button go to it,
        // and the type tells which. The screen does not close on back.
        ResponseCallback backFunction = webView == null ? null : webView.getBackFunction();
        if (backFunction != null) {
            backFunction.onResult(BackFunctionHandler.buildResult(type));
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack(BACK_TYPE_KEY);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The bridge is released first, then the view is detached before destroy(), as WebView
        // needs. Nulling it makes a later goBack just finish.
        if (webView != null) {
            webView.releaseBridge();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
