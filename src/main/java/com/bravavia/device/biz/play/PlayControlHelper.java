/*
 * Two static lookups that resolve the control entry for a play session: one goes from a pad code
 * through the device's pad list to a control code and then to the control list, the other matches
 * a cloud game's own control code against its control list. Both return null instead of throwing
 * when any input is missing or nothing matches.
 */
package com.bravavia.device.biz.play;

import android.text.TextUtils;

import com.bravavia.basic.bean.CloudGameBean;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;

import java.util.List;

public class PlayControlHelper {

    /**
     * Needs a device with both lists and a non-empty pad code; any missing one gives null.
     */
    public static ControlBean findControlByPadCode(DeviceBean deviceBean, String padCode) {
        if (deviceBean == null) {
            return null;
        }
        if (deviceBean.getControlList() == null) {
            return null;
        }
        if (deviceBean.getPadList() == null) {
            return null;
        }
        if (TextUtils.isEmpty(padCode)) {
            return null;
        }

        String controlCode = null;
        List<PadBean> padList = deviceBean.getPadList();

        // The loop does not stop at a match, so if several pads share the code, the last one's
        // control code is used.
        for (PadBean pbean : padList) {
            if (padCode.equals(pbean.getPadCode())) {
                controlCode = pbean.getControlCode();
            }
        }

        // A matching pad with an empty or null control code, or no matching pad at all, ends the
        // lookup here.
        if (controlCode == null || controlCode.length() == 0) {
            return null;
        }

        List<ControlBean> controlList = deviceBean.getControlList();

        // Returns the first control whose code equals the pad's; a code absent from the list gives
        // null.
        for (ControlBean cbean : controlList) {
            if (controlCode.equals(cbean.getControlCode())) {
                return cbean;
            }
        }

        return null;
    }

    /**
     * Uses the game's own control code and list; an empty code or empty list gives null, otherwise
     * the first control with that code.
     */
    public static ControlBean findControlOfCloudGame(CloudGameBean cloudGameBean) {
        if (cloudGameBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(cloudGameBean.getControlCode())) {
            return null;
        }

        if (cloudGameBean.getControlList() == null || cloudGameBean.getControlList().size() == 0) {
            return null;
        }

        for (ControlBean cb : cloudGameBean.getControlList()) {
            if (cloudGameBean.getControlCode().equals(cb.getControlCode())) {
                return cb;
            }
        }

        return null;
    }
}
