package com.jalvinia.verticalpagerlayout;

import java.util.List;

/**
 * Decisions of VerticalPagerLayout about a move or a release: over-scroll at the edges, moves
 * that belong to a page with its own scrolling, and which page a release settles on.
 */
class ScrollChecker {

    /** A release within this time after the touch down counts as a swipe. */
    static final long SWIPE_TIME_MS = 300;

    private ScrollChecker() {
    }

    /**
     * True when the move pushes past the top (scrollY at 0 or less, finger going down) or past
     * the bottom (scrollY at totalActionY or more, finger going up).
     */
    static boolean canOverScroll(int scrollY, float actionChangeY, int totalActionY) {
        // actionChangeY is lastY minus the current y, so a negative value means the finger moves
        // down.
        return (scrollY <= 0 && actionChangeY < 0) || (scrollY >= totalActionY && actionChangeY > 0);
    }

    /**
     * True when the selected page (screenViewType) is one of nestedViews, pages that scroll their
     * own content, so the layout only follows the finger with damping.
     */
    static boolean canScrollInside(int scrollY, int screenViewType, List<Integer> nestedViews) {
        // At scrollY 0 or above the top, the page is not treated as scrolling its own content.
        return scrollY > 0 && nestedViews != null && nestedViews.contains(screenViewType);
    }

    /**
     * Page step a release settles by, relative to the selected page: -1 for the page above, +1 for
     * the page below, 0 to settle back on the nearest page.
     * A quick swipe (under SWIPE_TIME_MS) past the touch slop turns one page. A slow drag turns one
     * page once it moved more than half of the selected page, except on pages listed in
     * resetByOffsetViews, which always spring back on a slow drag. When adjustPageViews is not
     * empty, only pages listed there are settled on.
     */
    static int computeSettleTarget(VerticalPagerLayout target, List<Integer> adjustPageViews,
            List<Integer> resetByOffsetViews, int screenViewType, long actionTimeDiff) {
        int selectedTop = target.getItemScrollY(screenViewType);
        // A positive offset means the content moved past the selected page's top toward the next
        // page below.
        int offset = target.getScrollY() - selectedTop;
        if (Math.abs(offset) < target.getScaledTouchSlop()) {
            return 0;
        }
        int step = offset > 0 ? 1 : -1;
        // A time of 0 or less counts as a slow drag.
        boolean swipe = actionTimeDiff > 0 && actionTimeDiff < SWIPE_TIME_MS;
        if (!swipe) {
            if (resetByOffsetViews != null && resetByOffsetViews.contains(screenViewType)) {
                return 0;
            }
            int pageHeight = target.getItemHeight(screenViewType);
            // Integer half. Page height 1000: an offset of 600 turns a page, 400 springs back.
            if (Math.abs(offset) < pageHeight / 2) {
                return 0;
            }
        }
        // GONE pages are skipped, so the step returned below can be 2 or more.
        int next = target.findVisibleItem(screenViewType + step, step);
        if (next < 0) {
            return 0;
        }
        // An empty list means every page may be settled on.
        if (adjustPageViews != null && !adjustPageViews.isEmpty() && !adjustPageViews.contains(next)) {
            return 0;
        }
        return next - screenViewType;
    }
}
