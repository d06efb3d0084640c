/*
 * Hosts a WebView page and exposes a JavaScript bridge that lets the page start payments, login,
 * sign-in, sharing, vibration, toolbar changes, image picking and version checks. Bridge calls
 * arrive off the main thread, so view work is posted to handler as numbered messages and done in
 * handleMessage. RfWebViewClient records the last real URL in currentUrl, swaps in bundled error
 * pages on failures and sets the host's back-key state. Presenter and pay callbacks return through
 * public methods that answer the page with javascript: URLs. Many paths cast mActivity to
 * WebActivity, so the host must be one.
 */
package com.bravavia.webview.view.impl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.global.RequestCodes;
import com.google.gson.Gson;
import com.bravavia.app.EventReporter;
import com.bravavia.app.ShareInfo;
import com.bravavia.app.ShareManager;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.bean.PayRequestBean;
import com.bravavia.basic.bean.VersionBean;
import com.bravavia.basic.bean.WebFunctionBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.helper.NavigationBarHelper;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.pay.apay.biz.OldPayUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.listener.SignInTaskCallback;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.libversion.AppUpdateManager;
import com.bravavia.libversion.bean.UpdateInfo;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.webview.R;
import com.bravavia.webview.activity.WebActivity;
import com.bravavia.webview.activity.WebImageActivity;
import com.bravavia.webview.fragment.WebFragment;
import com.bravavia.webview.helper.VibratorHelper;
import com.bravavia.webview.helper.tsy.TsyHistoryWebViewClient;
import com.bravavia.webview.presenter.WebRfPresenter;
import com.bravavia.webview.presenter.impl.WebRfPresenterImpl;
import com.bravavia.webview.view.WebBaseView;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Implements SignInTaskCallback so it can be handed to the sign-in screen, WebBaseView for the
 * presenter, and IMsgCallback so handler delivers its messages to handleMessage.
 */
public class WebRfFragment extends WebFragment implements SignInTaskCallback, WebBaseView, BaseOuterHandler.IMsgCallback {
    /**
     * Created in the constructor, so bridge calls, worker threads and pay callbacks can post to it
     * before any lifecycle method has run.
     */
    private BaseOuterHandler<WebRfFragment> handler;
    /**
     * Set by CallShare from the page's resultInfo and read by startShare; it keeps the last
     * payload until the next CallShare overwrites it.
     */
    private ShareInfo shareInfo;
    /**
     * Result of ApkUtils.checkApkType, stored by onApkTypeChecked; onCheckVersionSuccess skips
     * saving the APK identification and md5 when it equals "0".
     */
    private String apkType;
    /**
     * The url argument captured by getStartUrl; onPageFinished compares each finished page against
     * it to choose the back-key state.
     */
    private String consultUrl;

    /**
     * Matched against the type and pageName of a WebFunctionBean in launchFunction. Being final
     * with literal initializers makes them constant variables, the only kind of field Java accepts
     * as string case labels.
     */
    private final String signInType = "sgin_in";
    private final String jumpType = "jump";
    private final String addPadType = "addPad";
    private final String renewalType = "renewal";
    private final String homePageType = "homePage";
    private final String payOrderType = "payOrder";
    private final String paySvipOrderType = "paySvipOrder";
    private final String shareScreenType = "shareScreen";
    private final String userLoginType = "userLogin";
    private final String userBindPhoneType = "userBindPhone";
    private final String gameDetailType = "gameDetail";

    public WebRfFragment() {
        handler = new BaseOuterHandler<>(this);
    }

    /**
     * Routes through createTsyWebViewClient so a subclass can replace the client by overriding
     * that single method.
     */
    @Override
    protected WebViewClient createWebViewClient() {
        return createTsyWebViewClient();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overridable factory; bridge calls and the version flow cast mPresenter to WebRfPresenter, so
     * a replacement must implement that interface.
     */
    protected WebRfPresenter createPresenter() {
        return new WebRfPresenterImpl();
    }

    @Override
    protected void initViews() {

    }

    /**
     * Runs on the handler's thread and does the work bridge methods and worker threads cannot.
     * Codes: 1 toast, 2 reload currentUrl, 3 load the URL in obj, 4 pass obj to rechargeCallback,
     * 5 and 7 show a bundled error page, 6 report not-logged-in to the page, 8 leave and 9 enter
     * video mode, 16 continue the version check.
     */
    @Override
    public void handleMessage(Message msg) {
        String orderJson;
        switch (msg.what) {
            case 1:
                String json = (String) msg.obj;
                // obj is trimmed without a null check, so senders of code 1 must supply a string;
                // text that is only whitespace shows no toast.
                if (!StringUtil.isEmpty(json.trim())) {
                    ToastHelper.show(json);
                }
                break;
            case 2:
                if (webView != null) {
                    // Clearing the flag first lets onPageStarted record this load in currentUrl
                    // again, undoing what onReceivedError set while an error page was shown.
                    isLoadingLoaclHtml = false;
                    webView.loadUrl(currentUrl);
                }
                break;

            case 3:
                // Code 3 expects obj to already be a complete javascript: URL, as errorCode in
                // startRechargePay builds it.
                orderJson = (String) msg.obj;
                webView.loadUrl(orderJson);
                break;

            case 4:
                orderJson = (String) msg.obj;
                // Code 4 expects raw JSON in obj and wraps it here; failure("timeout") sends
                // {"resultCode":1,"resultInfo":"timeout"}, and the page receives
                // rechargeCallback('{...}').
                webView.loadUrl("javascript:rechargeCallback('" + orderJson + "')");
                break;

            case 5:
                // Stopping first keeps the failed request from completing over the bundled page;
                // onPageStarted does not restart its timer for this asset URL.
                webView.stopLoading();
                webView.loadUrl("file:///android_asset/no_data/tsy_no_wifi.html");
                break;

            case 6:
                // Tells the page the user is not logged in, which is what the argument text says;
                // posted by getPadList, which also arms reloadOnStart.
                Rlog.d("web_jump", "javascript:fail('未登录')");
                webView.loadUrl("javascript:fail('未登录')");
                break;

            case 7:
                webView.stopLoading();
                webView.loadUrl("file:///android_asset/no_data/web_error.html");
                break;

            case 8:
                // Leaves video mode: back-key state 0, toolbar and bottom menu restored, container
                // and WebView forced to fill the parent. Skipped when the activity is gone or is
                // not a WebActivity.
                if (LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof WebActivity) {
                    videoMode = false;
                    setBackKeyState(0);
                    ((WebActivity) mActivity).showTitleToolBar();
                    NavigationBarHelper.showBottomMenu(mActivity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    WebView webView = getWebView();
                    if (webView != null && frameLayout != null) {
                        frameLayout.setLayoutParams(params);
                        webView.setLayoutParams(params);
                    }
                }
                break;
            case 9:
                if (LifeCycleChecker.isActivitySurvival(mActivity) && mActivity instanceof WebActivity) {
                    // Mirror of code 8: turns video mode on, so interceptBackPress diverts back
                    // presses to the page and setFullScreen may apply immersive flags.
                    videoMode = true;
                    setBackKeyState(1);
                    NavigationBarHelper.hideBottomMenu(mActivity);
                    ((WebActivity) mActivity).hideTitleToolBar();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    WebView webView = getWebView();
                    if (webView != null && frameLayout != null) {
                        frameLayout.setLayoutParams(params);
                        webView.setLayoutParams(params);
                    }
                }
                break;
            case 16:
                // Posted by checkVersion3 once the pool thread has the APK type; the logged time
                // comes from currentThreadTimeMillis, which is thread CPU time, not wall-clock
                // time.
                String apkType = (String) msg.obj;
                Rlog.d("ApkCondition", "checkForUpdate  time:" +
                        SystemClock.currentThreadTimeMillis() + "  apkType:" + apkType);
                onApkTypeChecked(apkType);
                break;
        }
    }

    /**
     * The url argument becomes the start page through getStartUrl, and changeTitle is what
     * shouldShowProgress returns.
     */
    public static WebRfFragment newInstance(String url, boolean changeTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("changeTitle", changeTitle);
        WebRfFragment fragment = new WebRfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True between codes 9 and 8; read by setFullScreen and interceptBackPress.
     */
    private boolean videoMode = false;

    /**
     * Acts only when b and video mode are both true, and never clears flags. Between Honeycomb and
     * KitKat, exclusive at both ends, it passes View.GONE as the visibility value; from KitKat on
     * it sets immersive sticky, full-screen and hide-navigation together.
     */
    public void setFullScreen(boolean b) {
        if (b && videoMode) {
            if (LifeCycleChecker.isActivitySurvival(getActivity())) {
                View decorView = getActivity().getWindow().getDecorView();
                if (decorView != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
                        decorView.setSystemUiVisibility(View.GONE);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //for new api versions.
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            }
        }
    }

    /**
     * Toggled by the page through prohibitOnGoBack and permitOnGoBack; while true,
     * interceptBackPress swallows every back press.
     */
    private boolean backKeyProhibited = false;

    /**
     * Set by getPadList for a logged-out user so the page reloads on the next onStart, for example
     * on return from login; cleared when getPadList next runs with a logged-in user.
     */
    private boolean reloadOnStart = false;

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the page now shown rather than the start URL, giving it another chance to call
        // getPadList.
        if (reloadOnStart && webView != null) {
            webView.reload();
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.webview_fragment_web_refresh;
    }

    protected TsyHistoryWebViewClient createTsyWebViewClient() {
        return new RfWebViewClient();
    }

    /**
     * Returns the object exposed to page scripts; only JsBridge methods annotated with
     * JavascriptInterface are reachable from JavaScript.
     */
    @Override
    protected Object createJsBridge() {
        Rlog.d("CallNewPay", "getJsObject  : ");
        return new JsBridge();
    }

    /**
     * Also stores the url argument in consultUrl, which onPageFinished relies on; without
     * arguments it returns an empty string and leaves consultUrl unchanged.
     */
    @Override
    protected String getStartUrl() {
        if (getArguments() == null) {
            return "";
        }
        consultUrl = getArguments().getString("url");
        Rlog.d("web_url_back", " consultUrl:" + consultUrl);
        return consultUrl;
    }

    /**
     * Shows progress only when the changeTitle argument was true; a fragment created without
     * arguments shows none.
     */
    @Override
    protected boolean shouldShowProgress() {
        if (getArguments() == null) {
            return false;
        }
        return getArguments().getBoolean("changeTitle");
    }

    /**
     * WebView invokes these methods on a background thread, not the main thread, which is why view
     * work is posted to handler or run through runOnUiThread instead of done inline.
     */
    public class JsBridge {

        /**
         * Old payment entry: orderNo becomes the order id, orderName the pay mode and amount the
         * client price, with a null onlineWay. Both orderNo and orderName must be non-empty, or a
         * toast reports abnormal parameters.
         */
        @JavascriptInterface
        public void CallPay(String orderNo, String orderName, String amount) {
            Rlog.d("CallNewPay", "CallPay  orderId: " + orderNo + "payMode:" + orderName + "payMode :" + orderName);
            if (TextUtils.isEmpty(orderName) || TextUtils.isEmpty(orderNo)) {
                ToastHelper.show("响应参数为异常");
                return;
            }
            startRechargePay(orderNo, orderName, amount, null);
        }

        /**
         * New payment entry: params is JSON read by Gson into a PayRequestBean for
         * startGatewayPay. Malformed JSON is caught and shown as a toast instead of escaping into
         * the bridge thread.
         */
        @JavascriptInterface
        public void CallNewPay(String params) {
            Rlog.d("CallNewPay", "CallNewPay  json: " + params);
            try {
                Gson gson = new Gson();
                PayRequestBean payRequestBean = gson.fromJson(params, PayRequestBean.class);
                startGatewayPay(payRequestBean);
            } catch (JSONException | com.google.gson.JsonParseException exception) {
                ToastHelper.show("响应参数为异常");
            }
        }

        /**
         * Posted as code 2 so the reload runs on the handler's thread and targets currentUrl, the
         * last real page, not the error page now displayed.
         */
        @JavascriptInterface
        public void CallReload() {
            boolean isNetworkConnected = AbstractNetworkHelper.isConnected(mActivity);
            if (isNetworkConnected) {
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            } else {
                ToastHelper.show("请检查网络设置");
            }
        }

        @JavascriptInterface
        public void CallShare(String params) {
            Rlog.d("showImage", "js调用CallShare    :" + params);
            JSONObject json = JSONObject.parseObject(params).getJSONObject("resultInfo");
            Rlog.d("showImage", "json.toJSONString():" + json.toJSONString());

            shareInfo = gson.fromJson(json.toJSONString()
                    , ShareInfo.class);
            Rlog.d("showImage", "shareInfo null");
            if (shareInfo != null) {
                String url = shareInfo.getShareLinkUrl();
                String userId = ((Integer) CCSPUtil.get(getContext(), "userId", 0)).intValue() + "";
                String fullUrl = url + "?userId=" + userId;
                shareInfo.setShareLinkUrl(fullUrl);
                Rlog.d("showImage", "getShareLinkUrl:" + fullUrl);
            }
            // A share starts only if more than 800 ms have passed since the last accepted one, so
            // a double tap opens one share screen. lastShareTime starts at 0, so the first call
            // passes; dropped calls still overwrite shareInfo.
            if ((System.currentTimeMillis() - lastShareTime) > 800) {
                startShare();
                lastShareTime = System.currentTimeMillis();
            }
        }

        /**
         * Moves to the UI thread to start WebImageActivity with the url under the extra
         * webimageurl; returns silently when the fragment has no activity.
         */
        @JavascriptInterface
        public void showImage(final String url) {
            if (mActivity == null) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rlog.d("showImage", "js调用showImage");
                    Intent intent = new Intent(mActivity, WebImageActivity.class);
                    intent.putExtra("webimageurl", url);
                    startActivity(intent);
                }
            });
        }

        /**
         * Stores the page's callback name in mJsFunction before opening the picker, so the pick
         * result can be routed to that page function. The picker is started on the activity, so
         * the result arrives in the activity's onActivityResult.
         */
        @JavascriptInterface
        public void callPhoto(String mJsFunction) {
            Rlog.d("callPhoto", "js调用startActivity");
            WebRfFragment.this.mJsFunction = mJsFunction;
            pickImage();
        }

        /**
         * Only logs; no album action is taken and params is ignored.
         */
        @JavascriptInterface
        public void callPhotoAlbum(String mJsFunction, String params) {
            Rlog.d("tao_game", "js调用callPhotoAlbum");
        }

        /**
         * Only logs the call.
         */
        @JavascriptInterface
        public void onImageLongClick(String mJsFunction) {
            Rlog.d("onImageLongClick", "js调用onImageLongClick");
        }

        /**
         * Parses jsonObject with fastjson into a WebFunctionBean and dispatches on its type,
         * sign-in or jump. Any other type falls through the switch and does nothing.
         */
        @JavascriptInterface
        public void launchFunction(String jsonObject) {
            Rlog.d("web_jump", "launchFunction jsonObject：" + jsonObject);
            WebFunctionBean webFunctionBean = JSONObject.parseObject(jsonObject)
                    .toJavaObject(WebFunctionBean.class);
            switch (webFunctionBean.getType()) {
                case signInType:
                    Rlog.d("web_jump", "OPEN_SGIN_IN");
                    // Logged out: the pad_fragment_login device flag is set to false and login
                    // opens with request code 2, unlike the jump path below.
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//用户没有登录
                        Rlog.d("web_jump", "OPEN_SGIN_IN——未登录");
                        CCSharedData.setDeviceData("pad_fragment_login", false);
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);

                    } else {
                        Rlog.d("web_jump", "OPEN_SGIN_IN——1");
                        // A logged-in user without a bound phone is sent to bind one; the sign-in
                        // screen opens only with a bound phone and a live activity, with this
                        // fragment as its SignInTaskCallback.
                        if (TextUtils.isEmpty((String) CCSharedData.getUserData("user_bind_phone"))) {
                            Rlog.d("web_jump", "需要先绑定手机号——1");
                            ToastHelper.show("需要先绑定手机号");
                            GlobalJumpUtil.launchBindPhone(mContext);
                        } else {
                            if (mActivity != null) {

                                Rlog.d("web_jump", "打开签到对话框");
                                GlobalJumpUtil.launchSignIn(mActivity, WebRfFragment.this, true);
                            }
                        }
                    }
                    break;
                case jumpType:
                    // Game detail is handled before the login test, so it opens even for
                    // logged-out users.
                    if (!StringUtil.isEmpty(webFunctionBean.getPageName())) {
                        if (gameDetailType.equals(webFunctionBean.getPageName())) {
                            Rlog.d("web_jump", "apkId:" + webFunctionBean.getApkId());
                            Rlog.d("web_jump", "title:" + webFunctionBean.getTitle());
                            Rlog.d("web_jump", "from:" + webFunctionBean.getFrom());
                            GlobalJumpUtil.launchGameDetail(mContext, webFunctionBean.getTitle(), webFunctionBean.getApkId(), webFunctionBean.getFrom());
                            return;
                        }
                    }
                    Rlog.d("web_jump", "launchFunction OPEN_JUMP：");
                    // Logged out: the flag is set to true and the login request code is chosen in
                    // order, WenDao as from gives the WENDAO code, refresh 1 gives
                    // REQUEST_ACTION_LOGIN, anything else gives 0. The requested page is not
                    // opened from here afterwards.
                    if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//用户没有登录
                        Rlog.d("web_jump", "OPEN_JUMP——未登录");
                        CCSharedData.setDeviceData("pad_fragment_login", true);
                        if ("WenDao".equals(webFunctionBean.getFrom())) {
                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE);
                            return;
                        }
                        if (webFunctionBean.getRefresh() == 1) {//需要刷新
                            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, WebActivity.REQUEST_ACTION_LOGIN);
                            return;
                        }
                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 0);
                    } else {
                        Rlog.d("web_jump", "OPEN_JUMP——webFunctionBean.getPageName()：" + webFunctionBean.getPageName());
                        // An empty pageName does nothing for a logged-in user; unknown names reach
                        // default and only log.
                        if (!StringUtil.isEmpty(webFunctionBean.getPageName())) {
                            switch (webFunctionBean.getPageName()) {
                                // Same request-code choice as the logged-out branch, used when the
                                // page asks for the login screen itself.
                                case userLoginType://登录
                                    if ("WenDao".equals(webFunctionBean.getFrom())) {
                                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE);
                                        return;
                                    }
                                    if (webFunctionBean.getRefresh() == 1) {//需要刷新
                                        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, WebActivity.REQUEST_ACTION_LOGIN);
                                        return;
                                    }
                                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 0);
                                    break;
                                case addPadType://购买设备
                                    Rlog.d("web_jump", "launchFunction AddPadGuideActivity");
                                    // Registers a listener on the shared helper, which picks the
                                    // new or the old purchase flow; each path logs its own
                                    // statistics tag before launching.
                                    PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                                        @Override
                                        public void onDevReNewPurchase() {
                                            StatisticsHelper.statisticsStatInfo("WebRfToNewPayProcess", "type:newAdd");
                                            GlobalJumpUtil.launchPurchase(mContext, "WebJumpBuyVip");
                                        }

                                        @Override
                                        public void onOldPurchase() {
                                            StatisticsHelper.statisticsStatInfo("WebRfToOldPayProcess", "type：newAdd");
                                            GlobalJumpUtil.launchPurchaseGuide(mContext, "OldWebJumpBuyVip");
                                        }
                                    });
                                    break;
                                case homePageType://主页面
                                    Rlog.d("web_jump", "launchFunction MainActivity");
                                    // Sets the global needRefreshPadList flag to true before the
                                    // main screen opens.
                                    GlobalUtil.needRefreshPadList = true;
                                    GlobalJumpUtil.launchMain(mContext);
                                    break;
                                case payOrderType://VIP支付
                                    Rlog.d("web_jump", "各种Vip  launchFunction PayOrderActivity");
                                    Rlog.d("web_jump", "code:" + webFunctionBean.getPadCode());
                                    Rlog.d("web_jump", "orderId:" + webFunctionBean.getOrderId());
                                    GlobalJumpUtil.launchPayOrder(mContext, webFunctionBean.getOrderId(), webFunctionBean.getPadCode());
                                    break;
                                case paySvipOrderType://Svip支付
                                    Rlog.d("web_jump", "SVip  launchFunction PayOrderSuperVipActivity");
                                    Rlog.d("web_jump", "goodsId:" + webFunctionBean.getGoodsId());
                                    Rlog.d("web_jump", "price:" + webFunctionBean.getPrice());
                                    // getUserData returns Object, so null and emptiness are
                                    // checked separately; only a non-empty phone proceeds to the
                                    // super-VIP order, with null as the last argument.
                                    Object phoneNum = CCSharedData.getUserData("user_bind_phone");
                                    if (phoneNum == null || TextUtils.isEmpty((CharSequence) phoneNum)) {
                                        ToastHelper.show("需要先绑定手机号");
                                        GlobalJumpUtil.launchBindPhone(mContext);
                                    } else {
                                        GlobalJumpUtil.launchPayOrderSuperVip(mContext, webFunctionBean.getGoodsId(), webFunctionBean.getPrice(), null);
                                    }
                                    break;
                                case renewalType://续费
                                    // Renewal reuses the purchase helper but passes the pad code
                                    // and name, plus the grade on the old flow, so the purchase
                                    // targets an existing pad.
                                    PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                                        @Override
                                        public void onDevReNewPurchase() {
                                            StatisticsHelper.statisticsStatInfo("WebRfToNewPayProcess", "type：Renew");
                                            GlobalJumpUtil.launchPurchase(mContext, "ANDROID", webFunctionBean.getPadCode(), webFunctionBean.getPadName(), "WebJumpBuyReView");
                                        }

                                        @Override
                                        public void onOldPurchase() {
                                            StatisticsHelper.statisticsStatInfo("WebRfToOldPayProcess", "type：Renew");
                                            GlobalJumpUtil.launchPurchasePad(mContext, webFunctionBean.getPadName(), webFunctionBean.getPadCode(), webFunctionBean.getPadGrade(), 1, "OldWebJumpBuyReView");
                                        }
                                    });
                                    break;
                                case shareScreenType://投屏
                                    // Copies the pad fields of the bean into a new PadBean for the
                                    // screen-sharing screen.
                                    PadBean padBean = new PadBean();
                                    padBean.setUserPadId(webFunctionBean.getPadId());
                                    padBean.setIsShareScreen(webFunctionBean.getIsShareScreen());
                                    padBean.setPadGrade(webFunctionBean.getPadGrade());
                                    padBean.setPadCode(webFunctionBean.getPadCode());
                                    padBean.setPadName(webFunctionBean.getPadName());
                                    GlobalJumpUtil.launchDeviceShareScreen(mContext, padBean);
                                    break;
                                case userBindPhoneType://绑定手机号
                                    Rlog.d("web_jump", "launchFunction BindPhoneActivity");
                                    // Uses the for-result variant with REQUEST_CODE_BIND_PHONE,
                                    // unlike the sign-in and paySvipOrder paths, which open
                                    // binding without a request code.
                                    GlobalJumpUtil.launchBindPhoneForResult(mContext, RequestCodes.Web.REQUEST_CODE_BIND_PHONE);
                                    break;
                                default:
                                    Rlog.d("web_jump", "default");
                                    break;
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Logged out: arms reloadOnStart and posts code 6 so the page gets fail on the handler's
         * thread. Logged in: clears the flag and asks the presenter for the pad list.
         */
        @JavascriptInterface
        public void getPadList() {
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {//用户没有登录
                reloadOnStart = true;
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                }
            } else {
                reloadOnStart = false;
                ((WebRfPresenter) mPresenter).getPadList();
            }
        }

        /**
         * Shows the page's text as given; unlike handleMessage code 1 it does no trimming or empty
         * check.
         */
        @JavascriptInterface
        public void callToast(String message) {
            ToastHelper.show(message);
        }

        /**
         * Reads message into a CloudGameBean; a null result shows an error toast instead of
         * launching. The play screen starts with REQUEST_ACTION_PlAY as request code.
         */
        @JavascriptInterface
        public void callPlay(String message) {
            Rlog.d("playDemo", "callPlay:" + message);
            CloudGameBean cloudGameBean = new Gson().fromJson(message, CloudGameBean.class);
            if (cloudGameBean == null) {
                ToastHelper.show("试玩数据异常，请联系客服");
                return;
            }
            Rlog.d("playDemo", "cloudGameBean:" + cloudGameBean.getPadCode());
            Rlog.d("playDemo", "cloudGameBean  control time:" + cloudGameBean.getControlTime());
            GlobalJumpUtil.launchDevicePlayActivity(mContext, cloudGameBean, WebActivity.REQUEST_ACTION_PlAY);
        }

        /**
         * Vibrator failures are logged and swallowed so a bad call from the page cannot throw back
         * into the bridge.
         */
        @JavascriptInterface
        public void startVibrate(long duration) {
            try {
                VibratorHelper.vibrate(mActivity, duration);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        /**
         * Builds a leading 0 followed by times pairs of silence then vibration, played once.
         * vibrateTime 100, silenceTime 50, times 2 gives [0, 50, 100, 50, 100], length 2*2+1 = 5.
         * times of zero or less returns before vibrating.
         */
        @JavascriptInterface
        public void startVibrate(long vibrateTime, long silenceTime, int times) {
            if (times <= 0) {
                return;
            }
            try {
                // 首位为0，之后依次为静止、振动时长
                long[] pattern = new long[2 * times + 1];
                pattern[0] = 0;
                for (int i = 0; i < times; i++) {
                    pattern[2 * i + 1] = silenceTime;
                    pattern[2 * i + 2] = vibrateTime;
                }
                VibratorHelper.vibratePattern(mActivity, pattern, false);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        @JavascriptInterface
        public void stopVibrate() {
            try {
                VibratorHelper.cancelVibration();
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }

        /**
         * Posts code 8, which restores the toolbar and bottom menu and ends video mode.
         */
        @JavascriptInterface
        public void showTitleToolBar() {
            if (handler != null) {
                handler.sendEmptyMessage(8);
            }
        }

        /**
         * Posts code 9, which hides the toolbar and bottom menu and starts video mode.
         */
        @JavascriptInterface
        public void hideTitleToolBar() {
            if (handler != null) {
                handler.sendEmptyMessage(9);
            }
        }

        /**
         * Returns synchronously, so the calling script gets the height as the call's return value.
         */
        @JavascriptInterface
        public int getStatusBarHeight() {
            return UIUtils.getStatusBarHeight(mActivity);
        }

        @JavascriptInterface
        public void prohibitOnGoBack() {
            backKeyProhibited = true;
        }

        @JavascriptInterface
        public void permitOnGoBack() {
            backKeyProhibited = false;
        }

        /**
         * Starts the two-step version check; the page gets no direct result from this call.
         */
        @JavascriptInterface
        public void checkVersion() {
            checkVersion3();
        }
    }

    /**
     * Step one of the version check: the APK type is computed on a pool thread and posted as code
     * 16 so onApkTypeChecked runs on the handler's thread. The survival check runs before the
     * work, so a fragment already gone posts nothing.
     */
    private void checkVersion3() {
        Rlog.d("ApkCondition", "time:" + SystemClock.currentThreadTimeMillis() + "  checkVersion");
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                if (!LifeCycleChecker.isFragmentSurvival(WebRfFragment.this)) {
                    return;
                }
                String apkType = ApkUtils.checkApkType(mActivity);
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = 16;
                message.obj = apkType;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Step two: stores apkType for onCheckVersionSuccess and asks the presenter to check the
     * version for this CPU ABI and APK type; nothing happens without a presenter.
     */
    private void onApkTypeChecked(String apkType) {
        this.apkType = apkType;
        if (mPresenter != null) {
            ((WebRfPresenter) mPresenter).checkVersion2(Build.CPU_ABI, apkType);
        }
    }

    /**
     * Returning true consumes the back press. A prohibited back key wins over video mode; in video
     * mode the press is consumed after calling the page's videoModeOnChange(true). Otherwise false
     * leaves back handling to the base class.
     */
    @Override
    protected boolean interceptBackPress() {
        if (backKeyProhibited) {
            return true;
        }
        if (videoMode) {
            if (handler != null) {
                webView.loadUrl("javascript:videoModeOnChange(true)");
            }
            return true;
        }
        return false;
    }

    /**
     * Sends the stored user id, bound phone, session id and access token to the page's
     * onBindPhoneSuccess; skipped when logged out or when no phone is bound. Missing preferences
     * fall back to 0 and empty strings.
     */
    public void notifyBindPhoneSuccess() {
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            int userId = (int) CCSPUtil.get(mContext, "userId", 0);
            Object mobilePhone = CCSharedData.getUserData("user_bind_phone");
            String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
            String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
            if (mobilePhone != null && !TextUtils.isEmpty((String) mobilePhone)) {
                Rlog.d("javascript", "onBindPhoneSuccess");
                webView.loadUrl("javascript:onBindPhoneSuccess(" + userId + ", '"
                        + mobilePhone.toString() + "','" + sessionId + "','" + accessToken + "')");
            }
        }
    }

    /**
     * Like notifyBindPhoneSuccess, but always calls onLoginSuccess for a logged-in user, passing
     * an empty phone when none is bound.
     */
    public void notifyLoginSuccess() {
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            int userId = (int) CCSPUtil.get(mContext, "userId", 0);
            Object mobilePhone = CCSharedData.getUserData("user_bind_phone");
            String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
            String accessToken = (String) CCSPUtil.get(mContext, "access_token", "");
            if (mobilePhone == null || TextUtils.isEmpty((String) mobilePhone)) {
                mobilePhone = "";
            }
            webView.loadUrl("javascript:onLoginSuccess(" + userId + ", '"
                    + mobilePhone.toString() + "','" + sessionId + "','" + accessToken + "')");
        }
    }

    /**
     * 图像选择
     */
    private void pickImage() {
        // Without an activity nothing opens, and the callback name stored by callPhoto stays set.
        if (mActivity == null) {
            return;
        }
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(albumIntent, WebActivity.REQUEST_ACTION_PICK);
    }

    /**
     * Null-safe way for the host to load any URL, including javascript: calls.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * The last URL whose load started while no bundled error page was loading; code 2 reloads it.
     */
    private String currentUrl;

    private final String loginRequiredJs = "javascript:fail('未登录')";

    /**
     * Manages the load timer, currentUrl and the host's back-key state, whose values the logs name
     * 1 GO_BACK and 0 GO_FINISH.
     */
    public class RfWebViewClient extends TsyHistoryWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Rlog.d("webUrl", "shouldOverrideUrlLoading_url:" + url);
            setBackKeyState(1);

            if (url != null && url.startsWith("mqqwpa://")) {
                onOpenQQ(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Rlog.d("webUrl", "onPageStarted_url:" + url);
            // The timer is cancelled and restarted for every start except the no-network asset
            // page.
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
                timerStart();
            }
            // While a bundled error page is loading, currentUrl keeps the page that failed, so a
            // reload returns there.
            if (!isLoadingLoaclHtml) {
                currentUrl = url;
            }
            setBackKeyState(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Stops early once the activity is gone or finishing, so neither the timer nor the
            // back state is touched.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(url)) {
                timerCancel();
            }
            // Reports a statistics event whenever the start URL contains fingeractivity, on every
            // finished page, later navigations included.
            if (consultUrl.contains("fingeractivity")) {
                Rlog.d("fingeractivity", "fingeractivity statisticsLog");
                StatisticsHelper.statisticsStatInfo("fingeractivity", null);
            }

            String originalUrl = "";

            if (consultUrl.contains(":") && consultUrl.contains("?")) {
                originalUrl = consultUrl.substring(consultUrl.indexOf(":"), consultUrl.indexOf("?"));
            }

            Rlog.d("web_url_back", "onPageFinished url:" + url);
            if (url.contains(":") && url.contains("?")) {
                String backUrl = url.substring(url.indexOf(":"), url.indexOf("?"));
                Rlog.d("web_url_back", "onPageFinished baackUrl:     " + backUrl);
                Rlog.d("web_url_back", "onPageFinished originalUrl:     " + originalUrl);

                if (!backUrl.equals(originalUrl)) {
                    Rlog.d("web_url_back", "1 GO_BACK");
                    setBackKeyState(1);
                } else {
                    Rlog.d("web_url_back", "2 GO_FINISH");
                    setBackKeyState(0);
                }
            } else {
                Rlog.d("web_url_back", "3 GO_FINISH");
                setBackKeyState(0);
            }

        }


        /**
         * Sets isLoadingLoaclHtml before posting so the bundled page that follows is not recorded
         * in currentUrl. A failed host lookup shows the no-network page (code 5); any other error
         * shows the general error page (code 7).
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            timerCancel();
            if (webView != null) {
                isLoadingLoaclHtml = true;
                if (errorCode == ERROR_HOST_LOOKUP) {
                    handler.sendEmptyMessage(5);
                } else {
                    handler.sendEmptyMessage(7);
                }
            }
            Rlog.d("tao_game", "webview receive error:" + description);
            setBackKeyState(0);
        }

        /**
         * The parameter handler shadows the fragment's handler field. Cancelling it aborts the
         * load, so a page with a certificate error is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Time of the last accepted CallShare, in milliseconds from currentTimeMillis.
     */
    long lastShareTime;

    /**
     * Closes the loading indicator and passes the order to the activity's pay helper when one
     * exists; does nothing once the fragment is gone.
     */
    public void onOrderSuccess(OrderConfirm orderConfirm) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        ((WebActivity) mActivity).stopLoading();
        if (((WebActivity) mActivity).getPayHelper() != null) {
            ((WebActivity) mActivity).getPayHelper().onOrderDetailSuccess(orderConfirm);
        }
    }

    /**
     * Failure counterpart of onOrderSuccess with the same survival check; msg is not shown.
     */
    public void onOrderFail(String msg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        ((WebActivity) mActivity).stopLoading();
        if (((WebActivity) mActivity).getPayHelper() != null) {
            ((WebActivity) mActivity).getPayHelper().onOrderDetailFail();
        }
    }

    /**
     * Shows a wait indicator and asks the presenter for the order details of url; onOrderSuccess
     * and onOrderFail both call stopLoading. Without a presenter neither happens.
     */
    public void loadUrlWithLoading(String url) {
        if (mPresenter != null) {
            ((WebActivity) mActivity).showLoading("请稍后");
            ((WebRfPresenter) mPresenter).getOrderDetail2(url);
        }
    }

    public void loadUserUrl() {
        StringBuilder sb = new StringBuilder();
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            sb
                    .append(getStartUrl())
                    .append("&userId=").append(CCSPUtil.get(mContext, "userId", 0))
                    .append("&sessionId=").append(CCSPUtil.get(mContext, "session_id", ""))
                    .append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"))
                    .append("&accessToken=").append(CCSPUtil.get(mContext, "access_token", ""))
                    .append("&userName=").append((String) CCSharedData.getUserData("user_nick_name"))
                    .append("&android_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_item_height))
                    .append("&android_status_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_padding_top));
            webView.loadUrl(sb.toString());
        }
    }

    /**
     * Offers an update if the server version is newer, saves APK identification and md5 unless
     * apkType is "0", then stores a uuid and registers it with both the POST and GET parameter
     * interceptors of NetworkInitor. An empty server uuid is replaced by a random one.
     */
    public void onCheckVersionSuccess(VersionBean versionBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        if (versionBean != null) {
            String uuid = versionBean.getUuid();
            startAppUpdate(versionBean);
            if (!"0".equals(apkType)) {
                ApkUtils.saveUniqueIdentification(mActivity);
                CCSPUtil.put(mActivity, "apkMd5", ApkUtils.getmApkMd5());
                CCSPUtil.put(mActivity, "updateApk", true);
            }
            Rlog.d("upClient", "checkVersionSuccess:" + uuid);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
            }
            CCSPUtil.put(mActivity, "uuid_code", uuid);
            NetworkInitor.setPostParamsInterceptor("uuid", uuid);
            NetworkInitor.setGetParamsInterceptor("uuid", uuid);
        }
    }

    //重新生成uuid
    public void refreshUuid() {
        // Replaces the uuid with a fresh random one in preferences and both interceptors, the same
        // way onCheckVersionSuccess stores it.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        String uuid = UUID.randomUUID().toString();
        CCSPUtil.put(mActivity, "uuid_code", uuid);
        NetworkInitor.setPostParamsInterceptor("uuid", uuid);
        NetworkInitor.setGetParamsInterceptor("uuid", uuid);
    }

    /**
     * Resets validNewClient to "0", then compares the server version code and the current version
     * name as integers from stringToInt. An update is offered only when the server value is
     * greater, for example 120 against 119; an empty current version name skips it.
     */
    private void startAppUpdate(VersionBean versionBean) {
        CCSPUtil.put(SingletonHolder.APPLICATION, "validNewClient", "0");
        final String currentVersion = AppBuildConfig.VERSION_NAME;
        Rlog.d("upClient", "currentVersion:" + currentVersion);
        int newVersion = StringHelper.stringToInt(versionBean.getVersionCode());
        int currentVersionInt = StringHelper.stringToInt(currentVersion);

        if (!TextUtils.isEmpty(currentVersion)) {

            if (newVersion <= currentVersionInt) {
                return;
            }

            UpdateInfo updateInfo = new UpdateInfo();
            // The server's version code is also used as the displayed version name.
            updateInfo.setUpdateLevel(versionBean.getUpdateMust());
            updateInfo.setDownloadUrl(versionBean.getUpdateUrl());
            updateInfo.setPackageSize(versionBean.getFileSize());
            updateInfo.setUpdateContent(versionBean.getVersionDesc());
            updateInfo.setVersionName(versionBean.getVersionCode());
            /** 启动更新 */
            AppUpdateManager.getInstance().startUpdateFromActivity(getActivity(), updateInfo);
            /** 更新提示框关闭监听 */
            AppUpdateManager.getInstance().setDismissListener(null);
            /** 更新下载统计监听 */
            AppUpdateManager.getInstance().setStatListener(new AppUpdateManager.UpdateStatListener() {
                @Override
                public void reportStats(long start, long end, long packageSize, boolean downloadResult, String reason) {
                    // start and end are milliseconds, so 4000 ms gives 4.0 s; 2097152 bytes in 4.0
                    // s gives 2097152/1024/4 = 512 kb/s and downloadSize 2048 kb. Equal start and
                    // end give a float Infinity, not an exception.
                    float consumingTime = ((float) (end - start)) / 1000;
                    //将byte转换为kb，再算出网络速度
                    float netWorkSpeedFloat = (float) packageSize / 1024 / consumingTime;
                    String downloadResultStr;
                    if (downloadResult) {
                        downloadResultStr = "成功";
                    } else {
                        downloadResultStr = "失败";
                    }
                    // The log line goes to statistics under downloadInfo for success and failure
                    // alike, with the failure reason included.
                    String downloadLog = "downloadStartTime:" + TimeUtil.LongToDateTime(start) + "," + "timeConsuming:" + consumingTime + "s,currentVersion:" + currentVersion +
                            ",netWorkSpeed:" + netWorkSpeedFloat + "kb/s,downloadSize:" + packageSize / 1024
                            + "kb,downloadResult:" + downloadResultStr + ",failureCause:" + reason;
                    Rlog.d("AppVersionManager", "DownloadDone  downloadLog:" + downloadLog);
                    StatisticsHelper.statisticsStatInfo("downloadInfo", downloadLog);
                }
            });

        }
    }

    /**
     * Registers a reporter on the shared ShareManager before launching the share screen, so this
     * share's results reach this fragment. me is captured because inside the inner Runnable this
     * refers to the Runnable.
     */
    private void startShare() {
        final WebRfFragment me = this;
        ShareManager.getInstance().setEventReporter(new EventReporter() {
            @Override
            public void reportData(String eventName, boolean result, int giftGoldNumber, HashMap<String, Object> eventJson) {
                // Page and toast work is moved to the UI thread; a detached fragment ignores the
                // report.
                if (mActivity == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyShareSuccess();
                        ToastHelper.show("完成分享");
                    }
                });

            }

            @Override
            public void reportError(String eventName, boolean result, int giftGoldNumber, Throwable throwable) {
                if (mActivity == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.show("分享失败");
                    }
                });
            }

            @Override
            public void reportEvent(String eventName, int eventCode) {
                if (mActivity == null) {
                    return;
                }
                // Hides the soft keyboard 500 ms after any share event, if the fragment is still
                // alive then; onDestroy removes the pending post.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!LifeCycleChecker.isFragmentSurvival(me)) {
                            return;
                        }
                        InputMethodUtil.hideActivitySoftInput(mActivity);
                    }
                }, 500);
            }
        });
        Intent intentShare = new Intent();
        intentShare.putExtra("shareInfo", shareInfo);
        GlobalJumpUtil.launchShare(mContext, intentShare);
    }

    /**
     * Its callbacks send success to the pay helper, a bizCode of 1900001 to showPayTimeoutDialog
     * and every other outcome to onPayFail.
     */
    private void startGatewayPay(final PayRequestBean payRequestBean) {

        new PayUtils(payRequestBean) {

            @Override
            protected void success(JSONObject object, PayRequestBean payRequestBean) {
                String payOrderId;
                // orderId is read before the survival check; a response without it passes null on.
                payOrderId = object.getString("orderId");
                if (!LifeCycleChecker.isFragmentSurvival(WebRfFragment.this)) {
                    return;
                }
                ((WebActivity) mActivity).stopLoading();
                if (((WebActivity) mActivity).getPayHelper() != null) {
                    ((WebActivity) mActivity).getPayHelper().onGatewayV2Success(payRequestBean.getOs(),
                            payRequestBean.getPayModeCode(),
                            payRequestBean.getSvipAutoRenewal(),
                            object,
                            payOrderId,
                            payRequestBean.getClientPrice(),
                            false);
                }
            }

            @Override
            protected void error(JSONObject object) {
                // bizCode is boxed, so an absent code is null and takes the resultInfo branch
                // instead of failing on unboxing.
                Integer code = object.getInteger("bizCode");
                if (code != null && code == 1900001) {
                    showPayTimeoutDialog();
                } else {
                    String msg = object.getString("resultInfo");
                    onPayFail(msg);
                }
            }

            @Override
            protected void failure(String msg) {
                onPayFail(msg);
            }
        };
    }

    /**
     * The server returns payInfo, which PayController uses to start payment; request errors and
     * failures reach the page's rechargeCallback through handler codes 3 and 4.
     */
    public void startRechargePay(final String orderId, final String payMode, final String clientPrice, final String onlineWay) {
        new OldPayUtils("", orderId, payMode, onlineWay, clientPrice, 0) {

            @Override
            protected void success(JSONObject object, String payInfo) {
                Rlog.d("weburl", "PayUtils_onResponseSuccess：" + object.toString());
                PayController payController = new PayController(payInfo, payMode, AppBuildConfig.CHANNEL_ID, orderId);
                payController.setListener(new PayStatusListener() {

                    @Override
                    public void onPayStatus(String s, String tips) {
                        ToastHelper.show(tips);
                    }

                    @Override
                    public void onPayFailure(String code, String tips, String payWay) {
                        // A failure with payWay PAY_TO_WAP restarts the flow with OldPayUtils.WAP
                        // as onlineWay and the failure code as the new pay mode; other failures
                        // only show their tips.
                        if (!TextUtils.isEmpty(payWay) && "PAY_TO_WAP".equals(payWay)) {
                            startRechargePay(orderId, code, clientPrice, OldPayUtils.WAP);
                        } else {
                            ToastHelper.show(tips);
                        }
                    }
                });
                payController.pay(mActivity, object);
            }

            @Override
            protected void errorCode(JSONObject object) {
                ToastHelper.show(object.getString("resultInfo"));
                // The whole response object is placed between single quotes in the script, then
                // posted as code 3 to load on the handler's thread.
                final String orderJson = "javascript:rechargeCallback('" + object + "')";
                Message message = Message.obtain();
                message.obj = orderJson;
                message.what = 3;
                if (handler != null) {
                    handler.sendMessage(message);
                }

                // A session timeout opens login and finishes the activity; otherwise resultCode
                // goes to UpdateApkUtil's update check.
                if (SessionUtil.isSessionTimeout(mContext, object)) {
                    GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                    WebRfFragment.super.finishActivity();
                } else {
                    UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
                }
            }

            @Override
            protected void failure(String string) {
                ToastHelper.show("failure:" + string);
                // Mimics a server response with resultCode 1 and the failure text, posted as code
                // 4, so rechargeCallback gets one format for both outcomes.
                String errorJson = "{\"resultCode\":1,\"resultInfo\":\"" + string + "\"}";
                Message msg = Message.obtain();
                msg.obj = errorJson;
                msg.what = 4;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * Modal dialog with no cancel button and no title; dismissing it closes the activity's loading
     * indicator.
     */
    public void showPayTimeoutDialog() {
        NewCommonDialog newCommonDialog = new NewCommonDialog();
        newCommonDialog.isContentCenter(true);
        newCommonDialog.isNeedCancel(false);
        newCommonDialog.isNeedTitle(false);
        newCommonDialog.setonDismissListener(new NewCommonDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                ((WebActivity) mActivity).stopLoading();
            }
        });
        openDialog(this,
                newCommonDialog,
                newCommonDialog.getArgumentsBundle("", "由于您在支付页面上停留的时间\\n过长，请重新进行支付", "确认", ""));
    }

    /**
     * Shared failure path of the gateway flow: closes loading, shows msg and notifies the pay
     * helper; skipped once the fragment is gone.
     */
    public void onPayFail(String msg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        ((WebActivity) mActivity).stopLoading();
        ToastHelper.show(msg);
        ((WebActivity) mActivity).getPayHelper().onGatewayV2Fail();
    }

    /**
     * Calls the page's web_showPage function; hidePageJs is its counterpart.
     */
    public void showPageJs() {
        if (webView != null) {
            webView.loadUrl("javascript:web_showPage()");
        }
    }

    /**
     * Exceptions from loadUrl are caught and printed so hiding the page never throws to the
     * caller.
     */
    public void hidePageJs() {
        try {
            if (webView != null) {
                webView.loadUrl("javascript:web_hidePage()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the page through playFinish that play has ended.
     */
    public void notifyPlayFinish() {
        if (webView != null) {
            webView.loadUrl("javascript:playFinish()");
        }
    }

    /**
     * Called on the UI thread by the share reporter after a successful share.
     */
    private void notifyShareSuccess() {
        if (webView != null) {
            webView.loadUrl("javascript:shareSuccess()");
        }
    }

    /**
     * Forwards the state to the host WebActivity; the cast throws ClassCastException under any
     * other host, and a detached fragment does nothing.
     */
    private void setBackKeyState(int code) {
        WebActivity mActivity = (WebActivity) this.mActivity;
        if (mActivity != null) {
            mActivity.setmBackKeyState(code);
        }
    }

    /**
     * 获取签到信息的回调
     */
    @Override
    public void resultSignState(boolean isSigned) {
    }

    /**
     * 获取签到信息的回调
     */
    @Override
    public void getSignInTaskFail() {
    }

    /**
     * Removes queued messages and delayed runnables first, so nothing posted by bridge calls, the
     * version check or the share reporter runs after destruction; then stops any vibration the
     * page started.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            VibratorHelper.cancelVibration();
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.onDestroy();
    }

}
