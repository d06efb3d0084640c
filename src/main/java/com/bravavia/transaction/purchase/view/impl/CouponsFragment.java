/*
 * Shows coupons for an order in two tabs, available and unavailable, using the goods id, order id
 * and options from the host activity's intent. Each tab's load asks the CouponsPresenter with a
 * "1" or "0" flag, and showCoupons then refills that tab's shared list and rebuilds its adapter.
 * On the available tab, confirming sends the chosen code to useCoupon, and finishWithCoupon
 * returns the price details as the activity result and closes the screen.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.b.BaseTabListFragment;
import com.bravavia.bizlibrary.uibase.b.WrapContentLinearLayoutManager;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.CouPonAdapter;
import com.bravavia.transaction.purchase.bean.CouponBean;
import com.bravavia.transaction.purchase.presenter.CouponsPresenter;
import com.bravavia.transaction.purchase.presenter.impl.CouponsPresenterImpl;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券页面
 */

public class CouponsFragment extends BaseTabListFragment<AbsPresenter> {

    /**
     * The adapters receive these list instances. showCoupons clears and refills them in place
     * rather than replacing them.
     */
    private List<CouponBean> availableCoupons = new ArrayList<>();
    private List<CouponBean> unavailableCoupons = new ArrayList<>();
    /**
     * Holds the confirm button of whichever tab setUpTabView ran for last, because each setup
     * looks the button up again in that tab's view.
     */
    private Button confirmButton;
    private CouPonAdapter availableAdapter;
    private CouPonAdapter unavailableAdapter;

    /**
     * Re-read from the intent's "goodsId" extra before every load, or set to 0 when there is no
     * activity or intent.
     */
    private int goodsId;
    /**
     * Whether a coupon can be picked. setUpTabView overwrites it from the "enable" extra, which
     * defaults to true.
     */
    private boolean enabled = true;

    @Override
    protected AbsPresenter initPresenter() {
        // mPresenter is cast to CouponsPresenter throughout, so any override of createPresenter
        // must return one.
        return createPresenter();
    }

    @NonNull
    @Override
    protected List<String> initTabs() {
        // The tab order fixes the positions used everywhere else: 0 is the available tab and 1 is
        // the unavailable tab.
        List<String> tabs = new ArrayList<>();
        tabs.add("可用优惠券");
        tabs.add("不可用优惠券");
        return tabs;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.transaction_fragment_coupon_list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_tab_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected int getTabsId() {
        return R.id.tabs;
    }

    @Override
    protected void getDataFromServer(int position) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            goodsId = getActivity().getIntent().getIntExtra("goodsId", 0);
        } else {
            goodsId = 0;
        }
        // Only positions 0 and 1 trigger a request. The fall-through into default just ends the
        // switch.
        switch (position) {
            case 0:
            case 1:
                requestData(position);
            default:
                break;
        }
    }

    private void requestData(int position) {
        setLoading(position);
        // Tab 0 asks the presenter with flag "1" and tab 1 with "0". Each request also passes that
        // tab's refresh container, the shared page-load manager and the goods id.
        switch (position) {
            case 0:
                // Null until a tab has been set up. The button is hidden while the available list
                // reloads, and setUpTabView shows it again once results arrive, if selection is
                // enabled.
                if (confirmButton != null) {
                    confirmButton.setVisibility(View.GONE);
                }
                ((CouponsPresenter) mPresenter).loadCoupons((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container), mPagerLoadManager, position, goodsId, "1");
                break;
            case 1:
                ((CouponsPresenter) mPresenter).loadCoupons((XRefreshView) mContentViews.get(position).findViewById(R.id.x_refresh_container), mPagerLoadManager, position, goodsId, "0");
                break;
            default:
                break;
        }
    }

    protected void setUpTabView(final int position) {
        // Returns early when detached, since every setting below comes from the activity's intent.
        if (getActivity() == null) return;
        enabled = getActivity().getIntent().getBooleanExtra("enable", true);
        RecyclerView list = (RecyclerView) mContentViews.get(position).findViewById(R.id.list);
        list.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        confirmButton = (Button) mContentViews.get(position).findViewById(R.id.confirm_btn);
        // The intent's "default_pos" extra, or 0 if absent, is given to both adapters as the
        // initially chosen row.
        int defaultPosition = getActivity().getIntent().getIntExtra("default_pos", 0);
        // The available adapter is rebuilt only when its own tab is set up, and the unavailable
        // one on every setup, both from the shared lists. The unavailable one is always created
        // non-selectable.
        if (position == 0)
            availableAdapter = new CouPonAdapter(mContext, availableCoupons, defaultPosition, enabled);
        unavailableAdapter = new CouPonAdapter(mContext, unavailableCoupons, defaultPosition, false);

        switch (position) {
            case 0:
                list.setAdapter(availableAdapter);
                if (enabled) {
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores rapid repeat taps so that useCoupon is not sent twice.
                            if (ClickUtil.isFastDoubleClick()) {
                                return;
                            }
                            String orderId = getActivity().getIntent().getStringExtra("orderId");
                            // With no selection the code is an empty string, which is still sent.
                            // Confirming without picking a coupon therefore reaches the presenter
                            // as an empty choice.
                            String choice;
                            if (availableAdapter.getSelectedCouponCode() != null)
                                choice = availableAdapter.getSelectedCouponCode();
                            else
                                choice = "";
                            int defPos = availableAdapter.getSelectedPosition();
                            if (availableAdapter.getSelectedCouponName() != null)
                                Rlog.d("CouponPrice ", "getchoice" + availableAdapter.getSelectedCouponName());
                            else
                                Rlog.d("CouponPrice ", "getchoice null" + "");


                            applyCoupon(orderId, choice, defPos);
                            StatisticsHelper.statisticsStatInfo("click_select_coupon_old", null);
                        }
                    });
                } else {
                    confirmButton.setVisibility(View.GONE);
                }
                break;
            case 1:
                Rlog.d("coupon", "setUpTabView:" + 1);
                list.setAdapter(unavailableAdapter);
                confirmButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPageSelected(int position) {
        // Any position other than 0 is logged as the unavailable tab.
        if (position == 0) {
            StatisticsHelper.statisticsStatInfo("click_available_coupons_old", null);
        } else {
            StatisticsHelper.statisticsStatInfo("click_not_available_coupons", null);
        }
    }

    /*使用优惠券 先调用此接口*/
    private void applyCoupon(String orderId, String couponCode, int position) {
        ((CouponsPresenter) mPresenter).useCoupon(orderId, couponCode, position);
    }

    /**
     * position picks the list: 0 refills the available list, and any other value refills the
     * unavailable one. An empty parse result shows that tab's no-coupons text as a load failure.
     * setUpTabView runs in both cases, so the list gets a new adapter over the refilled data.
     */
    public void showCoupons(JSONObject response, int position) {
        if (position == 0) {
            availableCoupons.clear();
            TransactionJsonParser.parseCouponList(response, availableCoupons);
            if (availableCoupons.size() != 0) {
                setLoadSuccess(position);
            } else {
                setLoadFailure(position, "暂时没有可用优惠券");
            }
        } else {
            unavailableCoupons.clear();
            TransactionJsonParser.parseCouponList(response, unavailableCoupons);
            if (unavailableCoupons.size() != 0) {
                setLoadSuccess(position);
            } else {
                setLoadFailure(position, "无优惠券可用");
            }
        }
        setUpTabView(position);

    }

    /*失败*/
    public void showLoadFailure(String failText, int position) {
        setLoadFailure(position, failText);
    }

    /**
     * Passes the server's resultCode to the update helper, then shows resultInfo as the tab's
     * failure text.
     */
    public void handleResultError(JSONObject response, int position) {
        int resultCode = response.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
        setLoadFailure(position, response.getString("resultInfo"));
    }

    /**
     * @param message     优惠券信息
     * @param choiceCoupon 选中的优惠券
     */
    public void finishWithCoupon(JSONObject message, String choiceCoupon, int position) {
        // All three values come from the response's resultInfo object. orderPrice and
        // favourableFee are read with -1 and 0 passed as fallbacks.
        int orderPriceNew = JsonParser.parserInteger(message.getJSONObject("resultInfo").getInteger("orderPrice"), -1);
        int choiceCouponPrice = JsonParser.parserInteger(message.getJSONObject("resultInfo").getInteger("favourableFee"), 0);
        String favourableType = message.getJSONObject("resultInfo").getString("favourableType");

        // The extras go onto the activity's own launching intent, which becomes the result data
        // with code 321. Without an activity, a new intent is filled but never delivered, and
        // finishActivity is still called.
        Intent intent;
        if (getActivity() != null) {
            intent = getActivity().getIntent();

        } else {
            intent = new Intent();
        }
        intent.putExtra("choiceCouponPrice", choiceCouponPrice);
        intent.putExtra("favourableType", favourableType);
        intent.putExtra("couponCode", choiceCoupon);
        intent.putExtra("orderPrice", orderPriceNew);
        intent.putExtra("defaultPos", position);
        if (getActivity() != null) {
            getActivity().setResult(321, intent);
        }
        super.finishActivity();
    }

    public void onCouponEvent(String orderId, String what, String couponCode, int position) {

    }

    /**
     * Shows the response's resultInfo text as a toast and leaves the tab's state unchanged.
     */
    public void showErrorToast(JSONObject object) {
        ToastHelper.show(object.getString("resultInfo"));
    }

    /**
     * Supplies the presenter. The default is CouponsPresenterImpl, and a subclass can return
     * another CouponsPresenter.
     */
    protected CouponsPresenter createPresenter() {
        return new CouponsPresenterImpl();
    }
}
