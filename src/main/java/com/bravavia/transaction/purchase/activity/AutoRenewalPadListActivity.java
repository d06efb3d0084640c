package com.bravavia.transaction.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseSingleListActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.AutoRenewalPadItemAdapter;
import com.bravavia.transaction.purchase.bean.AutoRenewalPadBean;
import com.bravavia.transaction.purchase.presenter.AutoRenewalPadListPresenter;
import com.bravavia.transaction.purchase.presenter.impl.AutoRenewalPadListPresenterImpl;
import com.bravavia.transaction.util.TransactionJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动续费管理: the account's pads that have an auto-renewal contract (GlobalJumpUtil.
 * launchManageAutoRenewal), each with its time left and whether the contract is on ("管理") or
 * not ("未开通"). A tap opens the contract's detail, where it is turned on or cancelled; coming
 * back reloads the list. The device list fills in names the contract rows leave out.
 */
public class AutoRenewalPadListActivity extends BaseSingleListActivity {

    /**
     * Matched in onActivityResult; a detail opened with any other code does not reload the list.
     */
    private static final int REQUEST_DETAIL = 1;
    private final List<AutoRenewalPadBean> mPads = new ArrayList<>();
    private AutoRenewalPadItemAdapter mAdapter;
    private DeviceBean mDevice;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    protected AutoRenewalPadListPresenter createPresenter() {
        return new AutoRenewalPadListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_auto_renewal_manage));
        mAdapter = new AutoRenewalPadItemAdapter(mContext, mPads);
        mAdapter.setOnItemClickListener(new AutoRenewalPadItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps reported outside the current rows are ignored, so a click that arrives
                // during a reload cannot index past the list.
                if (position < 0 || position >= mPads.size()) {
                    return;
                }
                AutoRenewalPadBean bean = mPads.get(position);
                launchActivityForResult(AutoRenewalPadDetailActivity.getStartIntent(mContext, bean.getPadCode(),
                        bean.getPadName()), REQUEST_DETAIL);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // First load only; later reloads go through getDataFromServer and refreshPads.
        if (mPresenter != null) {
            ((AutoRenewalPadListPresenter) mPresenter).loadPads();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL && resultCode == RESULT_OK) {
            // The page arguments are ignored by getDataFromServer, which reloads the whole list.
            getDataFromServer(1, 50);
        }
    }

    @Override
    public void getDataFromServer(int pageNumber, int pageSize) {
        if (mPresenter != null) {
            ((AutoRenewalPadListPresenter) mPresenter).refreshPads(mXRefreshView);
        }
    }

    public void onListLoaded(JSONObject response) {
        TransactionJsonParser.parseAutoRenewalPadList(response, mPads);
        // Names are filled on every reload because the contract rows come without them, and the
        // device list may already be here.
        fillPadNames();
        mAdapter.notifyDataSetChanged();
        // An empty result shows the empty-list message in place of the list.
        if (mPads.isEmpty()) {
            setLoadFailure("暂无开通自动续费的云手机");
        } else {
            setGoneProgress();
        }
    }

    public void onListFailed(String msg) {
        setLoadFailure(msg);
    }

    public void onListError(JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
        setLoadFailure(response.getString("resultInfo"));
    }

    /**
     * The device list may arrive before or after the pad list; both paths call fillPadNames, so
     * the order does not matter.
     */
    public void setDevice(DeviceBean device) {
        mDevice = device;
        fillPadNames();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows without a name or grade take them from the device list (when it has arrived).
     */
    private void fillPadNames() {
        // Without a device list the rows keep whatever the server sent.
        if (mDevice == null || mDevice.getPadList() == null) {
            return;
        }
        for (AutoRenewalPadBean bean : mPads) {
            for (PadBean pad : mDevice.getPadList()) {
                // Device pads with no code are skipped. Only empty fields are filled, so server
                // values are never overwritten; if several device pads share a code, later ones
                // fill only what is still empty.
                if (pad.getPadCode() != null && pad.getPadCode().equals(bean.getPadCode())) {
                    if (TextUtils.isEmpty(bean.getPadName())) {
                        bean.setPadName(pad.getPadName());
                    }
                    if (TextUtils.isEmpty(bean.getPadGrade())) {
                        bean.setPadGrade(pad.getPadGrade());
                    }
                    if (TextUtils.isEmpty(bean.getPadType())) {
                        bean.setPadType(pad.getPadType());
                    }
                }
            }
        }
    }
}
