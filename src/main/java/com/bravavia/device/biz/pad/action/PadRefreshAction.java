package com.bravavia.device.biz.pad.action;

import android.support.annotation.NonNull;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.device.R;
import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.base.BaseAction;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class PadRefreshAction extends BaseAction {
    public PadRefreshAction(PadManagePanelPresenter host) {
        super(host);
    }

    @Override
    public void handle(PadBean padBean) {
        // Nothing happens while the layout is busy, refresh is disallowed, or the pager is
        // scrolling.
        if(host == null){
            return;
        }
        PadFragment hostFragment = host.getHostFragment();
        if(hostFragment == null){
            return;
        }
        if(hostFragment.dplPadRootLayout != null && !hostFragment.dplPadRootLayout.isBusy()){
            if (!hostFragment.canRefresh() || hostFragment.isViewPagerScrolling()) {
                return;
            }
            refreshPadList(hostFragment);
            hostFragment.padListRefresh();
        }
    }

    private void refreshPadList(@NonNull PadFragment fragment) {
        if (!fragment.canRefresh()) {
            return;
        }
        // With no network, a toast is shown only while the fragment is attached, but the refresh
        // stops either way.
        if (!AbstractNetworkHelper.isConnected(fragment.getActivity()) && fragment.isAdded()) {
            ToastHelper.show(fragment
                    .getResources().getString(R.string.device_no_available_network));
            return;
        }
        Rlog.d("statistics", "onClick刷新");
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
            int userId = (int) CCSPUtil.get(fragment.getContext(), "userId", 0);
            // the refresh statistic is reported only once per user
            boolean isNeedStatistics = (boolean) CCSPUtil.get(fragment.getContext(), "refresh:" + userId, true);
            if (isNeedStatistics) {
                StatisticsHelper.statisticsStatInfo("PadRefresh", null);
                CCSPUtil.put(context, "refresh:" + userId, false);
            }
        }
        // Page statistics and the data load run on every successful refresh, not just the first.
        fragment.statisticsPadListPageInfo();
        fragment.getData();
    }
}
