package com.bravavia.bizlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android bug 5497: in a full-screen (or translucent status bar) activity adjustResize does not
 * shrink the content when the soft keyboard opens. This resizes the content view to the visible
 * area itself, so web pages and forms stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams layoutParams;
    private int usableHeightPrevious;

    /**
     * Nothing keeps the instance except its layout listener, which is never removed. Call it once
     * per activity: a second call adds a second listener.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // Must run after setContentView. Otherwise content has no child 0 and this throws.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // requestLayout triggers another global layout, so an unchanged height returns early to
        // end the loop.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        // The root view spans the whole window, bars included. For example, root 1920 and visible
        // bottom 1100 give a difference of 820, more than 480, so the height becomes 1100.
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // Differences up to a quarter of the root, such as system bars, are not taken for a
        // keyboard.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // the keyboard is probably showing
            layoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // bottom, not height: the content starts at the top of the window, so the visible bottom
        // is its usable height.
        return r.bottom;
    }
}
