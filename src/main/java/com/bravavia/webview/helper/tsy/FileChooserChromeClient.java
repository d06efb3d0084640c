/*
 * Answers a WebView page's file input by opening a system image picker, and can also forward page
 * titles to a WebActivity. onShowFileChooser stores the page's callback and requests storage read
 * permission through RxPermissions. It then either launches the picker or shows a dialog whose OK
 * button retries the request and whose cancel button answers the callback with null. The hosting
 * activity has to pass its activity results to handleActivityResult, which delivers the picked URI
 * to the pending callback field and clears it.
 */
package com.bravavia.webview.helper.tsy;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bravavia.basic.global.RequestCodes;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.webview.activity.WebActivity;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class FileChooserChromeClient extends WebChromeClient {

    private AppCompatActivity activity;

    /**
     * When false, received titles are ignored entirely.
     */
    private boolean updateTitle;

    public FileChooserChromeClient(AppCompatActivity activity, boolean updateTitle) {
        this.activity = activity;
        this.updateTitle = updateTitle;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (updateTitle) {
            Rlog.d("webUrl", "onReceivedTitle:" + title);
            // The title is pushed only while the activity exists and is not finishing. isDestroyed
            // exists only from API 17, hence the version guard below.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
            if (!(activity instanceof WebActivity)) {
                return;
            }
            // Encodes the title to UTF-8 bytes and decodes it back. The catch only satisfies the
            // checked exception of the charset-name overloads.
            try {
                ((WebActivity) activity).setupTitle(new String(title.getBytes("UTF-8"), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // Only the array callback is passed, with the flag set to true, so the result goes to
        // filePathCallbacks. Returning true tells the WebView that this client will answer the
        // callback.
        requestFileChooser(
                null,
                valueCallback,
                true
        );
        return true;
    }

    private void requestFileChooser(ValueCallback<Uri> uriValueCallback,
                                    ValueCallback<Uri[]> valueCallbacks,
                                    boolean singleChoice) {
        // Keeps the callback in a field so that a later handleActivityResult or dialog cancel can
        // answer it. A new request overwrites the same field's earlier pending callback.
        if (singleChoice) {
            filePathCallbacks = valueCallbacks;
        } else {
            filePathCallback = uriValueCallback;
        }
        try {
            // The grant result arrives asynchronously. Any exception or error thrown while setting
            // up the request is only printed, and the stored callback stays pending.
            RxPermissions rxPermissions = new RxPermissions(
                    activity);
            rxPermissions.request(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPermissionResult((Boolean) o);
                        }

                        // A denial shows the rationale dialog, whose OK button re-enters
                        // requestFileChooser with the same arguments, so the user can be asked
                        // again and again.
                        public void onPermissionResult(Boolean isGranted) throws Exception {
                            if (isGranted) {
                                launchImagePicker();
                            } else {
                                try {
                                    showPermissionDialog(
                                            uriValueCallback,
                                            valueCallbacks,
                                            singleChoice
                                    );
                                } catch (Exception e) {
                                    SystemPrintUtil.out(e.getMessage());
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        } catch (Error e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    private void showPermissionDialog(final ValueCallback<Uri> uriValueCallback,
                                      final ValueCallback<Uri[]> valueCallbacks,
                                      final boolean singleChoice) {
        //选取图片需要读取权限
        BasicDialog basicDialog = new BasicDialog();
        // Listeners are attached before the liveness check. If the activity is gone, the dialog is
        // never shown and the stored callback stays unanswered.
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                FileChooserChromeClient.this.requestFileChooser(uriValueCallback,
                        valueCallbacks,
                        singleChoice);
            }
        });
        basicDialog.setonCancelClickedListener(new BasicDialog.onCancelClickedListener() {
            @Override
            public void onCancelClicked() {
                FileChooserChromeClient.this.cancelFileChooser();
            }
        });
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }
        basicDialog.setArguments(basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                "选择图片需要存储权限，否则无法为您上传",
                null,
                null,
                null,
                "获取权限",
                "不用了"));
        basicDialog.show(activity.getSupportFragmentManager(),
                basicDialog.getClass().getSimpleName());
    }

    private void launchImagePicker() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        chooserIntent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(chooserIntent, "Image Chooser"), RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER);
    }

    /**
     * After this, onReceivedTitle and showPermissionDialog return early because both test for a
     * null activity.
     */
    public void release() {
        activity = null;
    }

    /**
     * Pending callbacks: filePathCallback takes a single Uri and filePathCallbacks takes an array.
     * Each is set to null right after it is answered.
     */
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathCallbacks;

    /**
     * Answering with null tells the page that no file was chosen. Both fields are cleared so
     * neither is answered again.
     */
    private void cancelFileChooser() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(null);
            filePathCallbacks = null;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        //请求点和Activity都取消的情况下使用null作为选择文件的返回值
        if (resultCode == Activity.RESULT_CANCELED) {
            cancelFileChooser();
            return;
        }

        if (requestCode != RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER) {
            return;
        }

        if (filePathCallback == null && filePathCallbacks == null) {
            return;
        }
        // Only a RESULT_OK intent carrying data yields a URI. Otherwise the method returns without
        // calling either callback.
        Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        if (result == null) {
            return;
        }
        Rlog.e("onActivityResult", result.toString());
        // 匹配真实路径
        String realPath = UriFileResolver.resolvePath(activity, result);
        Rlog.e("onActivityResult", realPath);
        File file = new File(realPath);
        Rlog.e("onActivityResult", "fileSize=" + file.length());

        // The array callback takes precedence when both fields are set.
        if (filePathCallbacks != null) {
            deliverUris(requestCode, resultCode, intent);
        } else if (filePathCallback != null) {
            try {
                filePathCallback.onReceiveValue(result);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            filePathCallback = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void deliverUris(int requestCode, int resultCode, Intent intent) {
        if (requestCode != RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        if (filePathCallbacks == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // results is null when the result was not OK, or when it held neither clip data nor a data
        // string, which the WebView reads as no selection.
        try {
            filePathCallbacks.onReceiveValue(results);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        filePathCallbacks = null;
    }
}
