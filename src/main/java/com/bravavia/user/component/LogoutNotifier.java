/*
 * Tells the DeviceComponent, through its pad_fragment action, that the user logged out; a null
 * context makes it do nothing.
 */
package com.bravavia.user.component;

import android.content.Context;

import com.billy.cc.core.component.CC;

/**
 * 用户退出
 */
public class LogoutNotifier {
    public static void notifyLogout(Context context) {
        if (context == null) {
            return;
        }
        CC.obtainBuilder("DeviceComponent").setActionName("pad_fragment").setContext(context).addParam("purpose_name", "on_user_logout")
                .build().call();
    }
}
