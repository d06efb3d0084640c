/*
 * Starts QQ or WeChat sign-in from an Activity and routes QQ's activity result back to the
 * caller's listener. loginQq stores the listener that handleQqResult later forwards
 * onActivityResult data to, and unregisterLoginReceiver clears it again. registerLoginReceiver and
 * unregisterLoginReceiver bracket a receiver listening for "authlogin" broadcasts. Both login
 * methods return true only when a request was actually handed to the client SDK.
 */
package com.bravavia.user.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 功能 : 第三方登陆工具类
 */

public class ThirdPartyLoginHelper {

    private IUiListener qqListener;

    public boolean loginQq(Activity context, IUiListener iUiListener) {

        boolean isApkInstalled = ApkUtil.isApkInstalled(context, "com.tencent.mobileqq");
        // The listener is kept even when QQ is missing, so handleQqResult still forwards results
        // until unregisterLoginReceiver clears it.
        qqListener = iUiListener;
        if (isApkInstalled) {
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());

            // With an already valid session no login is started and the method falls through to
            // return false.
            if (!mTencent.isSessionValid()) {
                mTencent.login(context, "get_user_info", iUiListener);
                return true;
            }
        } else {
            ToastHelper.show("未安装QQ客户端");
        }

        return false;
    }

    /**
     * Does nothing before loginQq or after unregisterLoginReceiver, since the listener is null
     * then.
     */
    public void handleQqResult(int requestCode, int resultCode, Intent data) {
        if (null != qqListener) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }


    public void registerLoginReceiver(Activity context, BroadcastReceiver authLoginReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("authlogin");
        // From API 33 a runtime receiver must declare whether it is exported; older versions
        // instead require senders to hold a permission named after the app package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(authLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(authLoginReceiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public boolean loginWeChat(Activity context) {
        boolean isApkInstalled = ApkUtil.isApkInstalled(context, "com.tencent.mm");
        if (isApkInstalled) {
            final SendAuth.Req req = new SendAuth.Req();
            req.state = "wx_login";
            req.scope = "snsapi_userinfo";
            try {
                // True only means the request was passed to the WeChat API; the auth outcome
                // arrives later, outside this method.
                GlobalDataHolder.instance().getWxapi().sendReq(req);
                return true;
            } catch (SecurityException e) {
                // The -1 and -2 codes tell a SecurityException apart from any other failure; both
                // then return false.
                ToastHelper.show("调起微信失败: -1");
                SystemPrintUtil.out(e.getMessage());
            } catch (Exception e) {
                ToastHelper.show("调起微信失败: -2");
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            ToastHelper.show("未安装微信客户端");
        }
        return false;

    }

    public void unregisterLoginReceiver(Activity context, BroadcastReceiver authLoginReceiver) {
        // Android's unregisterReceiver throws IllegalArgumentException if this receiver is not
        // currently registered.
        qqListener = null;
        context.unregisterReceiver(authLoginReceiver);
    }
}
