/*
 * A RelativeLayout that, when fitting system windows, drops the left, top and right insets and
 * keeps only the bottom one, so it pads itself at the bottom but draws under the status bar and
 * side bars.
 */
package com.bravavia.user.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class CustomLinearLayout extends RelativeLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zeroes three sides in place before the base handling, so insets of 0,63,0,840 leave only the
     * 840-pixel bottom padding applied.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * Same effect on the newer insets path: a copy holding only the bottom system inset is passed
     * on, and below the version check the insets come back untouched.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }


}
