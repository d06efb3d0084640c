/*
 * Lists red-coin transaction records in the paged list provided by BaseSingleListActivity. The
 * base class calls getDataFromServer, which forwards page size and page number to
 * RedCoinRecordPresenter. The presenter answers through showUpgradeInfo with data, or through
 * showUpgradeDetail or showUpgradeError, which show their message as the load-failure text. An
 * empty record list shows a "no records" message instead of the adapter.
 */
package com.bravavia.transaction.purchase.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.RedCoinRecordData;
import com.bravavia.transaction.purchase.adapter.RedCoinRecordAdapter;
import com.bravavia.transaction.purchase.presenter.impl.RedCoinRecordPresenter;
import com.bravavia.transaction.purchase.view.PurchaseResultView;

/**
 * @描述 交易记录列表
 */
public class RedCoinRecordListActivity extends BaseSingleListActivity implements PurchaseResultView {

    /**
     * Replaced on each successful response.
     */
    private RedCoinRecordData recordData;
    private RedCoinRecordAdapter adapter;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected RedCoinRecordPresenter createPresenter() {
        return new RedCoinRecordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the recharge-record title string.
        setUpToolBar(R.id.tv_title, getResources().getString(R.string.transaction_recharge_record));
        // 下拉刷新
        CustomGifHeader customGifHeader = new CustomGifHeader(this);
        customGifHeader.setBackgroundColor(mContext.getResources().getColor(R.color.base_color_f6f8fb));
        mXRefreshView.setCustomHeaderView(customGifHeader);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_red_coin_record;
    }

    /**
     * The refresh view is passed along so the presenter can end the pull or load-more state.
     */
    @Override
    public void getDataFromServer(int pageSize, int curPage) {
        ((RedCoinRecordPresenter) mPresenter).loadMorePurchase(mXRefreshView, pageSize, curPage);
    }

    @Override
    public void showUpgradeInfo(JSONObject jsonObject) {
        // Responses without a "response" key are ignored, and a null record list leaves the screen
        // unchanged.
        if (null != jsonObject && jsonObject.containsKey("response")) {
            recordData = JSONObject.parseObject(jsonObject.getString("response"), RedCoinRecordData.class);
            if (recordData != null && recordData.getTradeRecords() != null) {
                // An empty list is shown as a load failure carrying the message.
                if (recordData.getTradeRecords().size() == 0) {
                    setLoadFailure("当前没有交易记录");
                }else {
                    initAdapter();
                }
            }
        }

    }

    @Override
    public void showUpgradeDetail(JSONObject jsonObject) {
        setLoadFailure(jsonObject.getString("msg"));
    }

    @Override
    public void showUpgradeError(ErrorBean errorBean) {
        setLoadFailure(errorBean.getErrorMsg());
    }

    /**
     * The adapter is built once from the first non-empty record list; later calls set that same
     * adapter again without passing it the newer list.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new RedCoinRecordAdapter(mContext, recordData.getTradeRecords());
        }
        mRecyclerView.setAdapter(adapter);
    }
}
