/*
 * Hosts a WebRfFragment under a toolbar and picks its page from the "type" extra: either a fixed
 * agreement or help page on the web host, or a caller-supplied url. For "red_finger_web" the url
 * first gets client and session query parameters appended. onActivityResult routes results from
 * file choosing, login, play, image picking, phone binding and login-code screens back into the
 * fragment. An image pick is delivered to the page as Base64 JSON. The back key follows
 * backKeyState, which other code sets through setmBackKeyState, and the pay receiver is registered
 * on the first onResume and unregistered in onDestroy.
 */
package com.bravavia.webview.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.HostSettings;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.HttpConfig;
import com.bravavia.basic.global.RequestCodes;
import com.bravavia.basic.helper.pay.apay.biz.PayHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.AndroidBug5497Workaround;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.bravavia.webview.R;
import com.bravavia.webview.helper.tsy.FileChooserChromeClient;
import com.bravavia.webview.view.impl.WebRfFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.aesc.RedBase64;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WebActivity extends BaseLayoutActivity implements PayHelper.PayHelperCallback {

    /**
     * Selects the page to show; when it is null, onCreate finishes the activity before any
     * fragment is created.
     */
    private String type;
    private String url;
    private String tag;
    /**
     * Stays null for an unknown type or an empty url, which is why most callbacks below check it
     * before use.
     */
    private WebRfFragment webFragment;
    public static final int GO_FINISH = 0;
    public static final int GO_BACK = 1;
    /**
     * With GO_FINISH, back destroys the WebView and leaves the activity; with GO_BACK, back first
     * walks the WebView history.
     */
    private int backKeyState = GO_FINISH;
    /**
     * Created only in registerPayReceiver, so it is null until the first onResume.
     */
    private PayHelper payHelper;

    /**
     * app登录操作的请求码，onActivityResult回调后刷新页面
     */
    public static final int REQUEST_ACTION_LOGIN = 122;
    /**
     * 选择图片的请求码，选择后将图片数据传给js
     */
    public static final int REQUEST_ACTION_PICK = 121;
    /**
     * A RESULT_OK result with this code makes the fragment run notifyPlayFinish.
     */
    public static final int REQUEST_ACTION_PlAY = 123;

    /**
     * Read from the "titleState" extra, defaulting to true; false hides the toolbar in onCreate.
     */
    private boolean showTitle = true;

    /**
     * Keeps registerPayReceiver and unregisterPayReceiver paired, so the receiver is registered at
     * most once and unregistered only if it was registered.
     */
    private boolean payReceiverRegistered = false ;

    //第三方客户端授权登录相关
    private boolean isFromThirdClientAuthLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        showTitle = getIntent().getBooleanExtra("titleState", true);
        type = getIntent().getStringExtra("type");
        tag = getIntent().getStringExtra("tag");
        url = getIntent().getStringExtra("url");
        isFromThirdClientAuthLogin = getIntent().getBooleanExtra("isFromThirdClientAuthLogin", false);
        // A true intent extra wins; the saved value is consulted only when the extra is false and
        // the activity is being recreated.
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin = savedInstanceState.getBoolean("isFromThirdClientAuthLogin");
        }
        if (!showTitle) {
            RelativeLayout relativeLayout = findViewById(R.id.toolbar);
            relativeLayout.setVisibility(View.GONE);
        }
        if (type == null) {
            finish();
            return;
        }
        String title = "";
        // The fixed pages pass false as the second newInstance argument, while the url-driven
        // cases pass true.
        switch (type) {
            case "agreement":
                webFragment = WebRfFragment.
                        newInstance(HostSettings.get(HostSettings.WEB) + "/agreement/service-agreement.html", false);
                title = "云端手机平台用户许可协议";
                setUpToolBar(R.id.title, title);
                setUpFragment(webFragment);
                break;
            case "statement":
                webFragment = WebRfFragment.
                        newInstance(HostSettings.get(HostSettings.WEB) + "/agreement/disclaimer-asserts.html", false);
                title = "云端手机平台免责声明";
                setUpToolBar(R.id.title, title);
                setUpFragment(webFragment);
                break;
            case "vip_agreement":
                webFragment = WebRfFragment.
                        newInstance(HostSettings.get(HostSettings.WEB) + "/agreement/svipAgreement.html", false);
                title = "云端超级VIP协议";
                setUpToolBar(R.id.title, title);
                setUpFragment(webFragment);
                break;
            case "private_policy":
                webFragment = WebRfFragment.
                        newInstance(HostSettings.get(HostSettings.WEB) + "/termofservice/ysxy.htm", false);
                title = "云端隐私政策";
                setUpToolBar(R.id.title, title);
                setUpFragment(webFragment);
                break;
            case "offline_question":
                webFragment = WebRfFragment.
                        newInstance(HostSettings.get(HostSettings.WEB) + "/app/abnormaltips.htm", false);
                title = "常见问题";
                setUpToolBar(R.id.title, title);
                setUpFragment(webFragment);
                break;
            case "red_finger_web":
                // A null tag leaves the toolbar title as the layout provides it.
                if (tag != null) {
                    setUpToolBar(R.id.title, tag);
                }
                // An empty url shows a toast and returns without a fragment, so the activity stays
                // open with no web content.
                if (TextUtils.isEmpty(url)) {
                    ToastHelper.show( "非法链接");
                    return;
                }
                String mUrl = buildUrl(url);
                // 拼接后的链接含会话信息，只记录原始链接
                Rlog.d("webUrl", "mUrl:" + url);
                webFragment = WebRfFragment.newInstance(mUrl, true);
                setUpFragment(webFragment);
                break;
            case "third_party_web":
                if (tag != null) {
                    setUpToolBar(R.id.title, tag);
                }
                if (TextUtils.isEmpty(url)) {
                    ToastHelper.show("非法链接");
                    return;
                }
                Rlog.d("webUrl", "mUrl:" + url);
                // Third-party urls are loaded unchanged, with none of the session parameters that
                // buildUrl would add.
                webFragment = WebRfFragment.newInstance(url, true);
                setUpFragment(webFragment);
                break;
            default:
                break;
        }

    }

    /**
     * Toggles the same toolbar view that onCreate hides when titleState is false.
     */
    public void showTitleToolBar(){
        RelativeLayout relativeLayout = findViewById(R.id.toolbar);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    public void hideTitleToolBar(){
        RelativeLayout relativeLayout = findViewById(R.id.toolbar);
        relativeLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the flag so that onCreate can restore it after the activity is recreated.
        outState.putBoolean("isFromThirdClientAuthLogin", isFromThirdClientAuthLogin);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes every focus change to the fragment's full-screen mode.
        if (webFragment != null) {
            webFragment.setFullScreen(hasFocus);
        }
        Rlog.d("Web", "WebActivity onWindowFocusChanged " + String.valueOf(hasFocus));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Rlog.d("webActivity", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // 文件选择的结果交给WebChromeClient处理
        if (requestCode == RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER)
        {
            if (this.webFragment != null) {
                FileChooserChromeClient fileChooserChromeInterface = webFragment.getTsyWebChromeClient();
                if (fileChooserChromeInterface != null) {
                    fileChooserChromeInterface.handleActivityResult(requestCode, resultCode, data);
                }
            }
            return;
        }

        // Every other request code is ignored unless the result is RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ACTION_LOGIN:
                // Skips reloading while the activity is finishing, because the fragment is about
                // to go away.
                if (!this.isFinishing()) {
                    if (webFragment != null) {
                        webFragment.loadUserUrl();
                    }
                }
                break;
            case REQUEST_ACTION_PlAY:
                Rlog.d("playDemo", "Request action play finish");
                if (!this.isFinishing()) {
                    if (webFragment != null) {
                        webFragment.notifyPlayFinish();
                    }
                }
                break;
            case REQUEST_ACTION_PICK:
                if (data == null) {
                    return;
                }
                // Returns null for a null uri, an unknown scheme, or a content query without a
                // readable path; the pick is then dropped.
                final String imagePath = getImagePath(data.getData());
                if (imagePath == null) {
                    return;
                }

                Rlog.d("callPhoto ", " onActivityResult " + imagePath);

                // Sizing, reading and Base64-encoding the whole file run on a pool thread instead
                // of the calling thread.
                RFThreadPool.runInPool(new Runnable() {

                    @Override
                    public void run() {
                        File file = new File(imagePath);
                        String fileName = file.getName();
                        // Stays 0 if getFileSize throws, and the JSON is still sent.
                        long fileSize = 0;
                        try {
                            fileSize = getFileSize(file);

                        } catch (Exception e) {
                        }
                        Rlog.d("getFileSize", "压缩前" + fileSize);

                        byte[] dataImage;
                        FileInputStream inputStream = null;
                        // Stays empty if opening or reading fails, so the page then gets a
                        // filePart of "".
                        String fileEncode64 = "";
                        try {
                            inputStream = new FileInputStream(file);
                            // The buffer is sized from file.length() and filled by a single read
                            // call.
                            dataImage = new byte[(int) file.length()];
                            inputStream.read(dataImage);
                            fileEncode64 = RedBase64.encode(dataImage);
                        } catch (Exception e) {
                            SystemPrintUtil.out(e.getMessage());
                        } finally {
                            if (inputStream!=null){
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    SystemPrintUtil.out(e.getMessage());
                                }
                            }
                        }

                        Rlog.d("callPhoto ", "imageFileName= " + fileName + "fileSize= " + fileSize + "fileEncode64=" + fileEncode64);
                        //send data to js
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // The page receives three keys: fileName, fileSize and filePart, the
                            // last holding the Base64 content.
                            jsonObject.put("fileName", fileName);
                            jsonObject.put("fileSize", fileSize);
                            jsonObject.put("filePart", fileEncode64);
                        } catch (JSONException e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                        webFragment.callJsPhoto(String.valueOf(jsonObject));
                    }
                });
                break;
            case RequestCodes.Web.REQUEST_CODE_BIND_PHONE:
                //绑定手机成功
                Rlog.d("webActivity", "Request Bind Phone Success");
                // Unlike the login and play cases, this branch has no null or finishing check on
                // webFragment.
                webFragment.notifyBindPhoneSuccess();
                break;
            case RequestCodes.Web.REQUEST_CODE_WENDAO_LOGIN_CODE:
                webFragment.notifyLoginSuccess();
                break;
            default:
        }
    }

    public void setupTitle(String title) {
        setUpToolBar(R.id.title, title);
    }

    /**
     * Returns 0 for a null file, a file that does not exist, or a stream that fails to open;
     * otherwise it returns available() from a freshly opened stream.
     */
    public long getFileSize(File file) {
        if (file == null) {
            return 0;
        } else {
            long fileSize = 0;
            if (file.exists()) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    fileSize = fileInputStream.available();
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                } finally {
                    if (fileInputStream!=null){
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            SystemPrintUtil.out(e.getMessage());
                        }
                    }
                }
            }
            return fileSize;
        }
    }


    /**
     * Appends client, version, screen-metric and optional session parameters to url. The separator
     * depends on whether url already holds a query: "/page" becomes
     * "/page?client=android&random=…", and "/page?a=1" becomes "/page?a=1&client=android&…".
     */
    private String buildUrl(String url) {
        StringBuilder builder = new StringBuilder();
        Rlog.d("webUrl", "image.getWebLink()){" + url);
        builder.append(url);
        String urlParam = url.contains("?") ? "&client=android" : "?client=android";
        builder.append(urlParam);
        // The current time in milliseconds makes each built url differ from the previous one.
        builder.append("&random=").append(System.currentTimeMillis());
        builder.append("&version=").append(AppBuildConfig.VERSION_CODE);
        builder.append("&clientId=").append(AppBuildConfig.CLIENT_ID);
        builder.append("&platform=").append(HttpConfig.PLATFORM);
        builder.append("&v=").append(AppBuildConfig.VERSION_NAME);
        builder.append("&channelCode=").append(AppBuildConfig.CHANNEL_ID);
        builder.append("&sysVersion=").append(HttpConfig.SYS_VERSION);
        builder.append("&activityVersion=").append(HttpConfig.ACTICITY_VERSION);
        builder.append("&cuid=").append(HttpConfig.CUID);
        // Both heights are pixel sizes read from dimension resources, so the page can lay out
        // around the native toolbar.
        builder.append("&android_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_item_height));
        builder.append("&android_status_toolbar_height=").append(getResources().getDimensionPixelSize(R.dimen.base_toolbar_padding_top));
        // Session fields are added only when a user is logged in and HostSettings.isOwnHost
        // accepts the url, so other hosts never receive them.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin() && HostSettings.isOwnHost(url)) {
            builder.append("&userId=").append(CCSPUtil.get(this, "userId", 0));
            builder.append("&sessionId=").append(CCSPUtil.get(this, "session_id", ""));
            builder.append("&mobilePhone=").append(CCSharedData.getUserData("user_bind_phone"));
            builder.append("&accessToken=").append(CCSPUtil.get(this, "access_token", ""));
            builder.append("&userName=").append(CCSharedData.getUserData("user_nick_name"));
        }
        return builder.toString();
    }

    /**
     * Resolves a picked uri to a file system path: a null or "file" scheme uses the uri path
     * directly, and a "content" scheme is looked up in the MediaStore DATA column.
     */
    private String getImagePath(Uri uri) {
        if (uri == null) {
            Rlog.e("getImagePath", "uri return null");
            return null;
        }
        Rlog.e("getImagePath", uri.toString());
        String filePath = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null,
                    null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A missing column gives index -1 and an empty cursor fails moveToFirst; both
                // leave filePath null.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                // Closed on every non-null cursor, whether or not a row was read.
                cursor.close();
            }
        }
        return filePath;
    }

    @Override
    public void onBackPressed() {
        Rlog.d("webActivity_back", "onBackPressed  :" + backKeyState);
        // 先隐藏软键盘
        UIUtils.hideActivitySoftInput(this);
        // Without a fragment or a WebView, back falls through to the default handling.
        if (webFragment == null) {
            Rlog.d("webActivity_back", " webFragment == null");
            super.onBackPressed();
            return;
        }
        WebView webView = webFragment.getWebView();
        if (webView == null) {
            Rlog.d("webActivity_back", " webView == null");
            super.onBackPressed();
            return;
        }
        if (backKeyState == GO_BACK) {
            Rlog.d("webActivity_back", "GO_BACK");
            // The offline asset page is excluded from history navigation, so back on it always
            // falls through to the default handling.
            if (!"file:///android_asset/no_data/tsy_no_wifi.html".equals(webView.getUrl())) {
                boolean canG0Back = webView.canGoBack();
                if (canG0Back) {
                    Rlog.d("webActivity_back", " webFragment.back2LastPage();");
                    webFragment.back2LastPage();
                    return;
                }
            }
            super.onBackPressed();
        } else {
            // In GO_FINISH mode the WebView is torn down before the default handling runs.
            releaseWebView(webView);
            super.onBackPressed();
        }
    }


    /**
     * 释放webview
     */
    private void releaseWebView(WebView webView) {
        Rlog.d("webActivity_back", "releaseWebView");
        if (webView == null) {
            Rlog.d("webActivity_back", "releaseWebView webView == null");
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);

        Rlog.d("webActivity_back", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        // API 17 and lower use clearView; later levels load about:blank to clear the page.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.clearView();
        } else {
            webView.loadUrl("about:blank");
        }
        webView.clearCache(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Exposes the back mode; the value is meant to be GO_FINISH or GO_BACK.
     */
    public int getmBackKeyState() {
        return backKeyState;
    }

    public void setmBackKeyState(int mBackKeyState) {
        this.backKeyState = mBackKeyState;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only on the first resume, because onPause has no matching unregister.
        if (!payReceiverRegistered) {
            registerPayReceiver();
            payReceiverRegistered = true;
        }
        if (webFragment != null) {
            // Runs on every resume and is paired with hidePageJs in onPause, so the page is told
            // when it becomes visible or hidden.
            webFragment.showPageJs();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webFragment != null) {
            webFragment.hidePageJs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Goes through the flag, so a destroy without any prior resume does not unregister.
        unregisterPayReceiver();
    }

    //<editor-fold desc="处理微信支付回调">
    private void registerPayReceiver() {
        // The PayHelper receives this activity as its callback, which leads back to
        // getOrderStatus.
        payHelper = new PayHelper(this, null, this);
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with the "rf_action_ex_pay_result" action reach the pay receiver.
        intentFilter.addAction("rf_action_ex_pay_result");
        registerReceiver(payHelper.wxPayReceiver, intentFilter);
    }

    private void unregisterPayReceiver() {
        if (payReceiverRegistered) {
            unregisterReceiver(payHelper.wxPayReceiver);
            payReceiverRegistered = false;
        }
    }

    /**
     * PayHelper callback; passes the order id to loadUrlWithLoading on the fragment, unless the
     * activity is finishing or has no fragment.
     */
    @Override
    public void getOrderStatus(String orderId) {
        if (!this.isFinishing()) {
            if (webFragment != null) {
                webFragment.loadUrlWithLoading(orderId);
            }
        }

    }

    /**
     * Returns null until the first onResume has created the helper.
     */
    public PayHelper getPayHelper() {
        return payHelper;
    }
    //</editor-fold>
}
