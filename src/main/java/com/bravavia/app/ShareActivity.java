package com.bravavia.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 分享面板: opened through CommonComponent "ShareActivity" with the "shareInfo" extra (ShareInfo)
 * and, from the component, a "shareListener" (EventReporter) that carries the result back to the
 * caller. Offers WeChat friend, WeChat moments and copying the link.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ShareInfo shareInfo;
    private EventReporter shareListener;
    /**
     * A WeChat request went out; its answer comes through ShareManager, so leaving this page is
     * no cancel.
     */
    private boolean resultPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_share);
        Serializable info = getIntent().getSerializableExtra("shareInfo");
        // A missing or wrongly typed extra leaves shareInfo null. The page still opens; copy link
        // then toasts an empty link and WeChat reports an error.
        shareInfo = info instanceof ShareInfo ? (ShareInfo) info : null;
        Serializable listener = getIntent().getSerializableExtra("shareListener");
        // Without a listener, results go only to ShareManager's reporter.
        shareListener = listener instanceof EventReporter ? (EventReporter) listener : null;

        TextView title = (TextView) findViewById(R.id.tv_share_title);
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.getShareTitle())) {
            title.setText(shareInfo.getShareTitle());
        }
        findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        findViewById(R.id.ll_share_moments).setOnClickListener(this);
        findViewById(R.id.ll_share_copy_link).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        findViewById(R.id.share_outside).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A second tap in quick succession is ignored, so one share is not sent twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_share_wechat) {
            shareToWeChat(false);
        } else if (id == R.id.ll_share_moments) {
            shareToWeChat(true);
        } else if (id == R.id.ll_share_copy_link) {
            copyLink();
        } else {
            cancel();
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    private void shareToWeChat(boolean toMoments) {
        String platform = toMoments ? ShareManager.PLATFORM_WECHAT_MOMENTS : ShareManager.PLATFORM_WECHAT;
        boolean sent = ShareManager.getInstance().shareToWeChat(shareInfo, toMoments);
        if (sent) {
            resultPending = true;
        } else {
            // shareToWeChat has already reported the error to ShareManager's reporter. The page's
            // own listener is told here as well.
            ToastHelper.show("分享失败，请确认已安装微信");
            if (shareListener != null) {
                shareListener.reportError(platform, false, ShareManager.ACTION_SHARE,
                        new IllegalStateException("wechat share not sent"));
            }
        }
        // The page closes whether or not the request went out.
        finish();
    }

    private void copyLink() {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareLinkUrl())) {
            ToastHelper.show("分享链接为空");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("share_link", shareInfo.getShareLinkUrl()));
        }
        ToastHelper.show("链接已复制");
        HashMap<String, Object> data = new HashMap<>();
        data.put("link", shareInfo.getShareLinkUrl());
        // Copying completes at once, so success goes to both ShareManager's reporter and the
        // page's listener.
        ShareManager.getInstance().reportSuccess(ShareManager.PLATFORM_COPY_LINK, data);
        if (shareListener != null) {
            shareListener.reportData(ShareManager.PLATFORM_COPY_LINK, true, ShareManager.ACTION_SHARE, data);
        }
        finish();
    }

    private void cancel() {
        // Once a WeChat request is out, closing the page is not a cancel; WeChat's answer reports
        // the outcome.
        if (!resultPending) {
            ShareManager.getInstance().reportCancel("Cancel");
            if (shareListener != null) {
                shareListener.reportEvent("Cancel", ShareManager.ACTION_SHARE);
            }
        }
        finish();
    }
}
