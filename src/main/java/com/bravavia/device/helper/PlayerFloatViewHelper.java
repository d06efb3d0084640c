/*
 * Snaps a floating player view to the nearest screen edge for a given screen size. alignFloatView
 * stores the size on the view and pulls its margins back so it sits at least 10 pixels inside the
 * right and bottom edges. It then measures the distance to each edge and pins the view to the
 * closest one: left, top or bottom when its left margin is in the left half, and right, top or
 * bottom otherwise. setAlignWindow records the chosen edge, with 1 paired to top, 2 to bottom, 3
 * to left and 4 to right.
 */
package com.bravavia.device.helper;

import android.widget.RelativeLayout;

import com.bravavia.bizlibrary.widget.PlayerFloatView;
import com.brivitor.libcommon.commonutil.Rlog;

public class PlayerFloatViewHelper {


    public static void alignFloatView(PlayerFloatView floatView, int screenWidth, int screenHeight) {

        if (floatView == null) {
            return;
        }

        // A zero size returns before anything is stored or moved, including the setScreenWidth and
        // setScreenHeight calls.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }

        floatView.setScreenWidth(screenWidth);
        floatView.setScreenHeight(screenHeight);


        // Requires the view's params to be RelativeLayout.LayoutParams; otherwise the cast throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatView.getLayoutParams();
        // Example: screen width 1080 and control width 100 cap leftMargin at 970.
        if (layoutParams.leftMargin > screenWidth - floatView.getFloatView_control_width() - 10) {
            layoutParams.leftMargin = screenWidth - floatView.getFloatView_control_width() - 10;
        }
        if (layoutParams.topMargin > screenHeight - floatView.getFloatView_control_height() - 10) {
            layoutParams.topMargin = screenHeight - floatView.getFloatView_control_height() - 10;
        }

        int bottomSpace = screenHeight - floatView.getFloatView_control_height() - layoutParams.topMargin;
        int rightSpace = screenWidth - floatView.getFloatView_control_width() - layoutParams.leftMargin;

        //浮标在左半边，贴靠最近的边
        if (layoutParams.leftMargin <= screenWidth / 2) {

            // Through <=, ties favour the side edge over top or bottom, and top over bottom.
            // Example on 1080x1920 with a 100x100 control at left 200, top 1500: bottomSpace is
            // 320, top exceeds it, and 200 <= 320 snaps the view to the left edge.
            if (layoutParams.topMargin <= bottomSpace) {
                if (layoutParams.leftMargin <= layoutParams.topMargin) {
                    layoutParams.leftMargin = 0;
                    floatView.setAlignWindow(3);
                } else {
                    layoutParams.topMargin = 0;
                    floatView.setAlignWindow(1);
                }
            } else {
                if (layoutParams.leftMargin <= bottomSpace) {
                    layoutParams.leftMargin = 0;
                    floatView.setAlignWindow(3);
                } else {
                    floatView.setAlignWindow(2);
                    // Snapping to the bottom or right edge lands flush on it, without the 10 pixel
                    // gap used by the clamp above.
                    layoutParams.topMargin = screenHeight - floatView.getFloatView_control_height();
                }
            }
        } else {
            if (layoutParams.topMargin <= bottomSpace) {
                if (rightSpace <= layoutParams.topMargin) {
                    floatView.setAlignWindow(4);
                    layoutParams.leftMargin = screenWidth - floatView.getFloatView_control_width();
                } else {
                    floatView.setAlignWindow(1);
                    layoutParams.topMargin = 0;
                }
            } else {
                if (rightSpace <= bottomSpace) {
                    floatView.setAlignWindow(4);
                    layoutParams.leftMargin = screenWidth - floatView.getFloatView_control_width();
                } else {
                    floatView.setAlignWindow(2);
                    layoutParams.topMargin = screenHeight - floatView.getFloatView_control_height();
                }
            }
        }

        Rlog.d("PlayerFloatViewHelper", "leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin
                + ",screenHeight=" + screenHeight + ",screenWidth=" + screenWidth);
        floatView.setLayoutParams(layoutParams);
    }

}
