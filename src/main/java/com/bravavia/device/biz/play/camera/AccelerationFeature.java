/*
 * Turns remote acceleration notices into an acceleration listener on the shared
 * AccelerationManager, gated by stored user, pad and permission settings. loadFocusSettings must
 * run before onAccelerationNotice, because the notice handler reads the three fields it fills;
 * before that they hold 0, 0 and "0", so no listener is added.
 */
package com.bravavia.device.biz.play.camera;

import android.content.Context;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.helper.acceleration.AccelerationListener;
import com.bravavia.device.helper.acceleration.AccelerationManager;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;

////////////////////////////////////////////////////////////////////////
////**************************【加速度通知】********************************//
////////////////////////////////////////////////////////////////////////

public class AccelerationFeature extends BaseFeature {

    private int focusEnabled;
    private int focusEnabledForPad;
    private String padFocusPermission = "0";

    public AccelerationFeature(SwPlayFragment fragment, PlayerManagePresenter controller) {
        super(fragment, controller);
    }


    /**
     * 加载加速度设置
     */
    public void loadFocusSettings(Context context) {
        padFocusPermission = (String) CCSPUtil.get(context, "permission_pad_focus_induction", "0");
        // The keys combine the user id, and for the pad setting also the pad code; the user
        // setting defaults to 0 (off) and the pad setting to 1, so a pad with nothing stored
        // follows the user setting.
        focusEnabled = (int) CCSPUtil.get(context, "focus_induction" + fragment.dataHolder().userId, 0);
        focusEnabledForPad = (int) CCSPUtil.get(context, "focus_induction" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
        if (focusEnabled == 1 && focusEnabledForPad == 1 && "1".equals(padFocusPermission)) {
            AccelerationManager.getInstance().init(fragment.getActivity());
        }
    }

    /**
     * 加速度变化通知
     *
     * @param accelerationValue 加速度通知状态
     */
    public void onAccelerationNotice(int accelerationValue) {
        Rlog.d("Acceleration", "加速度通知状态:" + accelerationValue);
        if (accelerationValue == 1) {
            //判断手机是否开启专注引导
            if (focusEnabled == 1 && focusEnabledForPad == 1 && "1".equals(padFocusPermission)) {
                // Keyed by the listener class name, the same key the 0 branch removes; values
                // other than 0 or 1 are only logged.
                AccelerationManager.getInstance().addListener(AccelerationListener.class.getName(), new AccelerationListener(player));
            }
        } else if (accelerationValue == 0) {
            AccelerationManager.getInstance().removeListener(AccelerationListener.class.getName());
        }
    }
}
