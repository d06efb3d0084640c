/*
 * Drives PadFragment's pad management panel. applyPadInfo refills cloudCodes from the current
 * pad's menu items and updates the adapter. An item click turns its position into a code and
 * passes the current pad to the ActionRegistry action registered for that code. Actions are
 * registered in onCreate, the layout and adapter are wired in onCreateView, and onDestroy releases
 * the layout and clears the actions. Because of this order, the page handlers do nothing until
 * manageLayout has been set.
 */
package com.bravavia.device.biz.padmanage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.adapter.PadManageAdapter;
import com.bravavia.device.biz.pad.action.base.ActionRegistry;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.PadResourceHelper;
import com.bravavia.device.helper.PadStatusHelper;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.widget.DeviceRelativeLayout;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class PadManagePanelPresenter extends BaseFragBizPresenter<PadFragment, BaseFragBizModel> {

    @NonNull
    private List<String> cloudCodes = new ArrayList<>();
    private PadManageAdapter manageAdapter;
    /**
     * Maps menu codes to actions. It is filled in onCreate with this presenter as host and cleared
     * in onDestroy.
     */
    private ActionRegistry dispatcher = new ActionRegistry();
    private DeviceRelativeLayout manageLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatcher.registerActions(this);
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        initManageGridView();
    }

    @Override
    public void onDestroy() {
        if (manageLayout != null) {
            manageLayout.release();
        }
        dispatcher.clearActions();
        super.onDestroy();
    }

    @NonNull
    public List<String> getCloudCodes() {
        return cloudCodes;
    }

    /** 处理设备管理 action */
    public void onPageSelected(int position, boolean slideToPre) {
        if (manageLayout == null || mHostFragment.mViewPager == null) {
            return;
        }
        // Ignored while the root layout is animating, while the pager is scrolling, or when
        // slideToPre is false.
        if (mHostFragment.dplPadRootLayout == null || mHostFragment.dplPadRootLayout.isAnimating()
                || !slideToPre || mHostFragment.isViewPagerScrolling()) {
            return;
        }
        // The manage button state changes only for logged-in users; it is active when position is
        // 0.
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            //未登录时，不需要改变状态
            mHostFragment.setManageBtnState(position == 0);
        }
        List<PadBean> padData = mHostFragment.getPadData();
        int curItem = mHostFragment.mViewPager.getCurrentItem();
        // Example: with 3 pads, curItem 2 and position 0, the menu codes are refreshed and pager
        // sliding is turned off. With curItem 3 (past the pads), sliding stays on.
        boolean isAtMenuItem = curItem < padData.size() && position == 0;
        if (isAtMenuItem) {
            PadBean remindData = padData.get(curItem);
            applyPadInfo(remindData);
        }
        mHostFragment.mViewPager.setSlide(!isAtMenuItem);
        // Each call flips the vertical layout between its first two items.
        toggleManageButton();
    }

    /** 翻页时处理 */
    public void onPadPageChanged() {
        if (manageLayout == null || mHostFragment.mViewPager == null) {
            return;
        }
        List<PadBean> padData = mHostFragment.getPadData();
        int curItem = mHostFragment.mViewPager.getCurrentItem();
        // curItem can point past the pad list, in which case the codes are left unchanged.
        if (curItem < padData.size()) {
            PadBean homeData = padData.get(curItem);
            applyPadInfo(homeData);
        }
        // The panel is hidden when no user is logged in.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            manageLayout.setVisibility(View.GONE);
        }
        mHostFragment.setLayoutStatus();
    }

    /** 当切换云机时更新云号 */
    public void updateDeviceNo(int position) {
        if (manageLayout == null) {
            return;
        }
        // "---" is shown when the position is out of range or the pad is null; copyPadCode refuses
        // to copy it.
        String deviceNo = "---";
        List<PadBean> padData = mHostFragment.getPadData();
        if (position > -1 && padData != null && padData.size() > position) {
            PadBean curData = padData.get(position);
            if (curData != null) {
                deviceNo = curData.getPadCode();
            }
        }
        manageLayout.setDeviceNo(deviceNo);
    }

    public void requestRefresh() {
        // Runs the action registered under "refresh" with no pad.
        dispatcher.getAction("refresh").handle(null);
    }

    public void notifyAdapterChanged() {
        if (manageAdapter != null) {
            manageAdapter.notifyDataSetChanged();
        }
    }

    private void initManageGridView() {
        manageLayout = mHostFragment.drlManage;
        // The adapter is created once and reused when the view is recreated. Listeners and the
        // adapter are attached to the new layout each time.
        if (manageAdapter == null) {
            manageAdapter = new PadManageAdapter(mHostFragment.getContext(), cloudCodes);
            Rlog.d("PadManagePanelPresenter", "initManageGridView, new PadManageAdapter()");
        }
        if (manageLayout != null) {
            manageLayout.setOnCopyClickListener(this::copyPadCode);
        }
        manageAdapter.setOnItemClickListener(this::onManageItemClick);
        if (manageLayout != null) {
            manageLayout.setAdapter(manageAdapter);
        }
    }

    private void copyPadCode(String padCode) {
        // Fast double clicks are ignored, and so are clicks after the fragment is no longer alive.
        if (ClickUtil.isFastDoubleClick()
                || !LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        if (!TextUtils.isEmpty(padCode)
                && !"---".equals(padCode)) {
            if (mHostFragment != null && mHostFragment.getContext()!= null) {
                ClipboardUtil.copy2Board(mHostFragment.getContext(), padCode);
                ToastHelper.show("云号复制成功");
            }
        } else {
            ToastHelper.show("复制内容为空");
        }
    }

    private void onManageItemClick(View view, int position) {
        // Example: position 4 with 3 codes is rejected, and so is any click when the page size is
        // 0 or the current item is past it.
        boolean isOperationValid = position < cloudCodes.size()
                && mHostFragment.mViewPager != null
                && mHostFragment.getPageSize() != 0
                && mHostFragment.mViewPager.getCurrentItem() < mHostFragment.getPageSize();
        if (!isOperationValid) {
            return;
        }
        if (position < cloudCodes.size()) {
            PadBean remindData = mHostFragment.getCurrentPad();
            String cloudCode = cloudCodes.get(position);
            // A code with no registered action returns null and the click is ignored.
            BaseAction action = dispatcher.getAction(cloudCode);
            if (action != null) {
                action.handle(remindData);
            }
        }
    }

    /** 处理正在设置/退出设置状态*/
    private void toggleManageButton() {
        // If the last selected index is not 0, the layout scrolls to 0; otherwise it scrolls to 1.
        int lastSelectedItemIndex = mHostFragment.dplPadRootLayout.getLastSelectedItemIndex();
        if (lastSelectedItemIndex != 0) {
            mHostFragment.dplPadRootLayout.scrollToItem(0, true);
            Rlog.d("VerticalPagerLayout", "toggleManageButton scrollToItem: 0");
        } else {
            mHostFragment.dplPadRootLayout.scrollToItem(1, true);
            Rlog.d("VerticalPagerLayout", "toggleManageButton scrollToItem: 1");
        }
    }

    private void applyPadInfo(@NonNull PadBean remindData) {
        // Cleared before refilling, so no codes from the previous pad remain.
        cloudCodes.clear();
        cloudCodes.addAll(PadResourceHelper.getMenuItems(remindData));
        int status = PadStatusHelper.getPadDisplayStatus(remindData);
        manageAdapter.setPadStatus(status);
        // The pad counts as shared when its control code equals any non-null code in the global
        // control code list. A null pad or an empty list gives false.
        manageAdapter.setSharedPad(isSharedPad(remindData));
        manageAdapter.notifyDataSetChanged();
    }

    private boolean isSharedPad(PadBean curPad) {
        List<String> controlCodeList = GlobalDeviceState.getInstance().getControlCodes();
        if (curPad != null && controlCodeList != null && controlCodeList.size() > 0) {
            for (String padCode : controlCodeList) {
                if (padCode != null && padCode.equals(curPad.getControlCode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
