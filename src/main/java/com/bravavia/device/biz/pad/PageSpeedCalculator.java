/*
 * Turns the horizontal fling speed stored on a PadListViewPage into a target page index. Below
 * 3600 in absolute value, it stays on the current page. Faster flings jump one, two or four pages,
 * clamped to the range zero to pageCount minus one.
 */
package com.bravavia.device.biz.pad;

import android.support.annotation.NonNull;

import com.bravavia.bizlibrary.widget.PadListViewPage;

class PageSpeedCalculator {

    /**
     * Description：获取目标页数
     */
    static int resolveTargetPage(@NonNull PadListViewPage viewPager, int pageCount, int currentItem) {
        int targetItem = 0;
        float speedX = viewPager.getSpeed();
        //速度不足时停留在当前页
        if (Math.abs(speedX) < 3600) {
            return currentItem;
        }
        //处理横向滑动手势快速翻页
        //向左滑动
        if (speedX < -4800) {
            // A negative speed moves to higher indexes: speed -5000 on page 3 of 10 gives 3 + 4 =
            // 7.
            targetItem += 4;
        } else if (speedX < -4200) {
            targetItem += 2;
        } else if (speedX < -3600) {
            targetItem += 1;
        } else /*超过了初始位置，禁止翻一页*/if (speedX > 4800
                && currentItem > 0) {
            targetItem += -4;
        } else if (speedX > 4200
                && currentItem > 0) {
            targetItem += -2;
        } else if (speedX > 3600
                && currentItem > 0) {
            targetItem += -1;
        }
        //处理快速滑动到头尾,判断是否超出范围
        targetItem = clampPage(pageCount, currentItem + targetItem);
        //如果快速滑动实现了多页功能，则后续不继续滑动
        if (targetItem != currentItem) {
            // The stored speed is cleared only when the page actually changes.
            viewPager.setSpeed(0f);
        }
        return targetItem;
    }

    /**
     * Description：判断页面是否超出范围
     */
    private static int clampPage(int pageCount, int currentPage) {
        // Example: with pageCount 5 and a request for page 7, this returns 4.
        if (currentPage >= pageCount) {
            currentPage = pageCount - 1;
        } else if (currentPage < 0) {
            currentPage = 0;
        }
        return currentPage;
    }
}
