/*
 * Hosts a web game page in a WebView and connects it to native login, token refresh, photo picking
 * and the host activity's back-key state. Page JavaScript calls TaoJsBridge methods, which store
 * callback names and then post WebView work (through view.post or the message codes in
 * handleMessage) or start login and picker activities. Results come back through reloadUrl and
 * onRefreshTokenResult. User id and token are only written into the page as javascript: URLs when
 * the current page's host equals the host of the start url, as checked by isTrustedHost.
 * TaoWebViewClient keeps the load state in loadFailed, receivedError, pageUrl and lastFinishedUrl,
 * and shows a bundled offline page after an error.
 */
package com.bravavia.webview.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.webview.R;
import com.bravavia.webview.activity.WebTaoActivity;
import com.bravavia.webview.fragment.WebFragment;
import com.bravavia.webview.helper.tsy.TsyCookieManager;
import com.bravavia.webview.helper.tsy.TsyHistoryWebViewClient;
import com.bravavia.webview.presenter.RefreshTokenPresenter;
import com.bravavia.webview.presenter.impl.RefreshTokenPresenterImpl;
import com.bravavia.webview.view.TaoTokenView;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class WebTaoGameFragment extends WebFragment implements TaoTokenView, BaseOuterHandler.IMsgCallback {

    /**
     * url is read from the "url" argument in getStartUrl and is the reference host for
     * isTrustedHost. pageUrl is the last page started while no load had failed, and message 2
     * reloads it.
     */
    private String url, pageUrl;
    /**
     * Stays empty until the first page finishes; onPageFinished compares later finished pages
     * against it to pick the back-key state.
     */
    private String lastFinishedUrl = "";
    /**
     * Set by onReceivedError so that starting the offline page does not overwrite pageUrl; cleared
     * when message 2 reloads.
     */
    private boolean loadFailed = false;
    /**
     * While true, onPageFinished does not make the WebView visible; message 5 clears it just
     * before loading the offline page.
     */
    private boolean receivedError = false;
    public static final int REQUEST_CODE_LOGIN_TAOGAME_INNER = 123;

    /**
     * Messages sent here come back through handleMessage; the bridge sends codes here instead of
     * touching webView from the JavaScript thread.
     */
    private BaseOuterHandler<WebTaoGameFragment> handler = new BaseOuterHandler<>(this);

    @Override
    protected AbsPresenter initPresenter() {
        // The presenter is a RefreshTokenPresenterImpl, which refreshToken later casts back to
        // RefreshTokenPresenter.
        return checkPermissionAndDownload();
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 2 reloads pageUrl, 3 loads the URL in obj, 4 passes the obj text to the page's
        // rechargeCallback, 5 replaces the failed page with the offline page.
        switch (msg.what) {
            case 2:
                if (webView != null) {
                    // Clearing this first lets the reload's onPageStarted record pageUrl again.
                    loadFailed = false;
                    webView.loadUrl(pageUrl);
                }
                break;
            case 3:
                String openUrl = (String) msg.obj;
                webView.loadUrl(openUrl);
                break;
            case 4:
                String result = (String) msg.obj;
                webView.loadUrl("javascript:rechargeCallback('" + result + "')");
                break;
            case 5:
                /**
                 * 停止加载
                 */
                webView.stopLoading();
                // Cleared here so that when the offline page finishes, onPageFinished makes the
                // view visible.
                receivedError = false;
                webView.loadUrl("file:///android_asset/no_data/tsy_no_wifi.html");
                break;
            default:

                break;
        }
    }

    protected RefreshTokenPresenter checkPermissionAndDownload() {
        return new RefreshTokenPresenterImpl();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.webview_fragment_web_norefresh;
    }

    /**
     * The url goes into the arguments so that getStartUrl can read it back when the fragment is
     * re-created.
     */
    public static WebTaoGameFragment newInstance(final String url) {

        Rlog.d("tao_game", "WebTaoGameFragment newInstance url:" + url);

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebTaoGameFragment webTaoGameFragment = new WebTaoGameFragment();
        webTaoGameFragment.setArguments(bundle);
        return webTaoGameFragment;
    }

    @Override
    protected void initViews() {
        /**
         * 故意不写的逻辑
         */
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new TaoWebViewClient();
    }

    @Override
    protected Object createJsBridge() {
        return new TaoJsBridge();
    }

    @Override
    protected boolean shouldShowProgress() {
        return true;
    }

    @Override
    protected String getStartUrl() {
        // Without arguments, url keeps its current value, null on a new instance, and
        // isTrustedHost then returns false for every target.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        return url;
    }

    /**
     * The page sets state 0 when a page starts, on the first finished page and on errors, and sets
     * 1 when a link is followed or a different page finishes.
     */
    public void setActivityBackKeyState(int state) {
        Rlog.d("tao_game", "setActivityBackKeyState ：" + state);
        // The cast requires the host activity to be a WebTaoActivity; any other host throws
        // ClassCastException.
        WebTaoActivity activity = (WebTaoActivity) getActivity();
        if (activity != null) {
            activity.setmBackKeyState(state);
        }
    }

    public class TaoJsBridge {
        @JavascriptInterface
        public void CallLogin(final String callBackUrl, final String loginType) {
            // Both arguments are required; mCallBackUrl is kept so that reloadUrl can return to it
            // after login, and 120 is the request code.
            if (!TextUtils.isEmpty(callBackUrl) && !TextUtils.isEmpty(loginType)) {
                mCallBackUrl = callBackUrl;
                GlobalJumpUtil.launchLoginResultWithResultCode(mContext, "2", 120);
            }
        }

        @JavascriptInterface
        public void CallBackToTheMainActivity() {
            if (getActivity() != null) {
                Rlog.d("tao_game", "finish 4 ：");
                WebTaoGameFragment.super.finishActivity();
            }
        }

        @JavascriptInterface
        public void CallReload() {
            // When connected, message 2 reloads pageUrl on the handler; otherwise a toast asks the
            // user to check network settings.
            if (AbstractNetworkHelper.isConnected(getActivity())) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                ToastHelper.show("请检查网络设置");
            }
        }

        /**
         * @param callBackName 选图后回调的JS函数名
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void callPhoto(final String callBackName) {
            Rlog.d("callPhoto", "js调用startActivity");
            //记录网页的回调标识
            mJsFunction = callBackName;
            pickPhoto();
        }

        /**
         * 调用JS获取用户信息
         * @param callBackName
         * @param backUrl
         * @param type 0 直接返回用户信息，1 先刷新token
         */
        @JavascriptInterface
        public void getUserInfo(final String callBackName, final String backUrl, final String type) {
            Rlog.d("tao_game",
                    "getUserInfo, callBackName=" + callBackName + ", backUrl=" + backUrl +", callType="+type);
            // Kept in fields because onRefreshResponse runs after the asynchronous refresh and
            // needs the same callback name and back URL; any type other than "0" or "1" does
            // nothing more.
            jsCallBackName = callBackName;
            jsBackUrl = backUrl;
            switch (type){
                case "0":
                    sendUserInfoToJs(callBackName,backUrl);
                    break;
                case "1":
                    refreshToken(callBackName,backUrl);
                    break;
            }
        }

        private void sendUserInfoToJs(final String callBackName, final String backUrl){
            /**
             * 判断用户是否登陆
             */
            boolean userNotLogin = DataManager.instance().getSpFetcher().isUserNotLogin();

            // A user who is not logged in goes to login with the flag set to true; otherwise the
            // token bean is read from CCSharedData.
            if (userNotLogin) {
                Rlog.d("tao_game","launch Login Activity");
                getActivity().setResult(Activity.RESULT_OK);
                GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, REQUEST_CODE_LOGIN_TAOGAME_INNER);
            }else{
                Object obj = CCSharedData.getWebViewData("tao_access_token_bean");
                if (obj != null){
                    TaoAccessTokenBean accessTokenBean = (TaoAccessTokenBean) obj;
                    long user_Id = accessTokenBean.getUserId();
                    String accessToken = accessTokenBean.getAccessToken();

                    Rlog.d("tao_game",
                            "userId=" + user_Id);

                    if (TextUtils.isEmpty(user_Id + "") || TextUtils.isEmpty(accessToken)) {
                        getActivity().setResult(Activity.RESULT_OK);
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, REQUEST_CODE_LOGIN_TAOGAME_INNER);
                    } else {

                        if (webView != null) {
                            // For example, callBackName cb, user id 42, token t and backUrl /b
                            // give javascript:cb("42","t","/b").
                            String url = "javascript:" + callBackName + "(\"" + user_Id + "\",\"" + accessToken + "\",\"" + backUrl + "\")";

                            // The bridge runs off the UI thread, so the load is posted to the
                            // WebView.
                            loadUrlOnUiThread(webView, url);
                        }
                    }
                }else{
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    // With no stored bean, login is launched with the flag false, the same as for
                    // an empty token.
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, false, REQUEST_CODE_LOGIN_TAOGAME_INNER);
                }
            }
        }

        private void refreshToken(final String callBackName, final String backUrl){
            // The result arrives in onRefreshTokenResult, which builds the call from the
            // jsCallBackName and jsBackUrl fields instead of these parameters.
            if (mPresenter != null){
                ((RefreshTokenPresenter) mPresenter).refreshToken2();
            }
        }

        /**
         * @param msg 要显示的提示文字
         */
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void callToast(final String msg) {
            ToastHelper.show(msg);
        }

        private void loadUrlOnUiThread(final WebView view, final String url) {
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        Rlog.e("tao_game", "loadUrlFromJsCall");
                        // The host is checked when the posted task runs, against the page shown at
                        // that moment, so if the page has moved to another host the call is
                        // dropped.
                        if (isTrustedHost(view.getUrl())) {
                            view.loadUrl(url);
                        }
                    }
                });
            }
        }

        private void pickPhoto() {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // The picked image is returned to the activity under
            // WebTaoActivity.REQUEST_ACTION_PICK.
            getActivity().startActivityForResult(intent, WebTaoActivity.REQUEST_ACTION_PICK);
        }
    }

    /**
     * Compares only the hosts, ignoring case, scheme, port and path, so a target whose host
     * differs from the start url's only in letter case still matches. An empty argument, an empty
     * url or a missing host gives false.
     */
    private boolean isTrustedHost(String target) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    @Override
    public void callHTMLLoginSuccess() {
        // The base login-success handling runs only when the page shown now is on the start url's
        // host.
        if (webView != null && isTrustedHost(webView.getUrl())) {
            super.callHTMLLoginSuccess();
        }
    }

    /**
     * With no mCallBackUrl the activity is finished; otherwise the callback page loads again with
     * a client marker and a timestamp.
     */
    public void reloadUrl() {
        if (webView != null) {
            if (mContext == null) {
                return;
            }
            String url;
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {//说明用户已经登录过
                if (TextUtils.isEmpty(mCallBackUrl)) {//mCallBackUrl是回调地址
                    super.finishActivity();
                } else {
                    //mCallBackUrl已带参数时拼接&client=android，否则拼接?client=android
                    String prefix = mCallBackUrl.contains("?") ? "&client=android" : "?client=android";
                    // The millisecond timestamp makes each reload URL different.
                    String random = "&random=" + System.currentTimeMillis();
                    url = mCallBackUrl + prefix;
                    // For example, a logged-in callback "h/p" on the start host becomes
                    // "h/p?client=android&userId=7&sessionId=s&random=<ms>"; the id and session
                    // are left out for any other host.
                    if (isTrustedHost(mCallBackUrl)) {
                        // Stored defaults are 0 and "" when the keys are absent.
                        url += "&userId=" + CCSPUtil.get(mContext, "userId", 0).toString()
                                + "&sessionId=" + CCSPUtil.get(mContext, "session_id", "").toString();
                    }
                    url += random;
                    webView.loadUrl(url);
                }

            } else {
                if (TextUtils.isEmpty(mCallBackUrl)) {//mCallBackUrl是回调地址
                    super.finishActivity();
                } else {
                    String prefix = mCallBackUrl.contains("?") ? "&client=android" : "?client=android";
                    String random = "&random=" + System.currentTimeMillis();
                    // Logged-out users never get userId or sessionId appended.
                    url = mCallBackUrl + prefix + random;
                    webView.loadUrl(url);
                }
            }
        }
    }


    @Override
    public void onRefreshTokenResult(@Nullable TaoAccessTokenBean taoAccessTokenBean) {
        // Written whether or not the bean is null, before branching.
        CCSharedData.setWebViewData("tao_access_token_bean", taoAccessTokenBean);
        if (taoAccessTokenBean != null){
            onRefreshResponse(taoAccessTokenBean.getAccessToken(), taoAccessTokenBean.getUserId() + "");
        }
        else{
            Rlog.d("tao_game","launch Login Activity");
            // A null result is handled like a user who is not logged in: login is launched with
            // the flag true.
            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, REQUEST_CODE_LOGIN_TAOGAME_INNER);
        }
    }

    public void onRefreshResponse(String accessToken, String userId) {
        Rlog.e("tao_game", "onRefreshResponse: " + userId);
        // Uses the callback name and back URL stored by the most recent getUserInfo call.
        String url = "javascript:" + jsCallBackName + "(\"" + userId + "\",\"" + accessToken + "\",\"" + jsBackUrl + "\")";
        if (webView != null && isTrustedHost(webView.getUrl())) {
            Rlog.d("tao_game", "loadUrl :" + jsCallBackName);
            webView.loadUrl(url);
        }
    }


    public void callHTMLBack() {
        Rlog.d("tao_game", "callHTMLBack");
        if (webView != null) {
            Rlog.d("tao_game", "javascript:goBack()");
            // Hands back navigation to the page's own goBack function.
            webView.loadUrl("javascript:goBack()");
        }
    }

    public class TaoWebViewClient extends TsyHistoryWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Rlog.d("tao_game", "WebTaoGameFragment shouldOverrideUrlLoading url:" + url);
            // Any link navigation first sets back state 1, whatever happens next.
            setActivityBackKeyState(1);
            /**
             * 处理QQ一键客服
             */
            if (url != null && url.startsWith("mqqwpa://")) {
                // Returning true keeps the WebView from trying to load this custom scheme itself.
                onOpenQQ(url);
                return true;
            } else if (url != null && url.contains("alipays://platformapi")) {
                // If the package is not installed, a toast appears and control falls through to
                // return false, so the WebView loads the link as a web payment page.
                if (ApkUtil.isApkInstalled(SingletonHolder.APPLICATION, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    ToastHelper.show("未安装支付宝客户端，即将使用网页支付");
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Rlog.d("webUrl", "onPageStarted_url:" + url);
            /**
             * 如果页面是无网络页，则不启动计时器
             */
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
                timerStart();
            }
            // While a load has failed, the offline page is not recorded, so message 2 reloads the
            // page that failed.
            if (!loadFailed) {
                pageUrl = url;
            }
            setActivityBackKeyState(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Rlog.d("tao_game", "onPageFinished url ：" + url);
            Activity activity = getActivity();
            // A detached or finishing fragment skips all later steps, including saving the cookie.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Saves the PHP session cookie for the page that just finished.
            TsyCookieManager.savePHPSESSID(getActivity(), url);
            /**
             * 发生错误时不显示webView
             */
            if (!receivedError) {
                webView.setVisibility(View.VISIBLE);
            }
            /**
             * 停止计时器
             */
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
            }

            /**
             * 活动页统计
             */
            if (WebTaoGameFragment.this.url.contains("fingeractivity")) {
                Rlog.d("fingeractivity", "fingeractivity statisticsLog");
                StatisticsHelper.statisticsStatInfo("fingeractivity", null);
            }
            /**
             * 离开首个加载完成的页面后切换返回键状态
             */
            if ("".equals(lastFinishedUrl) || lastFinishedUrl.equals(url)) {
                setActivityBackKeyState(0);
                lastFinishedUrl = url;
            } else {
                setActivityBackKeyState(1);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            receivedError = true;
            // Message 5 runs later through the handler, which stops loading and shows the offline
            // page; loadFailed stops that page from replacing pageUrl.
            if (webView != null || errorCode != -1) {
                loadFailed = true;
                if (handler != null) {
                    handler.sendEmptyMessage(5);
                }
            }
            Rlog.d("tao_game", "webview receive error:" + description);
            setActivityBackKeyState(0);
        }

        /**
         * 证书校验失败时不继续加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel aborts this load for every SSL error; no error type is let through.
            handler.cancel();
        }
    }
}
