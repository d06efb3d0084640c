/*
 * Hosts a WebView inside an MVP fragment and wires it for page loading, a JavaScript bridge, image
 * saving, file downloads and JavaScript callbacks. inflateView builds the WebView, creates the
 * load-timeout timer and calls loadConsultPage, which installs the clients, bridge and listeners
 * and loads the start URL once. A long press on an image or a download started by the page stores
 * its target in shared fields and then goes through checkPermissionAndDownload. That method either
 * saves a bitmap on a pool thread or hands the file to DownloadManager. Subclasses supply the
 * layout, bridge object, WebViewClient, start URL and progress flag.
 */
package com.bravavia.webview.fragment;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.FileMimeUtil;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.ApkUtils;
import com.bravavia.basic.receiver.WebDownReceiver;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.webview.R;
import com.bravavia.webview.helper.tsy.FileChooserChromeClient;
import com.bravavia.webview.helper.tsy.TsyHistoryWebViewClient;
import com.bravavia.webview.helper.tsy.WebViewSettingsHelper;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.PermissionUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Subclasses choose the layout and the start URL through the abstract hooks. They must return a
 * TsyHistoryWebViewClient from createWebViewClient, because back2LastPage casts to that type.
 */
public abstract class WebFragment<P extends AbsPresenter> extends BaseMvpFragment<P> {

    /**
     * Passed as the third quoted argument of the silent-login JavaScript call built in
     * callHTMLLoginSuccess.
     */
    public String jsBackUrl;
    /**
     * Name of the page function that callJsPhoto invokes; it must be set before that call runs.
     */
    public String mJsFunction;
    public String mCallBackUrl;

    public WebView webView;
    public FrameLayout frameLayout;
    private WebViewClient webViewClient;
    private FileChooserChromeClient tsyChromeClient;

    public static final String HTML_FILE_WEB_ERROR = "file:///android_asset/no_data/web_error.html";
    public static final String HTML_FILE_NO_WIFI = "file:///android_asset/no_data/tsy_no_wifi.html";

    /**
     * Set to true by the timeout timer just before it swaps the page for the local no-network
     * HTML.
     */
    public boolean isLoadingLoaclHtml = false;
    /**
     * Name of the page function called with uid, token and jsBackUrl after a silent login.
     */
    public String jsCallBackName;
    public Gson gson;

    @Override
    protected int getContentLayoutId() {
        return provideLayoutId();
    }

    @Override
    protected void inflateView(View view) {
        // The order matters: the subclass views are set up first, then the WebView is added to the
        // container, then the timer exists before loadConsultPage starts the first load. gson is
        // only created after the page has started loading.
        initViews();
        initWebView(mRootView);
        // A 15 000 ms countdown with 1 000 ms ticks. It is only created here; timerStart must be
        // called separately to arm it.
        timer = new LoadTimeoutTimer(15 * 1000, 1000);
        loadConsultPage();
        gson = new Gson();

    }

    protected abstract int provideLayoutId();

    protected abstract Object createJsBridge();

    protected abstract WebViewClient createWebViewClient();

    protected abstract String getStartUrl();

    protected abstract boolean shouldShowProgress();

    protected abstract void initViews();

    @SuppressWarnings("AccessStaticViaInstance")
    private void initWebView(View view) {
        // The layout returned by provideLayoutId must contain a FrameLayout with id web_Container,
        // or the next lines fail.
        frameLayout = (FrameLayout) view.findViewById(R.id.web_Container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        // The WebView is built in code from the host activity rather than inflated, so its
        // lifetime follows this fragment's view.
        webView = new WebView(this.getActivity());

        webView.setLayoutParams(params);

        //-----拼接UserAgent------begin
        if (webView.getSettings() != null) {
            String originUA = webView.getSettings().getUserAgentString();
            // A null user agent is treated as empty, so the appended suffix is never preceded by
            // the text "null".
            if (originUA == null) {
                originUA = "";
            }
            // The app version name and channel id are appended to the stock user agent, so servers
            // can tell this app's WebView apart from a plain browser.
            webView.getSettings().setUserAgentString(originUA + " Brivitor/" + AppBuildConfig.VERSION_NAME + "(" + AppBuildConfig.CHANNEL_ID + ")");
        }
        //-----拼接UserAgent------end


        webView.getSettings().setTextZoom(100);
        // Inserted at index 0, so any other children of the container are drawn above the WebView.
        frameLayout.addView(webView, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // WebView.onResume is called through reflection. Any lookup or invocation failure is only
        // logged, so resuming the fragment never throws because of it.
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod("onResume");
                method.invoke(webView, (Object[]) null);
            }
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

    @Override
    public void onPause() {
        super.onPause();
        // The same reflective call as in onResume, for onPause; failures are logged and swallowed.
        try {
            if (webView != null) {
                Method method = webView.getClass().getMethod("onPause");
                method.invoke(webView, (Object[]) null);
            }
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
     * Guard that makes loadConsultPage run its setup only once per fragment instance.
     */
    private boolean consultPageLoaded = false;

    /**
     * Tells checkPermissionAndDownload which branch to take: true saves downloadUrl as an image,
     * false hands it to DownloadManager.
     */
    private boolean savingPhoto = false;
    /**
     * Shared by the long-press and download listeners and read later by the permission callback.
     * Whatever values are current when the grant arrives are the ones used.
     */
    private String downloadFileName = null, downloadUrl = null, downloadMimeType = null;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void loadConsultPage() {
        // A repeated call returns here without adding a second bridge or reloading the page.
        if (consultPageLoaded) return;
        consultPageLoaded = true;

        webViewClient = createWebViewClient();
        // The cast requires the host activity to be an AppCompatActivity.
        tsyChromeClient = new FileChooserChromeClient((AppCompatActivity) WebFragment.this.getActivity(), shouldShowProgress());

        WebViewSettingsHelper helper = new WebViewSettingsHelper(webView);
        helper.applySettings(this, webViewClient, null, tsyChromeClient);
        // The subclass bridge is exposed to page scripts under the global name Android.
        webView.addJavascriptInterface(createJsBridge(), "Android");
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                int type = hitTestResult.getType();
                final String extra = hitTestResult.getExtra();
                // Only image hits open the save dialog and consume the long press. Every other hit
                // type returns false so the WebView's default long-press handling still runs.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    final BasicDialog dialog = new BasicDialog();
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            // The hit's extra is the image source, which may be an http URL or an
                            // inline base64 data URL; savePhoto handles both.
                            downloadUrl = extra;
                            savingPhoto = true;
                            checkPermissionAndDownload();
                        }
                    });
                    openDialog(WebFragment.this, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                            "保存图片到本地", null, null, null, "确认", "取消"));
                    return true;
                } else {
                    return false;
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {

                // The query parameter is added to the stored URL only; the file name below is
                // still guessed from the unmodified url.
                downloadUrl = url;

                int oo = new Random().nextInt(99);
                // nextInt(99) yields 0 to 98, so oo % 90 + 10 always falls between 10 and 99. For
                // example, oo = 95 gives 5 + 10 = 15.
                int radom = oo % 90 + 10;

                // An existing query string gets "&num=15"; a URL without one gets "?num=15".
                if (downloadUrl.indexOf("?") != -1) {
                    downloadUrl += "&num=" + String.valueOf(radom);
                } else {
                    downloadUrl += "?num=" + String.valueOf(radom);
                }

                savingPhoto = false;
                downloadFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                // The MIME type is derived from the guessed file name's extension, not from the
                // mimeType argument the WebView reported.
                downloadMimeType = FileMimeUtil.getMIMEType(downloadFileName);
                checkPermissionAndDownload();
            }
        });

        webView.loadUrl(getStartUrl());
    }

    private void checkPermissionAndDownload() {
        // Called from UI listeners that may fire after the fragment has detached; without an
        // activity there is nothing to request permissions from.
        if (mActivity == null) {
            return;
        }
        // A ClassCastException from the cast below, or any other failure while requesting, lands
        // in these catch blocks and is only logged.
        try {
            //因为是在fragment里面，所以需要强转成Activity(FragmentActivity)
            RxPermissions rxPermissions = new RxPermissions((FragmentActivity) mActivity);
            rxPermissions
                    .request(permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // An empty URL ends the flow silently even when permission was
                                // granted.
                                if (TextUtils.isEmpty(downloadUrl)) {
                                    return;
                                }

                                List<String> permissions = new ArrayList<>();
                                permissions.add(permission.READ_EXTERNAL_STORAGE);
                                permissions.add(permission.WRITE_EXTERNAL_STORAGE);
                                // Storage access is checked a second time after the grant; if it
                                // is still missing, the settings dialog is shown instead of
                                // downloading.
                                if (!PermissionUtil.hasPermission(mActivity, permissions)) {
                                    showPermissionSettingDialog();
                                    return;
                                }

                                if (savingPhoto) {
                                    // 保存图片
                                    savePhoto(mContext, downloadUrl, new SaveResultCallback() {
                                        @Override
                                        public void onSaveSuccess() {
                                            // The success toast is skipped when the fragment is no
                                            // longer alive. savePhoto calls back on a pool thread,
                                            // so the toast is posted to the UI thread.
                                            if (!LifeCycleChecker.isFragmentSurvival(WebFragment.this)) {
                                                return;
                                            }
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastHelper.show("保存成功");
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSaveFailure() {
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastHelper.show("保存失败");
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // 下载文件
                                    downloadFile(mContext, downloadUrl, downloadFileName, downloadMimeType);
                                }
                            } else {
                                // Oups permission denied
                                showPermissionSettingDialog();
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * Offers to open this app's system settings page so the user can grant storage access by hand.
     */
    private void showPermissionSettingDialog() {
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package name is read from the application singleton, so the settings page
                // opened is the one for this app.
                Uri uri = Uri.fromParts("package", SingletonHolder.APPLICATION.getPackageName(),
                        null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        openDialog(this, dialog,
                dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                        "储存权限是必需的，否则我们无法为你下载图片，游戏等内容",
                        null, null, null, "设置权限", "不用了"));
    }

    private void downloadFile(Context context, String downloadUrl, String fileName,
                              String fileMimeType) {
        // Files go to the public Downloads directory under the guessed name. A notification is
        // shown while downloading and after completion, and the download is allowed on metered and
        // roaming networks.
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType(fileMimeType);
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                fileName);
        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // request 加入到下载队列，返回的downloadId下载任务id
        long downloadId = downloadManager.enqueue(request);
        // Only APK downloads are registered with WebDownReceiver, along with their download id and
        // full target path in Downloads.
        if ("application/vnd.android.package-archive".equals(fileMimeType)) {
            WebDownReceiver.setDownInfo(downloadId, Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + fileName);
        }
        Rlog.d("web_down_type", " fileMimeType = " + fileMimeType + " -- downloadId = " + String.valueOf(downloadId));
        ToastHelper.show("下载中，可在通知栏查看下载进度");
    }

    /**
     * Takes the text after the first comma of a data URL, decodes it as base64 and builds a
     * Bitmap. For example, "data:image/png;base64,XYZ" yields "XYZ". A URL with no comma throws an
     * index exception, which is caught, so the method returns null. Decode failures and
     * out-of-memory errors also return null.
     */
    public Bitmap webDataToBitmap(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            String data = url.split(",")[1];
            byte[] imageByteArray = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
            return null;
        } catch (OutOfMemoryError outOfMemory) {
            return null;
        }
    }

    /**
     * Runs entirely on an RFThreadPool thread, so callbacks arrive off the UI thread and callers
     * must switch threads before touching views.
     */
    public void savePhoto(final Context context, final String pictureUrl, final SaveResultCallback callback) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // 首先保存图片
                File appDir = new File(Environment.getExternalStorageDirectory(), "out_photo");
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                // The file name is the current time to the second, for example 20240102030405.png.
                String fileName = sdf.format(new Date()) + ".png";
                File file = new File(appDir, fileName);
                FileOutputStream fos = null;
                try {
                    Bitmap bitmap;
                    // Any URL containing "64," is treated as an inline base64 data URL; anything
                    // else is fetched over HTTP and decoded from the response stream.
                    if (-1 != pictureUrl.indexOf("64,"))
                        bitmap = webDataToBitmap(pictureUrl);
                    else {
                        URL url = new URL(pictureUrl);
                        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
                        httpConnection.setConnectTimeout(0);
                        httpConnection.setDoInput(true);
                        httpConnection.connect();
                        InputStream inputStream = httpConnection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
                    }

                    // When a bitmap cannot be decoded, failure is reported and the gallery steps
                    // below are skipped.
                    if (null == bitmap) {
                        callback.onSaveFailure();
                        return;
                    }

                    fos = new FileOutputStream(file);
                    // The image is re-encoded as PNG whatever its source format; the quality of
                    // 100 has no effect for lossless PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    callback.onSaveSuccess();
                } catch (FileNotFoundException e) {
                    callback.onSaveFailure();
                    SystemPrintUtil.out(e.getMessage());
                } catch (IOException e) {
                    callback.onSaveFailure();
                    SystemPrintUtil.out(e.getMessage());
                } catch (OutOfMemoryError outOfMemory) {
                    callback.onSaveFailure();
                }

                // 其次把文件插入到系统图库
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
                // 最后通知图库更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getAbsolutePath())));
            }
        });
    }

    /**
     * Result hook for savePhoto. Both methods are called on the worker thread.
     */
    public interface SaveResultCallback {
        void onSaveSuccess();

        void onSaveFailure();
    }

    public WebView getWebView() {
        return webView;
    }

    public FileChooserChromeClient getTsyWebChromeClient() {
        return tsyChromeClient;
    }

    /**
     * Subclasses override this and return true to consume a back press before any WebView history
     * navigation.
     */
    protected boolean interceptBackPress() {
        return false;
    }

    public void back2LastPage() {
        if (interceptBackPress()) {
            return;
        }
        Rlog.d("tao_game", "webViewClient == null");
        // webViewClient stays null until loadConsultPage has run, so a back press before that does
        // nothing.
        if (webViewClient != null) {
            Rlog.d("tao_game", "back2LastPage");
            ((TsyHistoryWebViewClient) webViewClient).goBackInHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Rlog.d("webActivity_back", "WebFragment onDestroy");
        // The timer and the chrome client are released here, so no timeout fires and no pending
        // chooser work remains after destruction.
        if (timer != null) {
            timer.cancel();
        }
        if (null != tsyChromeClient) {
            tsyChromeClient.release();
        }
    }

    /**
     * @param qqUrl qq的url
     *              功能：打开qq应用
     */
    public void onOpenQQ(String qqUrl) {
        try {
            // The intent is only started when the package checked by ApkUtils is installed;
            // otherwise a toast says the app is missing. Exceptions, such as having no handler for
            // the URL, are logged.
            boolean existqq = ApkUtils.checkApkExist(mActivity, "com.tencent.mobileqq");
            if (existqq) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                startActivity(intent);
            } else {
                ToastHelper.show("本机未安装QQ应用");
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    /**
     * When the countdown ends without being cancelled, the current load is stopped and the local
     * no-network page is shown. onTick does nothing.
     */
    private class LoadTimeoutTimer extends CountDownTimer {
        public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            Rlog.e("Timer", "onFinish");
            // The WebView check guards against a timer firing after the view is gone.
            if (webView != null) {
                isLoadingLoaclHtml = true;
                webView.stopLoading();
                webView.loadUrl(HTML_FILE_NO_WIFI);
            }
        }
    }

    /**
     * Created in inflateView; started and stopped through timerStart, timerCancel, onStop and
     * onDestroy.
     */
    public WebFragment<P>.LoadTimeoutTimer timer;

    /**
     * data is inserted verbatim between the parentheses, so the caller must pass a valid
     * JavaScript expression, for example a quoted string or a JSON literal. The call is posted to
     * the UI thread because WebView must be driven from there.
     */
    public void callJsPhoto(final String data) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Below KitKat, evaluateJavascript does not exist, so the script runs as a
                // javascript: URL and no result comes back; from KitKat on, the returned value is
                // logged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.loadUrl("javascript:" + mJsFunction + "(" + data + ")");
                } else {
                    webView.evaluateJavascript("javascript:" + mJsFunction + "(" + data + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleJsResult(value);
                        }


                        public void handleJsResult(String value) {
                            Rlog.d("onReceiveValue", value);
                        }
                    });
                }
            }
        });
    }

    //------静默登陆-----begin
    public void callHTMLLoginSuccess() {
        // Nothing is sent when no user is logged in or no token bean is stored under
        // tao_access_token_bean.
        Object accessTokenO = CCSharedData.getWebViewData("tao_access_token_bean");
        if (DataManager.instance().getSpFetcher().isUserNotLogin() || accessTokenO == null)
            return;
        Rlog.d("tao_game", "accessTokeBean != null");
        TaoAccessTokenBean bean = (TaoAccessTokenBean) accessTokenO;
        long uid = bean.getUserId();
        String token = bean.getAccessToken();
        if (webView != null) {
            // For uid 42, this builds a javascript: URL that calls the jsCallBackName function
            // with three string arguments: "42", the token and jsBackUrl. Each argument is placed
            // between double quotes as it stands.
            String load = "javascript:" + jsCallBackName + "(\"" + uid + "\",\"" + token + "\",\"" + jsBackUrl + "\")";
            Rlog.d("tao_game", "callHTMLLoginSuccess loadUrl :" + load);
            webView.loadUrl(load);
        }
    }
    //-----静默登陆-----end

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the fragment cancels any pending timeout, so the fallback page is not loaded
        // while the fragment is not visible.
        timerCancel();
    }

    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Starts or restarts the 15-second load timeout. It has no effect before inflateView has
     * created the timer.
     */
    public void timerStart() {
        if (timer != null) {
            timer.start();
        }
    }


}
