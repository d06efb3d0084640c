/*
 * Broadcasts a logout to four other components by making one CC call to each, all carrying
 * purpose_name "on_user_logout". Each call targets that component's fragment action, so receivers
 * tell this event apart by the purpose parameter, not by the action name.
 */
package com.bravavia.app.component;

import android.content.Context;

import com.billy.cc.core.component.CC;

/**
 * User logout notifier, observers who are interested to this can be notified.
 */
public class UserLogoutNotifier {

    /**
     * Notifies that user has been logged out.
     */
    public static void notifyUserLogout(Context context) {
        // A null context makes the method a no-op: none of the four components is told about the
        // logout.
        if (context == null) return;

        CC.obtainBuilder("DeviceComponent").setActionName("pad_fragment")
            .setContext(context).addParam("purpose_name", "on_user_logout").build().call();
        CC.obtainBuilder("TaskComponent").setActionName("task_fragment")
            .setContext(context).addParam("purpose_name", "on_user_logout").build().call();
        CC.obtainBuilder("DiscoverComponent").setActionName("discover_fragment")
            .setContext(context).addParam("purpose_name", "on_user_logout").build().call();
        CC.obtainBuilder("MessageComponent").setActionName("service_fragment")
            .setContext(context).addParam("purpose_name", "on_user_logout").build().call();
    }

}
