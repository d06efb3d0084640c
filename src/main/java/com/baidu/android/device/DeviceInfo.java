package com.baidu.android.device;

import android.content.Context;

public class DeviceInfo {
    static {
        DeviceInfo.class.getSimpleName();
    }

    public static String getChannelId(Context context) {
        return ChannelIdHelper.getChannelId(context);
    }
}
