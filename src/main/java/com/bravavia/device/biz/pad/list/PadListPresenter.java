/*
 * Presenter for PadFragment that loads the device list through DeviceListBizModel, keeps the
 * returned DeviceBean and a sorted padList, and drives the LoadingUtils views and pull-to-refresh
 * state. loadPads clears the list and starts the request. On success handleDevice runs on
 * RFThreadPool: it stores global device state, posts the sorted list to the handler, saves
 * preferences and sends message 4. handleMessage then, on the handler's thread, finishes loading
 * and re-enables sliding and refresh. The failure and login-out paths show the error and unlock
 * refresh, and login-out also opens the login screen.
 */
package com.bravavia.device.biz.pad.list;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PostAdListUtil;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PadListPresenter extends BaseFragBizPresenter implements BaseOuterHandler.IMsgCallback {
    /**
     * Delivers messages to handleMessage and runs the padList refill; onDestroy nulls it, so both
     * senders check for null first.
     */
    private BaseOuterHandler<PadListPresenter> handler = new BaseOuterHandler<PadListPresenter>(this);
    /**
     * Last DeviceBean from onDeviceListSuccess; null until the first success, and the interval and
     * count getters return 0 until then.
     */
    private DeviceBean device;
    private LoadingUtils loader;
    /**
     * getPadList hands out this live list, and replacePad and removePad edit it in place.
     */
    @NonNull
    private ArrayList<PadBean> padList = new ArrayList<>();

    private boolean loading = false;//是否正在请求用户信息
    /**
     * Cleared when a request starts; both failure paths and resetPullState (after message 4) set
     * it again.
     */
    private boolean canRefresh = true;//是否可以刷新云机列表
    /**
     * Lock for building the sorted list in sortPads. padList itself is only refilled on the UI
     * thread, through the handler.
     */
    private final byte[] padListLock = new byte[0];
    private long lastTimeStamp;

    @Override
    protected BaseFragBizModel getBizModel() {
        return newBizModel();
    }

    /**
     * Overridable factory; its DeviceListBizModel return type keeps the cast to that type in
     * loadPads valid.
     */
    protected DeviceListBizModel newBizModel() {
        return new DeviceListBizModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // Wires the loader to the fragment's views, so the host must be a PadFragment. The
        // override clears loading and refreshes the renewal display on success, but only while the
        // fragment is alive.
        loader = new LoadingUtils(
                ((PadFragment) mHostFragment).mLoadLayout,
                ((PadFragment) mHostFragment).dplPadRootLayout,
                ((PadFragment) mHostFragment).mTextHintView,
                ((PadFragment) mHostFragment).mLoadGifView,
                ((PadFragment) mHostFragment).mBtnRefresh,
                ((PadFragment) mHostFragment).mPagesNumberView) {
            @Override
            public void onSuccess() {
                if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
                    return;
                }
                loading = false;
                ((PadFragment) mHostFragment).showOrHideRenewal();
            }
        };
    }

    @Override
    public void onDestroy() {
        // Drops queued messages and posted runnables, including a pending padList refill or
        // message 4, then nulls the handler so later sends are skipped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }
        // 4: pad list request done
        if (msg.what == 4) {
            Rlog.d("PadDataListRequestPresenter", "handleMessage MSG_REQUEST_PAD_DATA_LIST_DONE");
            ((PadFragment) mHostFragment).checkAutoPlay();
            ((PadFragment) mHostFragment).onRequestPadListDone();
            if (loader != null) {
                loader.successLoad();
            }
            // Paging, pull-down and refresh are enabled again only after the new list has been
            // delivered.
            resetPullState();
            if (((PadFragment) mHostFragment).ivNoSignal != null) {
                ((PadFragment) mHostFragment).ivNoSignal.setVisibility(View.GONE);
            }
        }
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void updateRemind(String remindSwitch, String remindMessage) {
        if (device != null) {
            device.setRemindSwitch(remindSwitch);
            device.setRemindMessage(remindMessage);
        }
    }

    public List<PadBean> getPadList() {
        return padList;
    }

    public void replacePad(PadBean mPad, int selectPadPosition) {
        // Null pads and indexes past the end are ignored; callers must pass a non-negative index,
        // which ArrayList.set rejects.
        if (mPad == null || selectPadPosition >= padList.size()) {
            return;
        }
        padList.set(selectPadPosition, mPad);
    }

    public void removePad(int currentItem) {
        if (currentItem >= padList.size()) {
            return;
        }
        padList.remove(currentItem);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public long getRemainingTime() {
        return device == null ? 0 : device.getRemainingTime();
    }

    public long getBindInterval() {
        return device == null ? 0 : device.getBindInterval();
    }

    public long getRemindInterval() {
        return device == null ? 0 : device.getRemindInterval();
    }

    public int getRemindCount() {
        return device == null ? 0 : device.getRemindCount();
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    //---------------------------请求云机列表-----------------------------------------------------------
    public void loadPads() {
        if (loader == null) {
            return;
        }
        // The list is emptied at once, so it reads as empty while the request runs, or stays empty
        // when none is made.
        padList.clear();
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)||DataManager.instance().getSpFetcher().isUserNotLogin()) {//自动登录失败，也要显示，登录
            loader.successLoad();
        } else {
            // Refresh is locked and loading is marked before the request, so both stay set until a
            // failure callback, the loader's success or message 4 resets them.
            canRefresh = false;
            loading = true;
            loader.starLoad();
            ((DeviceListBizModel) mModel).loadDeviceList();
        }
    }

    public void notifyPadListDone() {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        // handleMessage reads only what, so this obj value is not used there.
        msg.obj = R.id.rect;
        msg.what = 4;
        Rlog.d("main_tab", "onPagerDataUpdated");
        handler.sendMessage(msg);
    }

    void onDeviceListSuccess(final DeviceBean data) {
        Rlog.d("PadDataListRequestPresenter", "getDeviceListSuccess");
        this.device = data;
        // handleDevice then runs on a pool thread, which is why the padList refill goes through
        // the handler.
        RFThreadPool.runInPool(() -> handleDevice(data));
    }

    private void handleDevice(DeviceBean data) {
        // Null data or a dead host returns before message 4, so the reset in handleMessage does
        // not run.
        if (data==null||!isHostSurvival()){
            return;
        }
        GlobalDeviceState.getInstance().setDeviceBean(data);
        lastTimeStamp = data.getTimeStamp();
        // Order matters. sortPads posts the padList refill before the done message is sent, and
        // saveDeviceState reads the device set in onDeviceListSuccess.
        sortPads(data);
        updateFirstLoginFlag(data);
        saveDeviceState(data);
        notifyPadListDone();
    }

    /**
     * Called only from the model after its isHostSurvival check, so the fragment is not rechecked.
     * Loading ends and refresh unlocks here directly because no message 4 follows a failure.
     */
    void onDeviceListFailed(String msg) {
        loading = false;
        if (loader != null) {
            loader.failureLoad(msg);
        }
        Rlog.d("loadingUtils", "failureLoad1");
        canRefresh = true;
        if (((PadFragment) mHostFragment).dplPadRootLayout != null) {
            ((PadFragment) mHostFragment).dplPadRootLayout.setVerticalMoveEnabled(true);
        }
        Rlog.e("RPullDownView", "getDeviceListFail  setDeviceNotRefreshing(true);");
        // The no-signal image is shown on failure and hidden again in handleMessage after a
        // successful load.
        if (((PadFragment) mHostFragment).ivNoSignal != null) {
            ((PadFragment) mHostFragment).ivNoSignal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same reset as onDeviceListFailed. Then, only with an attached activity, it shows
     * the message, marks the global login-out state and opens login with result code "-1".
     */
    void onDeviceListLoginOut(String msg) {
        loading = false;
        if (loader != null) {
            loader.failureLoad(msg);
        }
        Rlog.d("loadingUtils", "failureLoad2");
        canRefresh = true;
        if (((PadFragment) mHostFragment).dplPadRootLayout != null) {
            ((PadFragment) mHostFragment).dplPadRootLayout.setVerticalMoveEnabled(true);
        }
        Rlog.e("RPullDownView", "getDeviceListLoginOut  setDeviceNotRefreshing(true);");
        if (((PadFragment) mHostFragment).getActivity() != null) {
            ToastHelper.show(msg);
            GlobalDeviceState.getInstance().setLoginOut(true);
            GlobalJumpUtil.launchLoginWithResultCode(((PadFragment) mHostFragment).getActivity(), "-1");
        }
    }

    private void resetPullState() {
        if (((PadFragment) mHostFragment).mViewPager != null) {
            ((PadFragment) mHostFragment).mViewPager.setSlide(true);
        }
        canRefresh = true;
        if (((PadFragment) mHostFragment).dplPadRootLayout != null) {
            ((PadFragment) mHostFragment).dplPadRootLayout.setVerticalMoveEnabled(true);
        }
    }


    //-------------------排序云机列表(第一个为首登，其他定时)---------------------------------------------
    private void sortPads(@NonNull DeviceBean data) {
        // An empty or missing list returns here, so padList stays as loadPads left it, empty, and
        // user_level is not reset.
        List<PadBean> venusDevices = data.getPadList();
        if (null == venusDevices || 0 == venusDevices.size()) {
            return;
        }
        synchronized (padListLock) {
            // Two passes: the first collects grade "2" pads and raises user_level to 1 when any
            // pad has grade "5" or "3"; the second appends all other pads. Both keep server order.
            // Example: pads a,b,c,d with grades 1,2,3,2 give b,d,a,c and user_level 1.
            final ArrayList<PadBean> sorted = new ArrayList<>();
            int isMember = 0;
            // Reset on every sort, so the level falls back to 0 when no pad of grade "5" or "3"
            // remains.
            CCSharedData.setDeviceData("user_level", 0);//普通用户
            for (int i = 0; i < venusDevices.size(); i++) {
                String padGrade = venusDevices.get(i).getPadGrade();
                if ("2".equals(padGrade)) {//首登用户
                    sorted.add(venusDevices.get(i));
                }
                if ("5".equals(padGrade) || "3".equals(padGrade)) {//创客
                    isMember = 1;//创客用户
                    CCSharedData.setDeviceData("user_level", isMember);
                }
            }

            for (int i = 0; i < venusDevices.size(); i++) {
                if (!"2".equals(venusDevices.get(i).getPadGrade())) {
                    sorted.add(venusDevices.get(i));
                }
            }
            Rlog.d("PadDataListRequestPresenter", "sorted pad list size：" + sorted.size());
            // Read once into a local because onDestroy may null the field between the null check
            // and the post.
            BaseOuterHandler<PadListPresenter> h = handler;
            if (h != null) {
                h.post(() -> {
                    // clear then addAll keeps the same list object, so references obtained from
                    // getPadList stay valid.
                    padList.clear();
                    padList.addAll(sorted);
                });
            }
        }
    }

    private void updateFirstLoginFlag(@NonNull DeviceBean data) {
        List<PadBean> venusDevices = data.getPadList();
        if (null == venusDevices || 0 == venusDevices.size()) {
            return;
        }
        Integer isFistLogin = (Integer) CCSharedData.getUserData("is_fist_login");
        // Looks at the first pad in server order, not the sorted list. The && unboxes isFistLogin
        // only when that pad has grade "2", and the stored value must then be non-null.
        if ("2".equals(venusDevices.get(0).getPadGrade()) && isFistLogin == 1) {
            GlobalDeviceState.getInstance().setFirstLogin(true);
        }
    }

    private void saveDeviceState(@NonNull DeviceBean data) {
        int isApply = data.getIsApplyTaste();

        CCSPUtil.put(mContext, "is_apply", isApply);

        GlobalDeviceState.getInstance().updateApplyState();
        Rlog.d("PadDataListRequestPresenter", "isApplyTag:" + isApply + ", padExpireTime:" + data.getPadExpireTime());

        saveUserGrades(data.getPadList());
        PostAdListUtil.isUserGradesUpdated = true;

        // The key is the stored user id followed by "firstResume"; user 42 gives "42firstResume".
        // It is set to false after every successful load.
        String firstResumeKey = CCSPUtil.get(mContext, "userId", 0) + "firstResume";
        CCSPUtil.put(mContext, firstResumeKey, false);
    }

    //---------------------------保存当前用户所拥有的主机类型---------------------------------------------
    public void saveUserGrades(List<PadBean> padList) {
        int notOnlineCount = 0;
        int renewalPadCount = 0;
        StringBuffer sb = new StringBuffer();
        // Callers must have a loaded device, since it is read here without a null check.
        int padExpireTime = device.getPadExpireTime();
        // Pads are counted only when padExpireTime is positive and the list is non-empty.
        // Otherwise the grade text stays empty and both counts stay 0, and those values are still
        // written below.
        if (padExpireTime > 0 && padList != null && padList.size() > 0) {
            for (int i = 0; i < padList.size(); i++) {
                PadBean pad = padList.get(i);
                if (pad == null) {
                    // A null pad stops the scan, so pads after it are not counted.
                    break;
                }
                if (!"2".equals(pad.getPadGrantStatus())) {
                    notOnlineCount++;
                    String padGrade = padList.get(i).getPadGrade();
                    // A grade is appended only when the text so far does not already contain it.
                    // Counted pads with grades 1,1,3 give "1,3", and renewalPadCount becomes 2
                    // because only grade "3" is excluded.
                    if (!sb.toString().contains(padGrade)) {
                        if (!TextUtils.isEmpty(sb)) {
                            sb.append(",");
                        }
                        sb.append(padGrade);
                    }
                    if (!"3".equals(padGrade)) {//创客套餐为永久主机，不需要续费
                        renewalPadCount++;
                    }
                }
            }
        }
        CCSPUtil.put(mContext, "userGrades", sb.toString());
        PostAdListUtil.sUserPadGrades=sb.toString();
        // Counts every pad in the list, including grant-status "2" pads and any left out by the
        // checks above.
        CCSPUtil.put(mContext, "userPadNum", padList == null ? 0 : padList.size());
        CCSPUtil.put(mContext, "userRenewalPadNum", renewalPadCount);
        CCSPUtil.put(mContext, "userSignInOrReward", notOnlineCount > 0 ? true : false);
    }

}
