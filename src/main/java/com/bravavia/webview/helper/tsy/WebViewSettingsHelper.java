/*
 * Configures the WebView passed at construction. It installs the given page and chrome clients,
 * enables JavaScript, DOM storage, databases, app cache and file access, and sets layout and
 * mixed-content options. It also appends the platform tag to the user agent and restores saved
 * cookies for the URL; both affect requests made after the call.
 */
package com.bravavia.webview.helper.tsy;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;

public class WebViewSettingsHelper {

    private WebView webView;

    public WebViewSettingsHelper(WebView webView){
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void applySettings(Fragment fragment, WebViewClient webViewClient, String url, FileChooserChromeClient fileChooserChromeClient) {
        WebSettings webSet = webView.getSettings();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(fileChooserChromeClient);
        webSet.setJavaScriptEnabled(true);
        webSet.setSavePassword(false);
        webSet.setUseWideViewPort(true);
        webSet.setDefaultTextEncodingName("UTF-8"); // 编码格式
        // The mixed content mode is set only from API 21, and the single-column layout only from
        // API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSet.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSet.setLoadWithOverviewMode(true);
        webSet.setDomStorageEnabled(true);

        // 有网时默认加载, 无网时优先使用缓存
        if (AbstractNetworkHelper.isConnected(fragment.getActivity())) {
            webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSet.setAppCacheEnabled(true);// 应用可以有缓存
        webSet.setAllowFileAccess(true);
        webSet.setDatabaseEnabled(true);
        //在useragent后面加上"totsy/BriviTor"
        TsyCookieManager.addUserAgent(webSet);
        // With an empty URL, no saved cookie is restored.
        if (!TextUtils.isEmpty(url)) {
            TsyCookieManager.setupInitialCookie(fragment.getActivity(), url);
        }
        webView.setInitialScale(97);
    }
}
