/*
 * Drives periodic screenshot previews for the pad shown in a PadFragment host. A single background
 * thread, created on the first start, polls every 250 ms. While the shared mEnableScreenShot flag
 * is set and the network rule allows it, the thread asks ScreenshotModel for a screenshot, then
 * sleeps for the server-supplied interval. Successful results are downloaded on
 * ScreenshotThreadPool, checked against the pad still on screen, and handed to the view through
 * handler messages. Lifecycle and visibility callbacks only toggle the flag, and clearing
 * mRefreshThread in onDestroy is what ends the loop.
 */
package com.bravavia.device.biz.screenshot;

import android.graphics.Bitmap;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.ScreenshotThreadPool;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.bitmaputil.LocalImageHelper;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class ScreenshotPresenter extends BaseFragBizPresenter implements BaseOuterHandler.IMsgCallback, Runnable {

    /**
     * Message codes handled by handleMessage; background threads use them to reach the view
     * through mHandler.
     */
    private final int MSG_SCREENSHOT = 7;
    private final int MSG_TRAFFIC_TIPS = 16;
    private final int MSG_HIDE_SCREENSHOT = 17;
    private final int MSG_START_SCREENSHOT = 18;

    private Thread mRefreshThread;
    /**
     * Pause in milliseconds after a request was sent; replaced by configScreenFrequency from each
     * successful response.
     */
    private int mScreenshotFrequency = 5000 + 1000;//截图速率
    private BaseOuterHandler<ScreenshotPresenter> mHandler = new BaseOuterHandler<>(this);
    /**
     * Written by lifecycle callbacks and read by the refresh thread on each pass; it gates
     * requests but does not stop the thread.
     */
    private boolean mEnableScreenShot = false;

    @Override
    protected BaseFragBizModel getBizModel() {
        return createBizModel();
    }

    protected ScreenshotModel createBizModel() {
        return new ScreenshotModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        Rlog.d("ScreenshotPresenter", "onResume");
        if (canShowScreenshot()) {
            startScreenshot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Rlog.d("ScreenshotPresenter", "onPause");
        stopScreenshot();
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Dropping queued messages and nulling the handler makes later sendScreenshotMessage
            // calls from the pool or refresh thread do nothing.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mRefreshThread != null) {
            try {
                // SystemClock.sleep defers the interrupt, so the thread finishes its current
                // sleep; it exits when it next sees mRefreshThread null, which is set below.
                mRefreshThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRefreshThread = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        boolean isStartScreenShot = false;
        boolean isPadData = (((PadFragment) mHostFragment).getDeviceBean() != null && ((PadFragment) mHostFragment).getPadData() != null);
        if (isVisibleToUser && isPadData) {
            // When the page count is exactly two more than the pad data, a start also needs a
            // pager position other than -1; otherwise visibility with data is enough. Becoming
            // hidden, or having no data, stops polling.
            if (((PadFragment) mHostFragment).getPageSize() - ((PadFragment) mHostFragment).getPadData().size() == 2) {
                int pagerPosition = ((PadFragment) mHostFragment).getPagerPosition();
                if (pagerPosition != -1) {
                    isStartScreenShot = true;
                }
            } else {
                isStartScreenShot = true;
            }
        } else {
            stopScreenshot();
        }
        if (isStartScreenShot) {
            startScreenshot();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        switch (msg.what) {
            case MSG_START_SCREENSHOT:
                notifyStartScreenshot();
                break;
            case MSG_TRAFFIC_TIPS:
                boolean isShowTips = (boolean) CCSPUtil.get(((PadFragment)mHostFragment).getContext(), "trafficTips", true);
                // The traffic tip is shown once, because the stored flag is set to false before
                // the toast.
                if (isShowTips) {
                    CCSPUtil.put(((PadFragment)mHostFragment).getContext(), "trafficTips", false);
                    ToastHelper.show("预览会消耗流量，可在设置中关闭流量");
                }
                break;
            case MSG_SCREENSHOT:
                Bitmap bitmap = (Bitmap) msg.obj;
                showScreenshot(bitmap);
                break;
            case MSG_HIDE_SCREENSHOT:
                hideScreenshotView();
                break;
        }
    }

    public void updateScreenshotStatus() {
        // Publishes the decision to GlobalUtil.needScreenshots, which tryRequestScreenshot checks
        // before each request; on a yes it also requests at once instead of waiting for the next
        // loop pass.
        boolean needScreenshots = shouldTakeScreenshot();
        GlobalUtil.needScreenshots = needScreenshots;
        if (needScreenshots && isNetworkAllowed()) {
            Rlog.d("ScreenshotPresenter", "updateScreenshotStatus, true");
            startScreenshot();
            tryRequestScreenshot();
        } else {
            Rlog.d("ScreenshotPresenter", "updateScreenshotStatus, false");
            stopScreenshot();
            requestHideScreenshot();
        }
    }

    private void startScreenshot() {
        // While mRefreshThread is set, later starts only raise the flag again for the running
        // loop.
        stopScreenshot();
        mEnableScreenShot = true;
        if (mRefreshThread == null) {
            mRefreshThread = new Thread(this);
            mRefreshThread.start();
        }
        Rlog.d("ScreenshotPresenter", "start screenshot");
    }

    private void stopScreenshot() {
        mEnableScreenShot = false;
        Rlog.d("ScreenshotPresenter", "stop screenshot");
    }

    @Override
    public void run() {
        if (!isHostSurvival()) {
            return;
        }
        Rlog.d("ScreenshotPresenter", "run," + "enabled:" + mEnableScreenShot + ", interrupted:" + (mRefreshThread == null));
        // Each pass is a cheap check; the loop ends only when onDestroy clears mRefreshThread.
        while (mRefreshThread != null) {
            boolean isRequest = false;
            if (mEnableScreenShot && mHostFragment != null && ((PadFragment) mHostFragment).isSingleShow()) {
                boolean networkOk = isNetworkAllowed();
                if (networkOk) {
                    isRequest = tryRequestScreenshot();
                } else {
                    // With the network not allowed, the loop asks the view to hide the screenshot
                    // again on every 250 ms pass.
                    sendScreenshotMessage(MSG_HIDE_SCREENSHOT, null);
                }
            }
            // Without a request the loop rechecks after 250 ms; after a request it waits
            // mScreenshotFrequency, which starts at 6000 ms.
            if (isRequest) {
                SystemClock.sleep(mScreenshotFrequency);
            } else {
                SystemClock.sleep(250);
            }
        }
    }

    /**
     * Returns true only when a request was actually sent, which tells run to wait the long
     * interval. Any exception is printed and reported as no request.
     */
    private boolean tryRequestScreenshot() {
        Rlog.d("ScreenshotPresenter", "needScreenshots:" + GlobalUtil.needScreenshots);
        try {
            if (GlobalUtil.needScreenshots) {
                if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
                    return false;
                }
                int currentItem = 0;
                if (((PadFragment) mHostFragment).mViewPager != null) {
                    currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
                }
                int pageSize = ((PadFragment) mHostFragment).getPageSize();
                if (pageSize <= currentItem || pageSize <= 0) {
                    return false;
                }
                // The page comes from the ViewPager item, while the checks below also require a
                // pager position other than -1.
                PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(currentItem);
                if (fragment == null) {
                    return false;
                }
                PadBean padBeanTmp = fragment.getCurrentPad();
                if (padBeanTmp == null) {
                    Rlog.d("ScreenshotPresenter", "currentPadTmp:null");
                    return false;
                }
                Rlog.d("ScreenshotPresenter", "currentPadTmp:" + padBeanTmp);
                if (((PadFragment) mHostFragment).isSingleShow() && mHandler != null && ((PadFragment) mHostFragment).getPagerPosition() != -1) {
                    // A request needs getMaintStatus not 1, getPadStatus not 0, getEnableStatus
                    // equal to the string "1" and getDepthRestartStatus not 1.
                    if (1 != padBeanTmp.getMaintStatus() && padBeanTmp.getPadStatus() != 0) {
                        if ("1".equals(padBeanTmp.getEnableStatus()) && 1 != padBeanTmp.getDepthRestartStatus()) {
                            sendScreenshotMessage(MSG_START_SCREENSHOT, null);
                            boolean networkSetting = (boolean) CCSPUtil.get(((PadFragment) mHostFragment).getContext(), "networkSetting", false);
                            // On a non-Wi-Fi network with networkSetting off, requests still go
                            // out, so the one-time traffic tip is queued.
                            if (!isWifiConnected() && !networkSetting) {
                                sendScreenshotMessage(MSG_TRAFFIC_TIPS, null);
                            }
                            if (!TextUtils.isEmpty(padBeanTmp.getPadCode())) {
                                Rlog.d("ScreenshotPresenter", "getScreenshot:");
                                ((ScreenshotModel) mModel).requestScreenshot(padBeanTmp.getPadCode());
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        return false;
    }

    public void onScreenshotSuccess(JSONObject json, final String padCode) {
        if (json == null || !json.containsKey("resultInfo")) {
            return;
        }
        // Read first so the refresh thread's next sleep already uses the server's interval.
        readScreenshotFrequency(json);
        final String resultInfo = json.getString("resultInfo");
        // The download runs off the calling thread on ScreenshotThreadPool; padCode travels with
        // it so the result can be matched to the page.
        ScreenshotThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                loadScreenshot(padCode, resultInfo);
            }
        });
    }

    private void loadScreenshot(String padCode, String resultInfo) {
        // Checked before and after the blocking download because the user may have paged to
        // another pad meanwhile; a stale image is dropped.
        if (!isCurrentPad(padCode) || !isHostSurvival()) {
            return;
        }
        Bitmap bitmap = LocalImageHelper.readScreenshotFromUrl(resultInfo, 2);
        if (!isHostSurvival()) {
            return;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            if (isCurrentPad(padCode)) {
                sendScreenshotMessage(MSG_SCREENSHOT, bitmap);
            }
        } else {
            // A null or recycled bitmap hides nothing; for a pad still eligible and with a
            // non-null pad grade, it only re-sends the start message.
            PadBean currentPad = ((PadFragment)mHostFragment).getCurrentPad();
            if (currentPad != null && 1 != currentPad.getMaintStatus()
                    && currentPad.getPadGrade() != null && currentPad.getPadStatus() != 0 && 1 != currentPad.getDepthRestartStatus()) {
                sendScreenshotMessage(MSG_START_SCREENSHOT, null);
            }
        }
    }

    private void readScreenshotFrequency(@NonNull JSONObject json) {
        // A response without the key keeps the previous interval; a value that cannot be read as
        // an integer falls back to 6000 ms.
        if (json.containsKey("configScreenFrequency")) {
            try {
                mScreenshotFrequency = json.getInteger("configScreenFrequency");
            } catch (Exception e) {
                mScreenshotFrequency = 6000;
                SystemPrintUtil.out(e.getMessage());
            }
        }
        Rlog.d("ScreenshotPresenter", "getScreenshotSuccess, mScreenshotFrequency:" + mScreenshotFrequency);
    }

    private boolean isCurrentPad(String padCode) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return false;
        }
        boolean isCurrentPad;
        if (mHostFragment != null && ((PadFragment)mHostFragment).mViewPager != null) {
            PadBean currentPadTmp;
            String currentPadCode;
            // The host is rechecked inside the lock because it may have gone while waiting for it.
            synchronized (this) {
                if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
                    return false;
                }
                currentPadTmp = currentPadFromData();
            }
            if (currentPadTmp == null) {
                return false;
            }
            currentPadCode = currentPadTmp.getPadCode();
            if (!TextUtils.isEmpty(currentPadCode)) {
                // Example: a download for code A arriving after the pager moved to pad B gives
                // false, and the image is discarded.
                isCurrentPad = currentPadCode.equals(padCode);
                if (!isCurrentPad) {
                    Rlog.d("ScreenshotPresenter", "截图下载成功，但是当前已不是显示当初那个设备");
                }
            } else {
                isCurrentPad = false;
            }
        } else {
            isCurrentPad = false;
        }
        return isCurrentPad;
    }

    public void onScreenshotError(JSONObject jsonObject) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        UpdateApkUtil util = UpdateApkUtil.getInstance(((PadFragment)mHostFragment).getFragmentManager());
        // The error response's resultCode is handed to UpdateApkUtil to decide on an app update.
        util.isNeedUpdata(jsonObject.getInteger("resultCode"));
    }

    private boolean canShowScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return false;
        }
        if (((PadFragment) mHostFragment).getDeviceBean() != null && ((PadFragment) mHostFragment).getPadData() != null) {
            // Same page rule as setUserVisibleHint, except that the plain case also requires the
            // host fragment's own visibility hint.
            if (((PadFragment) mHostFragment).getPageSize() - ((PadFragment) mHostFragment).getPadData().size() == 2) {
                int pagerPosition = ((PadFragment) mHostFragment).getPagerPosition();
                if (pagerPosition != -1) {
                    return true;
                }
            } else {
                if (((PadFragment) mHostFragment).getUserVisibleHint()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void notifyStartScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        PadBean currentPadTmp = ((PadFragment)mHostFragment).getCurrentPad();
        int pagerPosition = ((PadFragment) mHostFragment).getPagerPosition();
        // Only an eligible pad at a valid pager position gets setStartScreenShot; a position of -1
        // fails the >= 0 check.
        if (currentPadTmp != null && currentPadTmp.getPadStatus() != 0 && 1 != currentPadTmp.getMaintStatus()
                && 1 != currentPadTmp.getDepthRestartStatus()) {
            if (pagerPosition >= 0 && ((PadFragment) mHostFragment).getPageSize() > pagerPosition) {
                PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(pagerPosition);
                if (fragment != null) {
                    fragment.setStartScreenShot();
                }
            }
        }
    }

    private void showScreenshot(Bitmap bitmap) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (((PadFragment) mHostFragment).mViewPager == null) {
            return;
        }
        if (bitmap != null) {
            PadBean currentPadTmp = ((PadFragment)mHostFragment).getCurrentPad();
            if (currentPadTmp != null &&
                    currentPadTmp.getPadStatus() != 0 && 1 != currentPadTmp.getMaintStatus()
                    && 1 != currentPadTmp.getDepthRestartStatus()) {
                // The image goes to the page at the ViewPager's current item; an item at or beyond
                // the page count is ignored.
                int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
                if (((PadFragment) mHostFragment).getPageSize() <= currentItem) {
                    return;
                }
                PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(currentItem);
                if (fragment != null) {
                    Rlog.d("ScreenshotPresenter", "set screenshot view");
                    fragment.setScreenShotView(bitmap);
                }
            }
        }
    }

    private void hideScreenshotView() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        int pageSize = ((PadFragment) mHostFragment).getPageSize();
        int pagerPosition = ((PadFragment) mHostFragment).getPagerPosition();
        // Uses the pager position rather than the ViewPager item; -1 or an out-of-range position
        // means there is nothing to hide.
        if (pagerPosition > -1 && pageSize > pagerPosition && ((PadFragment) mHostFragment).getFragment(pagerPosition) != null) {
            PadSingleFragment fragment = ((PadFragment) mHostFragment).getFragment(pagerPosition);
            if (fragment != null) {
                fragment.setScreenShotGone();
            }
        }
    }

    private PadBean currentPadFromData() {
        if (mHostFragment == null || null == ((PadFragment) mHostFragment).mViewPager) {
            return null;
        }
        int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
        List<PadBean> result = ((PadFragment) mHostFragment).getPadData();
        PadBean currentPad = null;
        // The ViewPager item is used directly as an index into getPadData; an item past the end
        // yields null.
        if (result.size() > currentItem && result.get(currentItem) != null) {
            currentPad = result.get(currentItem);
        }
        return currentPad;
    }

    private boolean isNetworkAllowed() {
        boolean wifiOk = isWifiConnected();
        // Allowed on Wi-Fi, or on any other network while networkSetting is false; for example,
        // mobile data with networkSetting true gives false.
        return wifiOk || !(boolean) CCSPUtil.get(((PadFragment) mHostFragment).getContext(), "networkSetting", false);
    }

    private boolean isWifiConnected() {
        return AbstractNetworkHelper.isWifi(((PadFragment) mHostFragment).getContext());
    }

    private void requestHideScreenshot() {
        sendScreenshotMessage(MSG_HIDE_SCREENSHOT, null);
    }

    /**
     * Does nothing once onDestroy has nulled the handler; obj carries the bitmap for
     * MSG_SCREENSHOT and is null for the other codes.
     */
    private void sendScreenshotMessage(int whatMessage, Object object) {
        if (mHandler == null) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = whatMessage;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    private boolean shouldTakeScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return false;
        }
        if (((PadFragment) mHostFragment).mViewPager == null) {
            return false;
        }
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            return false;
        }
        int currentItem = ((PadFragment) mHostFragment).mViewPager.getCurrentItem();
        int pageSize = ((PadFragment) mHostFragment).getPageSize();
        if (currentItem >= pageSize) {
            return false;
        }
        if (GlobalDeviceState.getInstance().hasEdgePages()) {
            // With edge pages, only the first and last items are excluded and pad data is not
            // consulted; for example, pageSize 5 gives true for items 1 to 3.
            return !(currentItem == 0 || currentItem == pageSize - 1);
        }
        if (((PadFragment) mHostFragment).getPadData().size() == 0) {
            return false;
        }
        if (currentItem >= ((PadFragment) mHostFragment).getPadData().size()) {
            return false;
        }
        PadBean padBeanTmp = ((PadFragment) mHostFragment).getPadData().get(currentItem);
        if (padBeanTmp == null) {
            return false;
        }
        // Uses the same eligibility as the request path: getMaintStatus 1, getDepthRestartStatus 1
        // or getPadStatus 0 means no screenshot.
        if (padBeanTmp.getMaintStatus() == 1) {
            return false;
        }
        if (1 == padBeanTmp.getDepthRestartStatus()) {
            return false;
        }
        if (padBeanTmp.getPadStatus() == 0) {
            return false;
        }
        return true;
    }
}
