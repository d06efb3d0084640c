/*
 * Shows the help pages in a WebView created in code inside the bound container, with a progress
 * bar driven by a countdown timer. onCreate builds the URL, creates the WebView and configures it.
 * HelpWebViewClient starts the timer when a page begins and stops it and hides the bar when the
 * page finishes. onResume and onPause reach the WebView by reflection, and the back key steps back
 * through the WebView history before closing the screen.
 */
package com.bravavia.webview.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bravavia.basic.HostSettings;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.webview.R;
import com.brivitor.libcommon.sys.InputMethodUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * 帮助 HelpActivity
 */
@SuppressWarnings("deprecation")
public class HelpActivity extends BaseLayoutActivity {

    @BindView(2131493596)
    ProgressBar progressbar;
    @BindView(2131493597)
    FrameLayout webContainer;
    /**
     * Not bound by ButterKnife; it stays null until initWebView runs, so every method that touches
     * it relies on onCreate having run first.
     */
    WebView webView;

    /**
     * Created lazily on a page start and dropped on page finish, so each load after a finished one
     * gets a new timer.
     */
    private ProgressTimer progressTimer;
    /**
     * Shared by the timer, which raises it by one per tick, and the web client, which resets it to
     * 0 when a page finishes.
     */
    private int progress = 0;
    /**
     * Only cleared in onDestroy; nothing in this class adds to it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected int getContentLayoutId() {
        return R.layout.webview_activity_help;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.webview_help));

        // The host comes from the hosts setting (host.help); the empty check below never throws.
        String url = HostSettings.get(HostSettings.HELP) + "/phone/index1.html";

        if (StringUtil.isEmpty(url)) {
            throw new IllegalStateException("url get null in BriviTorApp help");
        }

        // Must come before the settings below because it is what assigns webView, and it needs
        // webContainer to be bound already.
        initWebView();

        // Assigns the progress bar directly by id, whatever the binding put there.
        progressbar = findViewById(R.id.progressbar);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // This client is what drives the progress bar and cancels pages with SSL errors.
        webView.setWebViewClient(new HelpWebViewClient());
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  // 系统版本大于5.0会阻止请求http链接
        }

        webView.loadUrl(url);
    }

    private void initWebView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(params);

        // Index 0 puts the WebView beneath any views the layout already placed in the container.
        webContainer.addView(webView,0);
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * Do something on page start.
     */
    private class HelpWebViewClient extends WebViewClient {
        /**
         * Cancels the load after the base handling, so a page with a certificate error is not
         * shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * If a page starts before the previous one finished, the existing timer is restarted
         * rather than replaced and progress is not reset, so the bar carries on from its current
         * value.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressTimer == null) {
                progressTimer = new ProgressTimer(15000, 50);
            }
            progressTimer.start();
            progressbar.setVisibility(View.VISIBLE);
        }

        /**
         * Stops and forgets the timer, resets progress for the next load, and hides the bar after
         * setting it to 100.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            progress = 0;
            progressbar.setProgress(100);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Calls WebView.onResume by reflection; the four caught exceptions are only printed, while any
     * other, such as one from a null webView, still propagates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.getClass().getMethod("onResume").invoke(webView);
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalArgumentException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Mirrors onResume for WebView.onPause, handling failures the same way.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            webView.getClass().getMethod("onPause").invoke(webView);
        } catch (IllegalAccessException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (InvocationTargetException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (NoSuchMethodException e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (IllegalArgumentException e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Skips the base back handling once the activity is finishing, but hides the soft keyboard
     * either way.
     */
    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            super.onBackPressed();
        }

        InputMethodUtil.hideActivitySoftInput(this);
    }

    /**
     * Back hides the keyboard, then steps back in the WebView history when it can and finishes
     * only from the first page; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            try {
                InputMethodUtil.hideActivitySoftInput(this);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }

            if (webView.canGoBack())
                webView.goBack();
            else
                finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    //进度条
    private class ProgressTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private ProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Every 50 ms it sets the bar to the current value and then increments it, so progress
         * reaches 100 after about 100 ticks (5 seconds); later ticks only hide the bar, even while
         * the page is still loading.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (progress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setProgress(progress++);
            }
        }

        /**
         * Reached after 15 seconds if no page finish cancelled the timer; pins progress at 100 and
         * hides the bar.
         */
        @Override
        public void onFinish() {
            progress = 100;
            progressbar.setVisibility(View.GONE);
        }
    }

}
