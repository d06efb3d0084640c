/*
 * Decides after a touch whether the layout should settle on another page: ScrollChecker computes a
 * target index, and a non-zero index is passed to the layout's settleToPage.
 */
package com.jalvinia.verticalpagerlayout;

import java.util.List;

/**
 * 自动调整页面相关逻辑
 */
class PageSettler {

    /**
     * 尝试将当前页面切换到目标状态
     */
    static boolean settlePage(VerticalPagerLayout target, boolean isAutoSetting,
                              List<Integer> resetByOffsetViews, List<Integer> adjustPageViews,
                              int screenViewType, long actionTimeDiff) {
        // With auto-settling off, nothing is computed.
        if (!isAutoSetting) {
            return false;
        }
        // A zero time difference counts as handled, with no page change.
        if (actionTimeDiff == 0) {
            return true;
        }
        int checkIndex = ScrollChecker.computeSettleTarget(target, adjustPageViews, resetByOffsetViews,
                screenViewType, actionTimeDiff);
        // Index 0 means no settle target, so false is returned.
        if (checkIndex != 0) {
            target.settleToPage(checkIndex);
            return true;
        }
        return false;
    }

}
