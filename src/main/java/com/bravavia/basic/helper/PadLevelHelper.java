/*
 * Maps a pad label to the resource id of its VIP icon drawable.
 */
package com.bravavia.basic.helper;

import com.bravavia.basic.R;

public class PadLevelHelper {
    public static int getVipPadIconWithText(String padLabel){
        int vipPadIconId = R.drawable.basic_icon_pad_vip;
        // Only the exact string "ANDROID" gets the default icon; null or any other label gets the
        // iOS one.
        if("ANDROID".equals(padLabel)){
            vipPadIconId = R.drawable.basic_icon_pad_vip;
        }else{
            vipPadIconId = R.drawable.basic_icon_pad_ios_vip;
        }
        return vipPadIconId;
    }
}
