/*
 * Re-queries the pad currently shown in the host fragment's pager while that pad has maintStatus 1
 * or padStatus 0. resetTimer checks the current pad and posts one delayed message. When that
 * message arrives, handleMessage asks the fragment to reload that pad's info and removes pending
 * refresh messages, without posting a new one itself. onStop cancels the pending message, and
 * onDestroy drops all messages and the handler.
 */
package com.bravavia.device.biz.pad;

import android.os.Message;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class TimedRenovatePresenter extends BaseFragBizPresenter<PadFragment, BaseFragBizModel> implements BaseOuterHandler.IMsgCallback {
    /**
     * In milliseconds. It is static, so setRefreshInterval on any instance changes the delay for
     * all; it starts at 3000.
     */
    private static long refreshInterval = 3000;

    /**
     * The same code is used to post, match and remove refresh messages.
     */
    private final int refreshWhat = 19;

    private BaseOuterHandler<TimedRenovatePresenter> handler;

    {
        // An instance initializer, so the handler exists before any lifecycle callback or
        // resetTimer call.
        handler = new BaseOuterHandler<>(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelRefresh();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Clears every pending message; once handler is null, scheduleRefresh and
            // cancelRefresh do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the fragment is no longer alive are ignored.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        if (msg.what == refreshWhat) {
            if (handler == null) {
                return;
            }

            List<PadBean> padList = mHostFragment.getPadData();
            if (mHostFragment.mViewPager == null) {
                // With no pager to read from, the pending refresh is dropped.
                handler.removeMessages(refreshWhat);
                return;
            }

            int currentItem = mHostFragment.mViewPager.getCurrentItem();
            PadBean curPadBean = null;
            // If the current index is past the end of the list, there is no pad and no request is
            // made.
            if (padList.size() > currentItem) {
                curPadBean = padList.get(currentItem);
            }

            // 如果当前的Pad是异常设备的，那么重新请求接口
            if (curPadBean != null && (curPadBean.getMaintStatus() == 1 || curPadBean.getPadStatus() == 0)) {
                // Reached only when the pad has maintStatus 1 or padStatus 0.
                Rlog.d("TimedRenovatePresenter", "请求刷新本台异常设备");
                mHostFragment.getPadInfoByUserPadId(curPadBean.getUserPadId());
            }

            // Removes any remaining refresh message; nothing is rescheduled here.
            handler.removeMessages(refreshWhat);
        }
    }

    public void resetTimer() {
        List<PadBean> padData = mHostFragment.getPadData();
        if (mHostFragment.mViewPager == null || !LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        // 页数比设备数多 2 时不再轮询
        if (mHostFragment.getPageSize() - padData.size() == 2) {
            // Stops polling when the page count is exactly two more than the pad count, for
            // example 5 pages and 3 pads.
            cancelRefresh();
            return;
        }
        // 找到当前的Padbean，开启定时器去找寻异常的设备
        PadBean curPad = null;
        int currentItem = mHostFragment.mViewPager.getCurrentItem();
        if (padData.size() > currentItem) {
            curPad = padData.get(currentItem);
        }

        // Cancelling before any scheduling keeps at most one refresh message pending.
        cancelRefresh();

        // Schedules only for maintStatus 1 or padStatus 0. For example, maintStatus 0 with
        // padStatus 2 returns here with nothing scheduled.
        if (curPad == null || (curPad.getMaintStatus() != 1 && curPad.getPadStatus() != 0)) {
            return;
        }
        scheduleRefresh();
    }

    public void setRefreshInterval(long second) {
        if (second != 0) {
            // The argument is in seconds: 5 becomes 5000 ms, and 0 falls back to the default.
            refreshInterval = second * 1000;
        } else {
            resetRefreshInterval();
        }
    }

    public void resetRefreshInterval() {
        // 600000 ms, or ten minutes, which differs from the initial 3000 ms.
        refreshInterval = 10 * 60 * 1000;
    }

    private void scheduleRefresh() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(refreshWhat, refreshInterval);
            Rlog.d("TimedRenovatePresenter", "开始计时  time = " + refreshInterval);
        }
    }

    public void cancelRefresh() {
        if (handler != null) {
            handler.removeMessages(refreshWhat);
            Rlog.d("TimedRenovatePresenter", "取消计时");
        }
    }

}
