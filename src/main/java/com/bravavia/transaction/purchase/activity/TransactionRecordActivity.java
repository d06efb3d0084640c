/*
 * Lists the user's transaction records. The base list activity calls getDataFromServer, which asks
 * the presenter to refresh through the shared refresh view. The result comes back to
 * onRecordsLoaded or onRecordsFailed, which fill one activity-held list and bind it to the list
 * view.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.TransactionRecordBean;
import com.bravavia.transaction.purchase.presenter.TransactionRecordPresenter;
import com.bravavia.transaction.purchase.presenter.impl.WalletRecordPresenter;
import com.bravavia.transaction.purchase.adapter.WalletAdapter;
import com.bravavia.transaction.util.TransactionJsonParser;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends BaseSingleListActivity {

    private List<TransactionRecordBean> mTransactionRecords = new ArrayList<>();
    private WalletAdapter mWalletAdapter;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, TransactionRecordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title,"交易记录");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_record;
    }

    @Override
    public int getMainViewLayoutId() {
        return 0;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    /**
     * Subclasses can override this to supply another presenter. getDataFromServer casts whatever
     * is returned to TransactionRecordPresenter.
     */
    protected TransactionRecordPresenter createPresenter() {
        return new WalletRecordPresenter();
    }

    @Override
    public void getDataFromServer(int offset, int limit) {
        // offset and limit are not passed on, so each call asks the presenter for a full refresh
        // rather than a page.
        if(mPresenter!=null){
            ((TransactionRecordPresenter)mPresenter).refreshRecords(mXRefreshView);
        }
    }

    public void onRecordsLoaded(JSONObject response) {
        // The parser writes into the activity's own list. An empty result shows the failure text,
        // but the adapter below is still built and set, so the list view is replaced on every
        // load.
        TransactionJsonParser.parseTransactionRecordList(response,mTransactionRecords);
        if(mTransactionRecords.size()==0){
            setLoadFailure("当前没有交易记录");
        }
        mWalletAdapter =new WalletAdapter(mContext,mTransactionRecords);
        mRecyclerView.setAdapter(mWalletAdapter);
    }

    public void onRecordsFailed(ErrorBean errorBean) {
        setLoadFailure(errorBean.getErrorMsg());
    }
}
