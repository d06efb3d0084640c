package com.bravavia.app;

import android.text.TextUtils;

import com.bravavia.basic.global.GlobalDataHolder;
import com.brivitor.libcommon.commonutil.Rlog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;

/**
 * 分享管理: sends a ShareInfo to WeChat (friend or moments) and hands the outcome to the
 * EventReporter set by the page that asked for the share. WeChat answers later through its
 * entry activity, which passes the answer to onWeChatResp.
 */
public class ShareManager {

    public static final String PLATFORM_WECHAT = "Wechat";
    public static final String PLATFORM_WECHAT_MOMENTS = "WechatMoments";
    public static final String PLATFORM_COPY_LINK = "CopyLink";
    /**
     * Passed as the action code in every report to an EventReporter.
     */
    public static final int ACTION_SHARE = 9;

    /**
     * Null until a page sets it; every report is then only logged or dropped.
     */
    private EventReporter eventReporter;
    /**
     * Platform of the WeChat request in flight, so its answer can be reported under that name.
     */
    private String pendingPlatform;

    private ShareManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * once and thread-safely.
     */
    private static class InstanceHolder {
        private static final ShareManager instance = new ShareManager();
    }

    public static ShareManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Only one reporter is kept; a new share page replaces the previous one.
     */
    public void setEventReporter(EventReporter eventReporter) {
        this.eventReporter = eventReporter;
    }

    /**
     * Sends the link card to WeChat. Returns false, after reporting the error, when WeChat can't
     * be used (API not set up, app not installed) or there is no link.
     */
    public boolean shareToWeChat(ShareInfo shareInfo, boolean toMoments) {
        String platform = toMoments ? PLATFORM_WECHAT_MOMENTS : PLATFORM_WECHAT;
        IWXAPI api = GlobalDataHolder.instance().getWxapi();
        // A missing API or WeChat app is reported with platformValid false and is checked before
        // the link.
        if (api == null || !api.isWXAppInstalled()) {
            reportError(platform, false, new IllegalStateException("未安装微信"));
            return false;
        }
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShareLinkUrl())) {
            reportError(platform, true, new IllegalArgumentException("分享链接为空"));
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getShareLinkUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareInfo.getShareTitle();
        message.description = shareInfo.getShareContent();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time makes each transaction name differ between shares.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Set before sendReq so the answer can find it, and cleared again if the request did not
        // go out.
        pendingPlatform = platform;
        boolean sent = api.sendReq(req);
        if (!sent) {
            pendingPlatform = null;
            reportError(platform, true, new IllegalStateException("微信分享请求发送失败"));
        }
        return sent;
    }

    /**
     * WeChat's answer to the last share request.
     */
    public void onWeChatResp(BaseResp resp) {
        // An answer without a pending request is reported as plain Wechat. The field is cleared so
        // each request is answered once.
        String platform = pendingPlatform == null ? PLATFORM_WECHAT : pendingPlatform;
        pendingPlatform = null;
        if (resp == null) {
            // A null answer only clears the pending platform; nothing is reported.
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                reportSuccess(platform, new HashMap<String, Object>());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                reportCancel(platform);
                break;
            default:
                // Any code other than OK or user cancel, including an auth denial, counts as an
                // error.
                reportError(platform, true, new IllegalStateException("微信分享失败:" + resp.errCode + " " + resp.errStr));
                break;
        }
    }

    public void reportSuccess(String platform, HashMap<String, Object> data) {
        Rlog.d("ShareManager", "share success " + platform);
        if (eventReporter != null) {
            eventReporter.reportData(platform, true, ACTION_SHARE, data);
        }
    }

    public void reportError(String platform, boolean platformValid, Throwable throwable) {
        // throwable must not be null; its message is read for the log.
        Rlog.d("ShareManager", "share error " + platform + " " + throwable.getMessage());
        if (eventReporter != null) {
            eventReporter.reportError(platform, platformValid, ACTION_SHARE, throwable);
        }
    }

    public void reportCancel(String platform) {
        if (eventReporter != null) {
            eventReporter.reportEvent(platform, ACTION_SHARE);
        }
    }
}
