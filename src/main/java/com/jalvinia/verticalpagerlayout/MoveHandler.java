/*
 * Static helpers for the layout's touch handling: they stop a running Scroller, turn a drag delta
 * into a scroll of the layout, and decide whether a move is intercepted. handleMove reads the
 * layout's current scrollY and uses ScrollChecker to choose one of three paths: damped scroll,
 * damped scroll plus a full-delta dispatchScrolled, or full scroll plus dispatch.
 */
package com.jalvinia.verticalpagerlayout;

import android.widget.Scroller;

import java.util.List;

/**
 * 触摸移动相关的处理逻辑
 */
class MoveHandler {

    /**
     * 如果当前正在滚动，则中止
     */
    static void abortScroll(Scroller scroller) {
        // abortAnimation is called only while a scroll is still running, so a finished Scroller is
        // left alone.
        if (!scroller.isFinished()) {
            Logger.d("VerticalPagerLayout", "onActionDown, mScroller.abortAnimation()");
            scroller.abortAnimation();
        }
    }

    /**
     * 处理一次移动，决定按过度滚动还是正常滚动处理
     */
    static void handleMove(VerticalPagerLayout target, int totalActionY,
                            float actionChangeY, boolean isSettling,
                            int screenViewType, List<Integer> nestedViews) {
        int scrollY = target.getScrollY();

        // The over-scroll path moves the layout at reduced speed and notifies no listeners.
        if (ScrollChecker.canOverScroll(scrollY, actionChangeY, totalActionY)) {
            Logger.d("VerticalPagerLayout", "handle move over scroll");
            applyOverScroll(target, actionChangeY);
        } else if (!isSettling && ScrollChecker.canScrollInside(scrollY, screenViewType, nestedViews)) {
            // The layout moves damped, but dispatchScrolled still receives the full undamped
            // delta.
            applyOverScroll(target, actionChangeY);
            target.dispatchScrolled((int) actionChangeY);
        } else {
            Logger.d("VerticalPagerLayout", "handle move inside");
            scrollContent(target, actionChangeY);
        }
    }

    private static void applyOverScroll(VerticalPagerLayout target, float actionChangeY) {
        // Damping factor 0.2: a delta of 30 scrolls 6; the int cast truncates toward zero, so -4
        // becomes -0.8 and then 0, and no move happens.
        target.scrollBy(0, (int) (actionChangeY * 0.2F));
    }

    private static void scrollContent(VerticalPagerLayout target, float actionChangeY) {
        // The fractional part of the delta is dropped here and in the dispatch below.
        target.scrollBy(0, (int) actionChangeY);
        target.dispatchScrolled((int) actionChangeY);
    }

    /**
     * 判断是否拦截本次移动
     */
    static boolean shouldIntercept(int mScrollY, int actionChangeY, int totalActionY,
                                    boolean isSettling, boolean interceptMove) {
        // True at the bottom edge: scrollY has reached totalActionY and the finger moves in the
        // positive direction.
        boolean rollBottomEdting = (mScrollY >= totalActionY && actionChangeY > 0);
        // Returns false only when not settling and either at the top with a negative delta, or at
        // the bottom edge with interceptMove set; every other case, including any move while
        // settling, returns true.
        if ((!isSettling && mScrollY <= 0 && actionChangeY < 0) || (!isSettling && rollBottomEdting && interceptMove)) {
            return false;
        }
        return true;
    }

}
