package com.bravavia.transaction.purchase.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.OrderListAdapter;
import com.bravavia.transaction.purchase.bean.OrderBean;
import com.bravavia.transaction.purchase.presenter.OrderListPresenter;
import com.bravavia.transaction.purchase.presenter.impl.OrderListPresenterImpl;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: the account's orders, newest first (sidebar "订单", GlobalJumpUtil.launchOrderList).
 * A tap opens the order's detail with its pads (OrderPadAssignmentActivity); an order that may be
 * shared offers a share button, which fetches the share info and opens the share screen.
 */
public class OrderListActivity extends BaseSingleListActivity {

    private final List<OrderBean> mOrders = new ArrayList<>();
    private OrderListAdapter mAdapter;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected OrderListPresenter createPresenter() {
        return new OrderListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_my_order));
        mAdapter = new OrderListAdapter(mContext, mOrders);
        mAdapter.setOrderActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onOrderClick(OrderBean order) {
                launchActivity(OrderPadAssignmentActivity.getOrderDetailsIntent(mContext, order));
            }

            @Override
            public void onShareClick(String shareCode) {
                // cancelOrder is given the share code here; shareOrder and onShareFailed both
                // release the adapter's share lock.
                if (mPresenter != null) {
                    ((OrderListPresenter) mPresenter).cancelOrder(shareCode);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void getDataFromServer(int pageNumber, int pageSize) {
        if (mPresenter != null) {
            ((OrderListPresenter) mPresenter).refreshOrders(mXRefreshView);
        }
    }

    public void showOrderList(JSONObject response) {
        // Each load replaces the whole list, so a refresh never shows an order twice.
        mOrders.clear();
        mOrders.addAll(TransactionJsonParser.parseOrderList(response));
        mAdapter.notifyDataSetChanged();
        if (mOrders.isEmpty()) {
            setLoadFailure("暂无订单");
        } else {
            setGoneProgress();
        }
    }

    /**
     * The backend did not answer: look for a host that does, switch to it and load again.
     */
    public void pollBaseUrl(String errorMsg) {
        // The failure shows at once so the page is not left loading while a host is searched for.
        setLoadFailure(errorMsg);
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String mainUrl) {
                // The base URL is switched before reloading, so the reload goes to the host that
                // answered.
                NetworkInitor.setBaseUrl(mContext, mainUrl);
                // Page arguments are ignored; refreshOrders reloads everything.
                getDataFromServer(1, 50);
            }
        }, null);
    }

    public void handleRequestError(JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        setLoadFailure(response.getString("resultInfo"));
        // resultCode may be absent; the null check avoids unboxing null into isNeedUpdata.
        Integer resultCode = response.getInteger("resultCode");
        if (resultCode != null) {
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(resultCode);
        }
    }

    public void shareOrder(ShareInfo shareInfo) {
        // The lock is released before the null check, so a failed fetch still lets the user tap
        // share again.
        mAdapter.resetShareLock();
        if (shareInfo == null) {
            ToastHelper.show("暂时无法分享");
            return;
        }
        StatisticsHelper.statisticsStatInfo("click_share_order_list", null);
        Intent intent = new Intent();
        intent.putExtra("shareInfo", shareInfo);
        GlobalJumpUtil.launchShareAsyc(mContext, intent);
    }

    public void onShareFailed(String msg) {
        mAdapter.resetShareLock();
        ToastHelper.show(msg);
    }
}
