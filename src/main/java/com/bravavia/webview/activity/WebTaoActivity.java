/*
 * Hosts a WebTaoGameFragment that loads a URL passed in the launching Intent, and routes activity
 * results back into that fragment's web page. onCreate reads the "tag" and "url" extras that
 * getStartIntent writes, so callers should build the Intent with that method. If the URL is empty,
 * the fragment is never created and gameFragment stays null. onActivityResult forwards
 * file-chooser results to the fragment's chrome client, reloads the page, reports a login success,
 * or reads a picked image, Base64-encodes it on a pool thread and passes a JSON payload to the
 * page. Back presses close the activity unless setmBackKeyState switched it to GO_BACK.
 */
package com.bravavia.webview.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.global.RequestCodes;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.AndroidBug5497Workaround;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.webview.R;
import com.bravavia.webview.helper.tsy.FileChooserChromeClient;
import com.bravavia.webview.view.impl.WebTaoGameFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.aesc.RedBase64;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WebTaoActivity extends BaseLayoutActivity {
    /**
     * Created only in onCreate when the URL is non-empty, and null otherwise.
     */
    private WebTaoGameFragment gameFragment;

    // 拦截手动返回（同步返回按钮）
    public static final int GO_FINISH = 0;// 回到系统（finish）
    /**
     * Values for backKeyState; any value other than GO_BACK leads to the default system back
     * behaviour in onBackPressed.
     */
    public static final int GO_BACK = 1;// 回到上一个页面

    private String tag;// 标题
    private String url;
    /**
     * Read only in onBackPressed and changed only through setmBackKeyState.
     */
    private int backKeyState = GO_FINISH;// 默认不拦截 直接关闭页面
    /**
     * Request codes matched in onActivityResult; both are acted on only when the result is
     * RESULT_OK.
     */
    public static final int REQUEST_BACK_MAINACTIVITY = 120;
    public static final int REQUEST_ACTION_PICK = 121;// 发送照片

    /**
     * Builds the launch Intent whose "tag" and "url" keys onCreate reads back; tag becomes the
     * toolbar title, and a null or empty url leaves the screen without the web fragment.
     */
    public static Intent getStartIntent(Context context, String tag, String url) {
        final Intent intent = new Intent(context, WebTaoActivity.class);
        Bundle extras = new Bundle();
        intent.putExtra("tag", tag);
        intent.putExtra("url", url);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_layout);
        AndroidBug5497Workaround.assistActivity(this);
        tag = getIntent().getStringExtra("tag");
        url = getIntent().getStringExtra("url");
        // A null tag skips the toolbar title setup entirely, while an empty string is still passed
        // through.
        if (tag != null) {
            setUpToolBar(R.id.title, tag);
        }
        // With an empty or null URL the activity shows a toast and stays open with no fragment, so
        // gameFragment remains null.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.show("非法链接");
            return;
        }
        Rlog.d("webUrl", "mUrl:" + url);
        gameFragment = WebTaoGameFragment.newInstance(url);
        setUpFragment(gameFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Rlog.d("tao_game", "requestCode:" + requestCode + "  resultCode:" + resultCode);
        // The file-chooser code is checked before resultCode, so cancelled chooser results are
        // forwarded too and the chrome client handles them itself.
        if (requestCode == RequestCodes.Web.REQUEST_CODE_FILE_CHOOSER) {
            /** 调用文件上传*/
            if (gameFragment != null) {
                FileChooserChromeClient client = gameFragment.getTsyWebChromeClient();
                if (client != null) {
                    client.handleActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_BACK_MAINACTIVITY:// 重新加载h5
                    if (gameFragment != null) {
                        gameFragment.reloadUrl();
                    }
                    break;
                case REQUEST_ACTION_PICK:// 选择照片
                    if (data != null) {
                        // Converts the picked Uri to a filesystem path; a null path from an
                        // unknown scheme, a missing DATA column or an empty cursor drops the pick
                        // without any message.
                        String imagePath = getPathFromUri(data.getData());
                        if (imagePath != null) {
                            Rlog.d("callPhoto ", " onActivityResult " + imagePath);
                            // Reading and Base64-encoding the file run on a pool thread, and
                            // callJsPhoto is invoked from that same pool thread.
                            RFThreadPool.runInPool(new Runnable() {
                                @Override
                                public void run() {
                                    String imageFileName = "";
                                    long fileSize = 0;
                                    String fileEncode64 = "";
                                    File file = new File(imagePath);
                                    imageFileName = file.getName();
                                    try {
                                        // A failure here leaves fileSize at 0 and does not stop
                                        // the encoding below.
                                        fileSize = getFileSize(file);
                                    } catch (Exception e) {
                                    }
                                    Rlog.d("getFileSize", "压缩前" + fileSize);
                                    FileInputStream inputStream = null;
                                    try {
                                        inputStream = new FileInputStream(file);
                                        // The buffer is sized from File.length() and filled by one
                                        // read call; if opening or reading throws, fileEncode64
                                        // stays empty and the page still receives the name and
                                        // size.
                                        byte[] buffer = new byte[(int) file.length()];
                                        inputStream.read(buffer);
                                        fileEncode64 = RedBase64.encode(buffer);
                                    } catch (Exception e) {
                                        SystemPrintUtil.out(e.getMessage());
                                    } finally {
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (IOException e) {
                                                SystemPrintUtil.out(e.getMessage());
                                            }
                                        }
                                    }
                                    Rlog.d("callPhoto ", "imageFileName= " + imageFileName + "fileSize= " + fileSize + "fileEncode64=" + fileEncode64);
                                    // The page receives one JSON string with keys fileName,
                                    // fileSize and filePart; for example a picked "a.jpg" reported
                                    // as 2048 bytes sends fileName "a.jpg", fileSize 2048 and the
                                    // Base64 text of its bytes.
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("fileName", imageFileName);
                                        jsonObject.put("fileSize", fileSize);
                                        jsonObject.put("filePart", fileEncode64);
                                    } catch (JSONException e) {
                                        SystemPrintUtil.out(e.getMessage());
                                    }
                                    gameFragment.callJsPhoto(String.valueOf(jsonObject));
                                }
                            });
                        }
                    }
                    break;
                // Result of the fragment's inner login flow, which tells the page that the login
                // succeeded.
                case WebTaoGameFragment.REQUEST_CODE_LOGIN_TAOGAME_INNER:
                    if (gameFragment != null) {
                        Rlog.d("tao_game", "callHTMLLoginSuccess:");
                        gameFragment.callHTMLLoginSuccess();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the byte count reported by FileInputStream.available() for the file, or 0 when the
     * file is null, does not exist, or cannot be opened.
     */
    public long getFileSize(File fileSource) {
        long size = 0;//必须是long类型
        if (fileSource == null)
            return 0;

        if (fileSource.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(fileSource);
                size = fis.available();
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        //fis关闭必需加，不然可能致内存泄漏
                        fis.close();
                    } catch (IOException e) {
                        SystemPrintUtil.out(e.getMessage());
                    }
                }

            }
        }
        return size;
    }

    /**
     * 根据 Uri 获取图片绝对路径
     */
    private String getPathFromUri(Uri uri) {
        if (uri == null) {
            Rlog.e("getImagePath", "uri return null");
            return null;
        }
        Rlog.e("getImagePath", uri.toString());
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (null != cursor) {
                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // A missing column (index -1) or an empty cursor leaves data null; the cursor is
                // closed in both cases.
                if (column_index >= 0 && cursor.moveToFirst()) {
                    data = cursor.getString(column_index);
                }
                cursor.close();
            }
        }
        return data;
    }

    @Override
    public void onBackPressed() {
        Rlog.d("tao_game_back", "onBackPressed:" + backKeyState);

        // Only GO_BACK intercepts back. The page then steps back through back2LastPage, unless the
        // fragment or its WebView is missing or the WebView shows the bundled no-wifi asset page;
        // in those cases the activity closes normally.
        if (backKeyState == GO_BACK) {// 拦截手动返回（同步返回按钮）
            if (gameFragment != null) {
                Rlog.d("tao_game_back", "webTaoGameFragment != null");
                WebView webView = gameFragment.getWebView();
                if (webView != null) {
                    Rlog.d("tao_game_back", "webView != null");
                    if ("file:///android_asset/no_data/tsy_no_wifi.html".equals(webView.getUrl())) {
                        Rlog.d("tao_game_back", "WebFragment.HTML_FILE_NO_WIFI.equals(webView.getUrl())");
                        super.onBackPressed();
                    } else {
                        Rlog.d("tao_game_back", "back2LastPage");
                        gameFragment.back2LastPage();
                    }
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Meant for GO_FINISH or GO_BACK; any other value behaves like GO_FINISH.
     */
    public void setmBackKeyState(int mBackKeyState) {
        this.backKeyState = mBackKeyState;
    }
}
