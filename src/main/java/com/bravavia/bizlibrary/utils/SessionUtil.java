/*
 * Recognises two server result codes that end a session. For -9999 and for -8888 it sets the three
 * GlobalUtil refresh flags (pad list, task list, personal info) and returns true; any other code
 * returns false. One overload takes the code and message directly, the other reads resultCode and
 * resultInfo from a fastjson JSONObject. A null context returns false and leaves the flags
 * untouched.
 */
package com.bravavia.bizlibrary.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.bizlibrary.R;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class SessionUtil {
    /**
     * The message is toasted only for -9999; -8888 sets the flags without any toast in this
     * overload.
     */
    public static Boolean isSessionTimeout(Context context, int resultCode,String msg) {
        if (context == null) {
            return false;
        }
        if (-9999 == resultCode) {
            GlobalUtil.needRefreshPadList = true;
            GlobalUtil.needRefreshTaskList = true;
            GlobalUtil.needRefreshPersonalInfo = true;
            ToastHelper.show(msg);

            return true;
        } else if (-8888 == resultCode) {
            GlobalUtil.needRefreshPadList = true;
            GlobalUtil.needRefreshTaskList = true;
            GlobalUtil.needRefreshPersonalInfo = true;
            return true;
        }
        return false;
    }

    public static Boolean isSessionTimeout(Context context, JSONObject jsonObject) {
        // resultCode is read before the context check, so jsonObject is used even when context is
        // null.
        int resultCode = jsonObject.getIntValue("resultCode");
        if (context == null) {
            return false;
        }
        if (-9999 == resultCode) {
            GlobalUtil.needRefreshPadList = true;
            GlobalUtil.needRefreshTaskList = true;
            GlobalUtil.needRefreshPersonalInfo = true;
            ToastHelper.show(jsonObject.getString("resultInfo"));

            return true;
        } else if (-8888 == resultCode) {
            GlobalUtil.needRefreshPadList = true;
            GlobalUtil.needRefreshTaskList = true;
            GlobalUtil.needRefreshPersonalInfo = true;
            // Unlike the other overload, -8888 here toasts a fixed maintenance string resource
            // instead of a server message.
            ToastHelper.show(context.getString(R.string.base_server_in_maintenance));

            return true;
        }
        return false;
    }
}
