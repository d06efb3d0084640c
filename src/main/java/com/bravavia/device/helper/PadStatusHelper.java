/*
 * Derives one display status code from a pad: 1 for maintenance; then 0 when pad status is 0; then
 * 1 for a mount status other than 2, or when getIsFack is 1; otherwise -1.
 */
package com.bravavia.device.helper;

import com.bravavia.basic.bean.PadBean;

public class PadStatusHelper {

    public static int getPadDisplayStatus(PadBean item) {
        //维护
        if (1 == item.getMaintStatus()) return item.getMaintStatus();
        if (item.getPadStatus() == 0) return item.getPadStatus();
        //挂载
        if (item.getMountStatus() != null && item.getMountStatus().intValue() != 2) {
            return 1;
        }
        if (item.getIsFack() == 1) return 1;
        return -1;
    }
}
