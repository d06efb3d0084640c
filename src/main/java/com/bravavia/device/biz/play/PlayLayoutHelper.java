/*
 * Places the play screen's side menu and the mirrored virtual key panel according to the stored
 * left-hand preference. Nothing is changed when the play layout is null.
 */
package com.bravavia.device.biz.play;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.widget.DevicePlayLayout;
import com.bravavia.device.widget.MirrorLinearLayout;

public class PlayLayoutHelper {

    public static void applyVirtualKeyLayout(Context context, DevicePlayLayout boomFrameLayout, MirrorLinearLayout mirrorLayout) {
        boolean leftHand = (boolean) CCSPUtil.get(context, "virtual_key_keep_left", false);
        if (boomFrameLayout != null) {
            // Left-hand puts the menu at location 1 and mirrors the panel; otherwise location 2
            // with no mirroring.
            boomFrameLayout.setBroadsideMenuLocation(leftHand ? 1 : 2);
            mirrorLayout.setMirror(leftHand);

            // The cast requires the mirror layout's parent to be a FrameLayout. The panel goes to
            // the end edge for left-hand use and to the start edge otherwise.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mirrorLayout.getLayoutParams();
            layoutParams.gravity = leftHand ? Gravity.END : Gravity.START;
            mirrorLayout.setLayoutParams(layoutParams);
        }
    }

}
