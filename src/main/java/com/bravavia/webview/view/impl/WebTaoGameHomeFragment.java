/*
 * Shows a web page in a fragment, turns page-load failures into bundled error pages, and gives the
 * page a JavaScript bridge through which it asks for the signed-in user's id and access token.
 * Load events from TaoWebViewClient and reload requests from JsBridge become handler messages, and
 * handleMessage acts on them by loading a retry, error or script URL on the WebView. A token comes
 * either from the bean cached in CCSharedData or from RefreshTokenPresenter, whose result arrives
 * in onRefreshTokenResult and is injected by onRefreshResponse. Before a token reaches the page,
 * the callback name must pass isJsFunctionName, each value is escaped by jsStringContent, and the
 * current page host must pass isTrustedPage.
 */
package com.bravavia.webview.view.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.webview.R;
import com.bravavia.webview.activity.WebTaoActivity;
import com.bravavia.webview.fragment.WebFragment;
import com.bravavia.webview.helper.tsy.TsyCookieManager;
import com.bravavia.webview.presenter.RefreshTokenPresenter;
import com.bravavia.webview.presenter.impl.RefreshTokenPresenterImpl;
import com.bravavia.webview.view.TaoTokenView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class WebTaoGameHomeFragment extends WebFragment implements TaoTokenView, BaseOuterHandler.IMsgCallback {

    public static final String NO_BACK = "no_back";
    public static final String HAVE_BACK = "have_back";
    boolean isLoading = false;
    /**
     * Set when a page load reports an error and cleared when the no-network page is shown.
     */
    private boolean hasLoadError = false;
    /**
     * Static, so every instance shares it and the most recent getStartUrl call overwrites it.
     */
    public static String mConsultUrl;
    public static String taoGameTag;
    /**
     * While true, onPageStarted leaves currentUrl alone, so loading an error page does not replace
     * the URL that message 2 will reload.
     */
    boolean isRetrying = false;
    /**
     * The last URL that started loading outside a retry; message 2 loads it again.
     */
    private String currentUrl;
    private String defaultUrl = "";
    /**
     * Messages posted here come back to handleMessage: 1 shows a toast, 2 reloads currentUrl, 3
     * loads the URL in obj, 4 calls rechargeCallback, 5 shows the no-network page and 7 shows the
     * generic error page.
     */
    private BaseOuterHandler<WebTaoGameHomeFragment> handler = new BaseOuterHandler<>(this);

    @Override
    protected AbsPresenter initPresenter() {
        // requestRefresh casts mPresenter to RefreshTokenPresenter, so this must keep returning
        // that type.
        return checkPermissionAndDownload();
    }

    @Override
    public void handleMessage(Message msg) {
        String url;
        switch (msg.what) {
            case 2:
                if (webView != null) {
                    // Clearing the flag before the reload lets onPageStarted record the reloaded
                    // URL as currentUrl again.
                    isRetrying = false;
                    webView.loadUrl(currentUrl);
                }
                break;
            case 3:
                url = (String) msg.obj;
                webView.loadUrl(url);
                break;
            case 1:
                String message = (String) msg.obj;
                // obj must be a non-null String; blank or whitespace-only text shows no toast.
                if (!"".equals(message.trim())) {
                    ToastHelper.show(message);
                }
                break;
            case 4: //H5 充值回调
                String tradeNo = (String) msg.obj;
                // obj is passed to the page's rechargeCallback as its single-quoted string
                // argument.
                webView.loadUrl("javascript:rechargeCallback('" + tradeNo + "')");
                break;
            case 5:
                webView.stopLoading();
                // Stops the failing load before showing the bundled page, so its late events do
                // not replace it.
                hasLoadError = false;
                webView.loadUrl("file:///android_asset/no_data/tsy_no_wifi.html");
                break;
            case 7:
                webView.stopLoading();
                webView.loadUrl("file:///android_asset/no_data/web_error.html");
                break;
        }
    }

    public class TaoWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("mqqwpa://")) {
                onOpenQQ(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isLoading = false;
            // The two bundled error pages do not restart the timer; for any other page it is
            // cancelled before it is started, so only one timer runs.
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)
                    && !"file:///android_asset/no_data/web_error.html".equals(url)) {
                timerCancel();
                timerStart();
            }
            if (!isRetrying) {
                WebTaoGameHomeFragment.this.currentUrl = url;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Stores the session cookie for every finished URL, including the bundled error pages.
            TsyCookieManager.savePHPSESSID(getActivity(), url);
            super.onPageFinished(view, url);
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)
                    && !"file:///android_asset/no_data/web_error.html".equals(url)) {
                timerCancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasLoadError = true;
            timerCancel();
            // With no WebView and an unknown error, nothing is queued and isRetrying stays
            // unchanged.
            if (webView == null && errorCode == WebViewClient.ERROR_UNKNOWN) {
                return;
            }
            WebTaoGameHomeFragment.this.isRetrying = true;
            // ERROR_UNKNOWN leads to the no-network page (message 5); any other error code leads
            // to the generic error page (message 7).
            if (errorCode == WebViewClient.ERROR_UNKNOWN) {
                handler.sendEmptyMessage(5);
            } else {
                handler.sendEmptyMessage(7);
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Only "url" is stored, so taoGameTag stays null unless the caller also adds a "tag" argument.
     */
    public static WebTaoGameHomeFragment newInstance(String mUrl) {
        Bundle args = new Bundle();
        args.putString("url", mUrl);
        WebTaoGameHomeFragment fragment = new WebTaoGameHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean shouldShowProgress() {
        return true;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.webview_fragment_web_norefresh;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new TaoWebViewClient();
    }

    @Override
    protected Object createJsBridge() {
        return new JsBridge();
    }

    @Override
    protected String getStartUrl() {
        // Returns an empty start URL when there are no arguments; otherwise it also copies the URL
        // and tag into the shared static fields.
        if (getArguments() == null) {
            return "";
        }
        mConsultUrl = getArguments().getString("url");
        taoGameTag = getArguments().getString("tag");
        return mConsultUrl;

    }

    @Override
    public void onRefreshTokenResult(@Nullable TaoAccessTokenBean taoAccessTokenBean) {
        CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);
        if (taoAccessTokenBean != null) {
            onRefreshResponse(taoAccessTokenBean.getAccessToken(), taoAccessTokenBean.getUserId() + "");
        } else {
            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 120);
        }
    }

    /**
     * Uses jsCallBackName and jsBackUrl from the most recent getUserInfo call. For example,
     * callback "app.cb", user id 42 and token "a b" give javascript:app.cb("42","a b","<escaped
     * back url>").
     */
    public void onRefreshResponse(String accessToken, String UserId) {
        if (webView != null && isJsFunctionName(jsCallBackName) && isTrustedPage(webView.getUrl())) {
            String url = "javascript:" + jsCallBackName + "(\"" + jsStringContent(UserId) + "\",\"" +
                    jsStringContent(accessToken) + "\",\"" + jsStringContent(jsBackUrl) + "\")";
            Rlog.d("tao_game", "loadUrl :" + url);
            webView.loadUrl(url);
        }
    }

    protected RefreshTokenPresenter checkPermissionAndDownload() {
        return new RefreshTokenPresenterImpl();
    }

    /**
     * Accepts only identifiers joined by dots, such as "window.app.onToken"; null, "cb()" and
     * "a;b" are rejected, so only a function reference can come before the argument list.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private boolean isTrustedPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String host = page.getHost();
        if (host == null || !("https".equals(page.getScheme()) || "http".equals(page.getScheme()))) {
            return false;
        }
        String startUrl = getArguments() != null ? getArguments().getString("url") : null;
        return (BriviTorURL.HOST_TAO_GAME != null && host.equalsIgnoreCase(Uri.parse(BriviTorURL.HOST_TAO_GAME).getHost()))
                || (startUrl != null && host.equalsIgnoreCase(Uri.parse(startUrl).getHost()));
    }

    @Override
    public void callHTMLLoginSuccess() {
        // The login-success call reaches the page only while the WebView shows a page that passes
        // isTrustedPage.
        if (webView != null && isTrustedPage(webView.getUrl())) {
            super.callHTMLLoginSuccess();
        }
    }

    private static String jsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ".,:/?=&-_~#+@!*() ".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public class JsBridge {
        @JavascriptInterface
        public void getUserInfo(String callBackName, String backUrl, String callType) {
            Rlog.d("tao_game", "getUserInfo, callBackName=" + callBackName
                    + ", backUrl=" + backUrl + ", callType=" + callType);
            WebTaoGameHomeFragment.this.jsCallBackName = callBackName;
            WebTaoGameHomeFragment.this.jsBackUrl = backUrl;

            switch (callType) {
                case "0":
                    sendTokenToJs(callBackName, backUrl);
                    break;
                case "1":
                    requestRefresh(callBackName, backUrl);
                    break;
                default:

            }
        }

        private void sendTokenToJs(String callBackName, String backUrl) {
            // A user who is not logged in is sent to login, and the page gets no callback.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 120);
            } else {
                Object tokenBean = CCSharedData.getWebViewData("tao_access_token_bean");
                if (tokenBean != null) {
                    TaoAccessTokenBean bean = (TaoAccessTokenBean) tokenBean;
                    long UserId = bean.getUserId();
                    String accessToken = bean.getAccessToken();
                    // String.valueOf of a long is never empty, so in practice only an empty access
                    // token sends the user to login here.
                    String remoteToken = String.valueOf(UserId);
                    if (TextUtils.isEmpty(remoteToken) || TextUtils.isEmpty(accessToken)) {
                        if (getActivity() != null) {
                            // Sets RESULT_OK on the host activity before opening login with the
                            // false flag.
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 120);
                    } else {
                        if (webView != null && isJsFunctionName(callBackName)) {
                            // UserId is a long, so it is inserted as digits without escaping; the
                            // token and back URL go through jsStringContent.
                            String url = "javascript:" + callBackName + "(\"" + UserId + "\",\"" +
                                    jsStringContent(accessToken) + "\",\"" + jsStringContent(backUrl) + "\")";
                            evaluateJs(webView, url);
                        }
                    }
                } else {
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, 120);
                }
            }
        }

        /**
         * The refreshed token reaches the page through onRefreshTokenResult, which reads the
         * fields set in getUserInfo rather than these parameters.
         */
        private void requestRefresh(String callBackName, String backUrl) {
            if (mPresenter != null) {
                ((RefreshTokenPresenter) mPresenter).refreshToken2();
            }
        }


        @JavascriptInterface
        public void callToast(String message) {
            ToastHelper.show(message);
        }

        @JavascriptInterface
        public void addWindow(String url) {
            // A URL that does not contain "http" is treated as a path and prefixed with
            // HOST_TAO_GAME, then opened in a new WebTaoActivity with request code 120.
            if (!url.contains("http")) {
                url = BriviTorURL.HOST_TAO_GAME + url;
            }
            launchActivityForResult(WebTaoActivity.getStartIntent(mContext, "淘手游", url), 120);
        }


        @JavascriptInterface
        public void CallReload() {
            // Reloads through message 2 only while the network is connected; otherwise it shows a
            // toast.
            if (AbstractNetworkHelper.isConnected(getActivity())) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                ToastHelper.show("请检查网络设置");
            }
        }

        /**
         * The script is loaded on the UI thread, and trust is checked again when the runnable
         * runs, because the page may have changed after the post.
         */
        private void evaluateJs(final WebView webView, final String jsUrl) {
            if (webView == null) {
                return;
            }
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (!isTrustedPage(webView.getUrl())) {
                        return;
                    }
                    webView.loadUrl(jsUrl);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Dropping pending messages stops them from loading URLs into the WebView after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
