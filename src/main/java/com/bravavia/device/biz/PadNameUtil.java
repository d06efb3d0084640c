/*
 * Shortens a pad name to at most 16 width units, counting characters from space to 'z' as 1 and
 * all others as 2; a null bean or an empty name gives an empty string.
 */
package com.bravavia.device.biz;

import android.text.TextUtils;

import com.bravavia.basic.bean.PadBean;

/**
 * @desc : 获取云手机名称
 */
public class PadNameUtil {

    public static String truncateName(PadBean padBean) {

        if (null == padBean || TextUtils.isEmpty(padBean.getPadName())) {
            return "";
        }
        String padName = padBean.getPadName();

        int idx = 0;
        int count = 0;
        for (int i = 0; i < padName.length(); i++) {

            char c = padName.charAt(i);
            // 半角字符计 1，其余字符计 2
            if (c >= ' ' && c <= 'z') {
                count++;
            } else {
                count += 2;
            }
            // Example: nine two-unit characters reach 18 at the ninth, so the loop stops there and
            // the first eight are kept.
            if (count > 16) {
                break;
            }
            idx = i;
        }
        return padName.substring(0, idx + 1);
    }
}
