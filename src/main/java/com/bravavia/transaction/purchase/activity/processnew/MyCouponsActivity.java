package com.bravavia.transaction.purchase.activity.processnew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravavia.basic.helper.statistics.StatKey;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.processnew.MyCouponsAdapter;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.bravavia.transaction.purchase.presenter.impl2.CouponListPresenterImpl;
import com.bravavia.transaction.purchase.presenter2.CouponListPresenter;
import com.bravavia.transaction.purchase.view.contract.CouponView;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * 选择优惠券：the coupons of the account for one goods of the purchase page (extra "goodsId"),
 * usable ones first. Picking a usable coupon returns it as "goodsCoupon" with "couponCount" (how
 * many were usable) and RESULT_OK; with "isAutoRenewal" every coupon is shown as not usable.
 */
public class MyCouponsActivity extends BaseMvpActivity<CouponListPresenter> implements CouponView {

    private RecyclerView mRecyclerView;
    private TextView mEmptyView;
    private MyCouponsAdapter mAdapter;
    private int goodsId;
    private boolean isAutoRenewal;

    @Override
    protected CouponListPresenter initPresenter() {
        return new CouponListPresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_my_coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "选择优惠券");
        goodsId = getIntent().getIntExtra("goodsId", 0);
        // With auto-renewal every coupon is shown as not usable, so nothing can be picked.
        isAutoRenewal = getIntent().getBooleanExtra("isAutoRenewal", false);
        mRecyclerView = findViewById(R.id.recyclerView);
        mEmptyView = findViewById(R.id.tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MyCouponsAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        StatisticsHelper.statisticsStatInfo(StatKey.PAGE_MY_COUPONS_ACTIVITY, "goodsId:" + goodsId);
        if (mPresenter != null) {
            showLoading();
            mPresenter.loadCoupons(goodsId);
        }
    }

    /**
     * The presenter hands over the coupons not usable for this goods first, then the usable ones,
     * then the used or expired ones.
     */
    @Override
    public void showCoupons(List<GoodsCouponBean> unusableCoupons, List<GoodsCouponBean> usableCoupons,
                            List<GoodsCouponBean> invalidCoupons) {
        // Results can arrive after the page has closed or before its views exist; they are then
        // dropped.
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) {
            return;
        }
        stopLoading();
        // The adapter takes the usable list first, unlike this callback; swapping them would list
        // the unusable coupons on top.
        mAdapter.updateCoupons(usableCoupons, unusableCoupons, invalidCoupons, isAutoRenewal);
        // The empty text shows only when all three lists are null or empty.
        boolean empty = (usableCoupons == null || usableCoupons.isEmpty())
                && (unusableCoupons == null || unusableCoupons.isEmpty())
                && (invalidCoupons == null || invalidCoupons.isEmpty());
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) {
            return;
        }
        stopLoading();
        ToastHelper.show(errorMessage);
        // The empty text is shown on error even when rows from an earlier load are still in the
        // adapter.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the list of expired coupons, then leaves without a choice.
        if (mAdapter == null || mAdapter.handleBackPress()) {
            super.onBackPressed();
        }
    }
}
