/*
 * Singleton that acts on a tapped push notification. It reads type, url and title from the message
 * extras. For the web type it may first go back to the main screen when UMengManager reports the
 * login branch, then opens a non-blank url in a web page and clears the custom type stored on
 * UMengManager.
 */
package com.bravavia.basic.helper.push;

import android.content.Context;
import android.text.TextUtils;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.umeng.message.entity.UMessage;

public class PushEventHandler {

    /**
     * Holder idiom: the instance is built when InstanceHolder is first loaded, on the first
     * instance() call, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        private static PushEventHandler instance = new PushEventHandler();
    }

    private PushEventHandler() {
    }

    public static PushEventHandler instance() {
        return PushEventHandler.InstanceHolder.instance;
    }

    public void launchApp(Context context, UMessage msg) {

        Rlog.e("noPushReceive", "" + context.toString());
        String type = msg.extra.get("type");
        String url = msg.extra.get("url");
        String title = msg.extra.get("title");
        // The extras must contain "type", since a switch on a null String throws
        // NullPointerException; types other than web do nothing.
        switch (type) {
            case UMengManager.WEB_CLIENT://跳转web页面交流
                if (UMengManager.getInstance(context).isLoginBranch()) {//届时回到首页再跳转
                    GlobalJumpUtil.launchMain(context);
                    Rlog.d("umengData", "BaseActivity finish:");
                }

                // A blank url skips the web page, but the stored type is still cleared below.
                if (!TextUtils.isEmpty(url.trim())) {
                    GlobalJumpUtil.launchWeb(context, "red_finger_web", title, url, true);
                }
                UMengManager.getInstance(context).setCostomType("");//置空
                break;
            default:
                break;
        }
    }
}
