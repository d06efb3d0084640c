/*
 * Replacement of the XRefreshView library's XScrollView, written from this project's calls; not
 * the library's own code. A ScrollView that tells an enclosing XRefreshView (through
 * TopScrollChecker) whether it can still scroll up, so a pull only starts at its top.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.andview.refreshview.scroll.BottomScrollChecker;
import com.andview.refreshview.scroll.TopScrollChecker;

public class XScrollView extends ScrollView implements TopScrollChecker, BottomScrollChecker {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return canScrollVertically(1);
    }
}
