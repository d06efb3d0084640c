/*
 * Sets one visibility state on every view passed in. Each element must not be null, and a call
 * with no arguments does nothing.
 */
package com.brivitor.libcommon.uiutil;

import android.view.View;

public class VisibilityUtil {
    public static void setVisible(final View... view) {
        for (final View anView : view) {
            anView.setVisibility(View.VISIBLE);
        }
    }

    public static void setGone(final View... view) {
        for (final View anView : view) {
            anView.setVisibility(View.GONE);
        }
    }

    public static void setInvisible(final View... view) {
        for (final View anView : view) {
            anView.setVisibility(View.INVISIBLE);
        }
    }

}
