package com.bravavia.app.component;

import android.content.Context;

import com.billy.cc.core.component.a;

/**
 * User logout notifier, observers who are interested to this can be notified.
 */
public class UserLogoutNotifier {

    /**
     * Notifies that user has been logged out.
     */
    public static void notifyUserLogout(Context context) {
        // A null context returns at once and notifies none of the components.
        if (context == null) return;

        // All four components get the same purpose_name "on_user_logout", each on its own fragment
        // action, in this order.
        a.a("DeviceComponent").a("pad_fragment")
            .a(context).a("purpose_name", "on_user_logout").c().s();
        a.a("TaskComponent").a("task_fragment")
            .a(context).a("purpose_name", "on_user_logout").c().s();
        a.a("DiscoverComponent").a("discover_fragment")
            .a(context).a("purpose_name", "on_user_logout").c().s();
        a.a("MessageComponent").a("service_fragment")
            .a(context).a("purpose_name", "on_user_logout").c().s();
    }

}
