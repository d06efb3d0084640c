/*
 * Turns login state, pad list, current page and two flags into a code from 0 to 3: logged-out
 * users get 0 and the host's ad list is cleared; otherwise the state is non-renewable or
 * renewable, and adListRequestCompleted picks 0 or 2 for the first, 1 or 3 for the second.
 */
package com.bravavia.device.biz.pad;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.widget.PadListViewPage;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;

/**
 * Desc: 续费按钮状态分析
 */
class RenewalStateHelper {
    /**
     * 分析续费按钮应该处于显示和隐藏的状态，并返回状态标志
     *
     * @param mHostFragment          PadFragment in ui layer
     * @param expiredDeviceTip       首页是否为过期云手机
     * @param adListRequestCompleted 是否已经完成广告位加载
     * @return 状态标志：0 未登录或已加载且不可续费，1 已加载且可续费，2 未加载且不可续费，3 未加载且可续费
     */
    static int resolveRenewalState(
            @NonNull PadFragment mHostFragment,
            @Nullable PadListViewPage mViewPager,
            boolean expiredDeviceTip,
            boolean adListRequestCompleted
    ) {
        final int pageSize = mHostFragment.getPageSize();

        int currentPosition = 0;
        PadSingleFragment currentFragment = null;
        PadBean currentPadInfo = null;
        if (mViewPager != null) {
            currentPosition = mViewPager.getCurrentItem();
            // Fragment and pad are looked up only when the position is inside pageSize and the
            // data size respectively; otherwise they stay null.
            if (currentPosition < pageSize) {
                currentFragment = mHostFragment.getCurrentFragment();
            }

            if (currentPosition < mHostFragment.getPadData().size()) {
                currentPadInfo = mHostFragment.getPadData().get(currentPosition);
            }
        }

        //未登录
        boolean userNotLogin = DataManager.instance().getSpFetcher().isUserNotLogin();
        mHostFragment.getPadData();
        //无云手机
        boolean dataEmpty = mHostFragment.getPadData().isEmpty();
        //首页过期云手机
        boolean expired = mViewPager != null && currentPosition == 0 && expiredDeviceTip;
        //故障
        boolean invalid = mViewPager != null && currentFragment != null && currentFragment.isInvalidDevice();

        //返还的
        boolean returnPad = mViewPager != null && currentPadInfo != null && "2".equals(currentPadInfo.getPadGrade());
        //最后一页
        boolean lastPage = mViewPager != null && mViewPager.getCurrentItem() == pageSize - 1;

        //如果未登录
        if (userNotLogin) {
            mHostFragment.clearPadListAdList();
            return 0;
        } else {
            // Example: logged in, pageSize 3, two pads, position 2: no pad at that index, so
            // returnPad is false and lastPage true, giving 2 before the ads finish and 0 after.
            if (dataEmpty || ((expired && expiredDeviceTip)) || invalid || (lastPage && !returnPad)) {
                return !adListRequestCompleted ? 2 : 0;
            } else {
                return !adListRequestCompleted ? 3 : 1;
            }
        }
    }
}
