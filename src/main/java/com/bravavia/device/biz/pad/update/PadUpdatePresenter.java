/*
 * Refreshes the pad currently shown in a PadFragment host. On start it may request fresh data for
 * the ViewPager's current page, and PadUpdateModel calls back with the result. A successful reply
 * is applied only if the current page still shows the requested pad, after which the host's data,
 * views and timer are updated. Null replies, stale replies, errors and login-out each fall back to
 * rescheduling through checkTimedAbnormalRenovate. Every method casts mHostFragment to
 * PadFragment, so the host must be one.
 */
package com.bravavia.device.biz.pad.update;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.bean.DeviceUpdateBean;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.List;

public class PadUpdatePresenter extends BaseFragBizPresenter {
    private static final String TAG = "UpdatePadInfoPresenter";

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Kept as a separate factory so a subclass can supply its own model; getBizModel returns
     * whatever this creates.
     */
    protected PadUpdateModel createBizModel() {
        return new PadUpdateModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips all work when the pad list is due for a full refresh and the main item is not.
        if (GlobalUtil.needRefreshPadList && !GlobalUtil.needRefreshMainItem) {
            return;
        }

        List<PadBean> padinfo = ((PadFragment) mHostFragment).getPadData();

        boolean isPadRefresh = false;
        if (GlobalUtil.needRefreshPad && ((PadFragment) mHostFragment).mViewPager != null) {
            Rlog.d(TAG, "getData  onStart 需要刷新当前设备");
            PadBean bean = null;
            int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
            // Guards against a page index past the end of the data list; in that case bean stays
            // null and no request is sent.
            if(padinfo.size() > currentItem) {
                bean = padinfo.get(currentItem);
            }

            if (bean != null) {
                Rlog.d(TAG, "请求刷新本台设备");
                refreshPad(bean.getUserPadId());
                isPadRefresh = true;
            }
            // The flag is cleared even when no request was sent, so a later onStart will not retry
            // unless the flag is set again.
            GlobalUtil.needRefreshPad = false;
        }

        // When no refresh was requested, the timed check runs here; otherwise it runs once the
        // reply arrives.
        if (!isPadRefresh) {
            Rlog.d(TAG, "getData  onStart checkTimedAbnormalRenovate");
            ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
        }
    }

    /**
     * 刷新单台设备详情信息
     */
    public void refreshPad(String userPadId) {
        ((PadUpdateModel) mModel).requestPadInfo(userPadId);
    }

    void handlePadInfo(String userPadId, DeviceUpdateBean deviceUpdateBean) {
        if (deviceUpdateBean == null) {
            Rlog.e(TAG, "返回数据为空");
            ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
            return;
        }

        if (((PadFragment) mHostFragment).mViewPager == null) {
            Rlog.e(TAG, "mViewPager为空");
            return;
        }

        PadBean bean = null;
        int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
        List<PadBean> padList = ((PadFragment) mHostFragment).getPadData();

        if(padList.size() > currentItem) {
            bean = padList.get(currentItem);
        }

        // Drops a stale reply: the pad on the current page must still have the id that was
        // requested.
        if (bean == null || bean.getUserPadId() == null || !bean.getUserPadId().equals(userPadId)) {
            Rlog.e(TAG, "刷新设备接口返回成功，然而当前设备已不是之前那台，return");
            ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
            return;
        }

        Rlog.d(TAG, "timeInterval " + deviceUpdateBean.getTimeInterval());
        ((PadFragment) mHostFragment).setRenovatePadInterval(deviceUpdateBean.getTimeInterval());

        // The fragment lookup needs currentItem below the page count; otherwise only the timed
        // check runs.
        if (((PadFragment) mHostFragment).getPageSize() <= currentItem) {
            ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
            return;
        }

        PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(currentItem);
        if (fragment != null && deviceUpdateBean.getPadInfo() != null) {
            try {
                PadBean newPad = deviceUpdateBean.getPadInfo();
                // The remind switch arrives beside the pad info rather than inside it, so it is
                // copied onto the new pad before that pad replaces the stored one.
                newPad.setRemindSwitch(deviceUpdateBean.getRemindSwitch());
                ((PadFragment) mHostFragment).setTimeStamp(deviceUpdateBean.getTimeStamp());//设置时间戳

                if (newPad != null && userPadId.equals(newPad.getUserPadId()) && padList.size() > currentItem) {
                    Rlog.e(TAG, "success 返回userPadId:" + bean.getUserPadId());
                    ((PadFragment) mHostFragment).updatePadData(newPad, currentItem);
                    ((PadFragment) mHostFragment).setCurrentPad(newPad);
                    ((PadFragment) mHostFragment).updateDeviceBean(deviceUpdateBean.getRemindSwitch(), deviceUpdateBean.getRemindMessage());

                    fragment.refreshFragment();
                    Rlog.d(TAG, "刷新本台设备:" + bean.getPadName());
                    ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
                    ((PadFragment) mHostFragment).updateScreenshotStatus();
                    ((PadFragment) mHostFragment).showOrHideRenewal();
                    ((PadFragment) mHostFragment).setManageItemData(true);
                    ((PadFragment) mHostFragment).setManagePadCode(currentItem);
                } else {
                    ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
                }
            } catch (Exception e) {
                // Any exception while applying the reply still reschedules the timed check below.
                Rlog.e(TAG, "数据转换失败");
                ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
                SystemPrintUtil.out(e.getMessage());
            }
        } else {
            // Reached when the fragment or the returned pad info is null; a stored grant status of
            // "2" calls setPadAuthorityTerminate, while any other status treats the device as
            // recycled.
            if (padList.size() > currentItem && "2".equals(padList.get(currentItem).getPadGrantStatus())) {
                if (fragment != null) {
                    fragment.setInvalidDevice(true);
                    fragment.setPadAuthorityTerminate();
                }
            } else {
                // The recycle path stops the renovate timer even when no fragment exists, whereas
                // the grant-status path leaves the timer running.
                if (fragment != null) {
                    fragment.setInvalidDevice(true);
                    fragment.setPadRecycle();
                }
                //设备被标记回收，当前设备回收，停止定时器
                ((PadFragment) mHostFragment).stopRenovateTimer();
            }
        }
    }

    /**
     * Same fallback as onPadInfoError: the interval is reset, the timed check runs and the notice
     * is hidden.
     */
    public void onPadInfoLoginOut(String msg) {
        ((PadFragment) mHostFragment).resetRenovateInterval();
        Rlog.e(TAG, "获取当前(维护、故障)设备刷新数据错误 刷新时间定义为10分钟：" + msg);
        ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
        hideNoticeView();
    }

    public void onPadInfoError(String errMsg) {
        ((PadFragment) mHostFragment).resetRenovateInterval();//接口请求失败10分钟刷新一次
        Rlog.e(TAG, "后端返回获取当前(维护、故障)设备刷新数据失败 刷新时间定义为10分钟：" + errMsg);
        ((PadFragment) mHostFragment).checkTimedAbnormalRenovate();
        hideNoticeView();
    }

    /**
     * Hides the notice on the current page, and does nothing when the ViewPager or that page's
     * fragment is missing.
     */
    private void hideNoticeView() {
        if (((PadFragment) mHostFragment).mViewPager == null) {
            Rlog.e(TAG, "mViewPager为空");
            return;
        }

        int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
        PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(currentItem);
        if(fragment != null) {
            fragment.setNoticeViewGone();
        }
    }
}
