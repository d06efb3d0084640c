/*
 * Reads the stored no-Wi-Fi tip setting and resets it to 0 once its period since the saved start
 * time has passed.
 */
package com.bravavia.basic.helper;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class SettingUtil {

    /**
     * @return 无wifi提示配置；值为1时超过三天、值为2时超过一周后重置为0
     */
    public static int getNoWifiTipIndex() {
        int index = (int) CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);
        long currentTime = System.currentTimeMillis();
        long startTime = (long) CCSPUtil.get(SingletonHolder.APPLICATION, "no_wifi_net_tip_start_time", 0L);
        Rlog.d("wifi_setting_time", "现在时间:" + currentTime + "  设置开始时间:" + startTime);
        if (index == 1) {
            // 259,200,000 ms is 3 × 86,400,000, three days; the 604,800,000 below is seven days.
            // Other index values are returned unchanged, and a missing start time of 0 makes
            // either period count as elapsed.
            if (currentTime - startTime > 259200000L) {
                index = 0;
                CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);
            }
        } else if (index == 2) {
            if (currentTime - startTime > 604800000L) {
                index = 0;
                CCSPUtil.put(SingletonHolder.APPLICATION, "no_wifi_net_tip_dialog_config", 0);
            }
        }
        return index;
    }

}
