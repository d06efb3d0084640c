/*
 * Tracks URLs whose load started but did not finish, so that a back action can step the WebView
 * past pages that never completed, such as the offline fallback. A finished load marks the list
 * for clearing at the next start. goBackInHistory relies on the WebView captured in onPageStarted.
 */
package com.bravavia.webview.helper.tsy;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Stack;

public class TsyHistoryWebViewClient extends WebViewClient {

    // 首次加载和下次加载之间不能保留记录
    private boolean shoudRemoveRecord = true;
    private Stack<String> pageStack = new Stack<>();
    private WebView webView;
    private boolean returningFromNoWifi = false;

    public void goBackInHistory() {
        if (pageStack.size() > 0) {
            // 无网处理. 靠平台返回到进入前
            for (int i = 0; i < pageStack.size(); i++) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
            pageStack.clear();
        } else {
            if (webView != null && webView.canGoBack()) {
                // 只加载了可用的page, 返回当前无网页面,没有其他记录
                returningFromNoWifi = true;
                webView.goBack();
            }
        }
    }

    public TsyHistoryWebViewClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.webView = view;
        if (shoudRemoveRecord) {
            pageStack.clear();
            shoudRemoveRecord = false;
        }
        pageStack.add(url);

        if (returningFromNoWifi && url.equals("file:///android_asset/no_data/tsy_no_wifi.html")) {
            // 有网->无网->返回
            view.goBack();
            view.goBack();
            returningFromNoWifi = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The next onPageStarted clears the stack, so entries survive only across starts that have
        // no finish in between.
        shoudRemoveRecord = true;
        pageStack.remove(url);
        returningFromNoWifi = false;
    }

}
