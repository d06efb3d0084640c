/*
 * Stand-in for the UMeng push/analytics SDK, written from this project's calls; not the SDK's own
 * code. Push is not rebuilt here (the SDK needs UMeng's servers and native libraries), so no
 * push ever arrives and registration answers that the push service is unavailable.
 * PushAgent answers registration with onFailure, keeps the enabled switch, the click handler and
 * the tags locally, and hands a message to the click handler when one is opened (openMessage).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

public class PushAgent {

    public static final String ERROR_NO_SERVICE = "-1";

    private static volatile PushAgent instance;

    private final Context context;
    private final TagManager tagManager = new TagManager();
    private volatile boolean enabled = true;
    private volatile UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAgent.class) {
                if (instance == null) {
                    instance = new PushAgent(context);
                }
            }
        }
        return instance;
    }

    /** No push service is reachable here: answers onFailure. */
    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NO_SERVICE, "push service unavailable");
        }
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Ignored, since no push ever arrives here; in the SDK this decides whether a notification is
     * shown while the app is in front.
     */
    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler != null ? handler : new UmengNotificationClickHandler();
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** An app start (the SDK reports them for push statistics; nothing is reported here). */
    public void onAppStart() {
    }

    /** A notification was opened: hands its message to the click handler, if push is enabled. */
    public void openMessage(UMessage message) {
        if (enabled && message != null) {
            clickHandler.launchApp(context, message);
        }
    }
}
