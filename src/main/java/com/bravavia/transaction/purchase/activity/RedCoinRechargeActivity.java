/*
 * Shows the red-coin balance, a grid of recharge packages whose last cell takes a custom amount,
 * and a list of pay modes, then runs the payment. Pull-to-refresh, which also fires automatically,
 * asks the RedCoinPresenter to load data, and the presenter calls back showGoodsList for the
 * balance and packages and showPrice for the pay modes. Taps and typing write the shared fields
 * amountFen, selectedPackageId, customAmount and selectedPayModeIndex. The pay button checks these
 * and calls setPageRange; the presenter then answers through showPrompt with an order id. doPay
 * sends that id to OldPayUtils, whose success, errorCode and failure callbacks finish the flow.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.pay.apay.biz.OldPayUtils;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.recharge.PadInfo;
import com.bravavia.transaction.add.recharge.PadListResponse;
import com.bravavia.transaction.purchase.adapter.NewPayModeAdapter;
import com.bravavia.transaction.purchase.adapter.RedCoinRechargeAdapter;
import com.bravavia.transaction.purchase.presenter.impl.RedCoinPresenter;
import com.bravavia.transaction.purchase.view.PurchaseProcessView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 RF币充值
 */
public class RedCoinRechargeActivity extends BaseMvpActivity implements PurchaseProcessView, BaseOuterHandler.IMsgCallback {

    /**
     * Filled in by RedCoinRechargeActivity_ViewBinding and set back to null on unbind, like the
     * other bound views below.
     */
    @BindView(R2.id.tv_red_coin_balance)
    TextView tvRedCoinBalance;
    @BindView(R2.id.list_packages)
    MeasuredGridView listPackages;
    @BindView(R2.id.payment_method)
    MeasuredListView paymentMethod;
    @BindView(R2.id.x_refresh_container)
    XRefreshView xRefreshContainer;
    @BindView(R2.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView loadGifView;
    @BindView(R2.id.text_hint)
    TextView textHint;
    @BindView(R2.id.load_layout)
    RelativeLayout loadLayout;
    @BindView(R2.id.to_pay)
    Button toPay;

    /**
     * Created on the first showPackages call and reused afterwards, so the grid listeners always
     * refer to one adapter.
     */
    private RedCoinRechargeAdapter packageAdapter;
    /**
     * Rebuilt on every showGoodsList call; its status carries the balance, and its items are the
     * grid cells with the custom cell last.
     */
    private PadListResponse rechargeData;
    /**
     * Code of the chosen preset package, or -1 for a custom amount or after a refresh; sent
     * unchanged to setPageRange.
     */
    private int selectedPackageId;
    private NewPayModeAdapter payModeAdapter;
    /**
     * One list shared with payModeAdapter and filled by the parser, so selectedPayModeIndex and
     * the adapter positions index the same entries.
     */
    private final List<PayMode> payModes = new ArrayList<>();
    /**
     * -1 means no pay mode is chosen, and the pay button refuses to continue while it stays -1.
     */
    private int selectedPayModeIndex = -1;
    private LoadingUtils loadingUtils;
    /**
     * Amount in hundredths of a yuan: a preset uses the item count as it is, and a custom entry is
     * multiplied by 100 (a custom "50" gives 5000). Zero blocks payment.
     */
    private int amountFen = 0;
    /**
     * Last text typed into the custom cell, kept so that selecting that cell again restores its
     * amount.
     */
    private String customAmount = "";
    /**
     * Passed to payModeAdapter.setWalletBalance; showSelectedIndex sets it and hideLoading puts it
     * back to 0.
     */
    private int defaultPayModeIndex = 0;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Overridable factory; refreshData and onViewClicked cast mPresenter to RedCoinPresenter, so
     * any override must return that type.
     */
    protected RedCoinPresenter createPresenter() {
        return new RedCoinPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_red_coin_recharge;
    }

    private void initViews() {
        // Shows the zero amount before any package data arrives.
        updatePriceText();
        // 下拉刷新
        CustomGifHeader customGifHeader = new CustomGifHeader(this);
        customGifHeader.setBackgroundColor(mContext.getResources().getColor(R.color.basic_brivitor_bg_window));
        xRefreshContainer.setCustomHeaderView(customGifHeader);
        // Auto refresh starts the listener below without a pull, which is how the first data load
        // happens.
        xRefreshContainer.setAutoRefresh(true);
        xRefreshContainer.setMoveForHorizontal(true);

        // Payment progress overlay built from the bound loading views; starLoad shows it and
        // successLoad hides it.
        loadingUtils = new LoadingUtils(loadLayout, null, textHint, loadGifView, "支付中...") {
            @Override
            public void onSuccess() {

            }
        };

        xRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshData();
            }
        });
    }

    /**
     * Asks the presenter for its three loads, then clears the chosen amount and package so a
     * choice from the old list can't be paid after the grid is replaced. The pay-mode index is not
     * cleared here.
     */
    private void refreshData() {
        ((RedCoinPresenter) mPresenter).loadPurchaseList();
        ((RedCoinPresenter) mPresenter).refreshPurchaseList(xRefreshContainer);
        ((RedCoinPresenter) mPresenter).filterPurchase(null);

        amountFen = 0;
        selectedPackageId = -1;
        customAmount = "";
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Turns auto refresh back on each time the screen starts, so coming back to it fetches the
        // balance and lists again.
        xRefreshContainer.setAutoRefresh(true);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides any keyboard left open by the custom-amount field.
        InputMethodUtil.hideActivitySoftInput(this);
    }

    @OnClick({R2.id.tv_transaction_record, R2.id.to_pay, R2.id.back})
    public void onViewClicked(View view) {
        // Drops repeated taps on top of the debouncing already done by the view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.tv_transaction_record) { //交易记录
            launchActivity(new Intent(this, RedCoinRecordListActivity.class));

        } else if (view.getId() == R.id.to_pay) { //充值
            // A zero amount means no preset is selected or the custom field is empty.
            if (amountFen == -1 || amountFen == 0) {
                ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_money));
                return;
            } else if (selectedPayModeIndex == -1) {
                ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
                return;
            }
            // Sends whole yuan through integer division, so 5000 becomes 50, along with the
            // package id, which is -1 for a custom amount.
            if (mPresenter != null)
                ((RedCoinPresenter) mPresenter).setPageRange(amountFen / 100, selectedPackageId);

        } else if (view.getId() == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void showGoodsList(JSONObject jsonObject) {
        // Does nothing without a "response" object; a JSONException is only logged, which leaves
        // the previous grid and balance on screen.
        if (null != jsonObject && jsonObject.containsKey("response")) {
            try {
                rechargeData = new PadListResponse();
                rechargeData.setItems(new ArrayList<PadInfo>());
                // The balance is stored in the status field and read back just below for display.
                rechargeData.setStatus(jsonObject.getJSONObject("response").getIntValue("redCurrencyAmount"));
                TransactionJsonParser.parseRedCurrencyGoodsList(jsonObject.getJSONObject("response"), rechargeData.getItems());
                tvRedCoinBalance.setText(rechargeData.getStatus().toString());
                this.showPackages();
            } catch (JSONException e) {
                SystemPrintUtil.out(e.getMessage());
            }
        }
    }

    /**
     * Resets the highlighted cell to -1 and attaches new listeners each time the data arrives.
     */
    private void showPackages() {
        if (packageAdapter == null) {
            packageAdapter = new RedCoinRechargeAdapter(this, rechargeData.getItems());
        } else {
            packageAdapter.setList(rechargeData.getItems());
        }
        packageAdapter.setSelection(-1);
        listPackages.setAdapter(packageAdapter);
        listPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                packageAdapter.setSelection(position);
                packageAdapter.notifyDataSetChanged();
                // The last grid item is the custom-amount cell, so its amount comes from
                // customAmount instead of an item count.
                if (position == rechargeData.getItems().size() - 1) { //最后一项是自定义设置;
                    if ("".equals(customAmount)) {
                        amountFen = 0;
                    } else {
                        // customAmount holds whole yuan: "30" becomes 3000.
                        amountFen = Integer.parseInt(customAmount) * 100;
                    }
                    selectedPackageId = -1;
                } else {
                    // A preset item's count is already in hundredths of a yuan, and its code is
                    // the package id sent to the presenter.
                    amountFen = rechargeData.getItems().get(position).getCount();
                    selectedPackageId = rechargeData.getItems().get(position).getCode();//套餐ID

                }
                updatePriceText();
            }
        });
        packageAdapter.setTextChangeListener(new RedCoinRechargeAdapter.TextChangeListener() {
            @Override
            public void onTextChange(String amountStr) {
                // Fires when the custom field is edited and replaces the amount and package id
                // whichever cell is highlighted; an empty field sets the amount to 0.
                if ("".equals(amountStr)) {
                    amountFen = 0;
                } else {
                    amountFen = Integer.parseInt(amountStr) * 100;
                }
                selectedPackageId = -1;
                customAmount = amountStr;
                updatePriceText();
            }
        });
        updatePriceText();
    }

    /**
     * Builds the price as a 14dp "￥" followed by the converted amount plus "元" at 20dp; append
     * keeps the first span.
     */
    private void updatePriceText() {
        SpannableString s1 = new SpannableString("￥");
        s1.setSpan(new AbsoluteSizeSpan(14, true), 0, s1.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Shown if the conversion throws.
        String str = "0.00";
        try {
            str = AmountUtils.changeF2Y(Long.valueOf(amountFen));
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        SpannableString s2 = new SpannableString(str + "元");
        s2.setSpan(new AbsoluteSizeSpan(20, true), 0, s2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvRealPrice.setText(s1);
        tvRealPrice.append(s2);
    }

    @Override
    public void showOrderDetail(JSONObject object) {
        // Skips the toast once the activity is finishing or gone.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        ToastHelper.show(object.getString("msg"));
    }

    @Override
    public void showProcessError(ErrorBean bean) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        ToastHelper.show(bean.getErrorMsg());
    }

    @Override
    public void showPrice(JSONObject jsonObject) {
        // The parser fills payModes, the list the adapter already holds, so the adapter is only
        // created on the first call.
        TransactionJsonParser.parsePayModeList(jsonObject, payModes);
        if (payModeAdapter == null) {
            payModeAdapter = new NewPayModeAdapter(mContext, payModes, 0);
        }
        // Picks the entry whose isDefault is "1"; if several match, the last one wins, and if none
        // does, the earlier index is kept.
        for (int i = 0; i < payModes.size(); i++) {
            if (payModes.get(i).getIsDefault() != null && "1".equals(payModes.get(i).getIsDefault())) {
                selectedPayModeIndex = i;
                payModeAdapter.setSelectedPosition(selectedPayModeIndex);
            }
        }
        payModeAdapter.setWalletBalance(defaultPayModeIndex);
        paymentMethod.setAdapter(payModeAdapter);
        // A tap overrides the default choice, and doPay reads this index later.
        paymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPayModeIndex = position;
                payModeAdapter.setSelectedPosition(position);
                payModeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showPrompt(String response) {
        // The presenter's response string is the order id; the overlay stays up until an
        // OldPayUtils callback hides it.
        loadingUtils.starLoad("前往支付...");
        doPay(response, selectedPayModeIndex, null);
    }

    @Override
    public void showWarning(String msg) {
        // Puts the button and overlay back so the user can try again.
        toPay.setClickable(true);
        loadingUtils.successLoad();
        ToastHelper.show(msg);
    }

    @Override
    public void showCoupon(JSONObject jsonObject) {

    }

    @Override
    public void showPayMode(JSONObject jsonObject) {
        // Ends the payment attempt and shows the server's resultInfo, then sends the user to login
        // if the session has expired.
        toPay.setClickable(true);
        loadingUtils.successLoad();
        ToastHelper.show(jsonObject.getString("resultInfo"));

        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            // session过期
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
    }

    @Override
    public void showSelectedIndex(int index) {
        // Stored as well as applied, so a pay-mode adapter created later in showPrice gets the
        // same value.
        defaultPayModeIndex = index;
        if (payModeAdapter != null) {
            payModeAdapter.setWalletBalance(defaultPayModeIndex);
            payModeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        // Resets only the wallet-balance index; the loading overlay is left alone.
        defaultPayModeIndex = 0;
        if (payModeAdapter != null) {
            payModeAdapter.setWalletBalance(defaultPayModeIndex);
            payModeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * payIndex selects the channel code from payModes. type is null on the first attempt, and the
     * WAP retry below calls doPay again with the same order id.
     */
    public void doPay(final String orderId, final int payIndex, String type) {

        final String payChannel = payModes.get(payIndex).getPayModeCode();
        new OldPayUtils(null, orderId, payChannel, type, null, 0) {
            @Override
            protected void success(JSONObject jsonObject, String payMode) {
                toPay.setClickable(true);
                loadingUtils.successLoad();
                if (LifeCycleChecker.isActivitySurvival(RedCoinRechargeActivity.this)) {
                    RedCoinRechargeActivity.this.launchActivity(RedCoinPayResultActivity.newIntent(RedCoinRechargeActivity.this.mContext, orderId, payModes.get(selectedPayModeIndex).getPayModeCode(), 0, amountFen));
                }
                PayController payController = new PayController(payMode, payChannel, AppBuildConfig.CHANNEL_ID, orderId);
                payController.setListener(new PayStatusListener() {
                    @Override
                    public void onPayStatus(String payStatusCode, String payStatusMsg) {
                        ToastHelper.show(payStatusMsg);
                    }

                    @Override
                    public void onPayFailure(String wechatPayResult, String failureMsg, String payType) {
                        // A PAY_TO_WAP failure starts a second attempt with WAP type, using the
                        // pay mode selected at that moment rather than payIndex.
                        if (!TextUtils.isEmpty(payType) && "PAY_TO_WAP".equals(payType)) {
                            doPay(orderId, selectedPayModeIndex, WAP);
                        } else {
                            ToastHelper.show(failureMsg);
                        }
                    }
                });
                payController.pay(RedCoinRechargeActivity.this, jsonObject);
            }

            @Override
            protected void errorCode(JSONObject jsonObject) {
                loadingUtils.successLoad();
                toPay.setClickable(true);
                // For RF_WALLET, result code 2 offers to open the wallet for this order; any other
                // code opens the result screen with status 3.
                if (payChannel != null && payChannel.equals("RF_WALLET")) {
                    int resultCode = jsonObject.getIntValue("resultCode");
                    // 2: 钱包余额不足
                    if (2 == resultCode) {
                        BasicDialog dialog = new BasicDialog();
                        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                RedCoinRechargeActivity.this.launchActivity(WalletActivity.getStartIntent(RedCoinRechargeActivity.this.mContext, WalletActivity.PAY_ORDER, orderId));
                            }
                        });
                        dialog.setShowsDialog(true);
                        Bundle bundle = dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "钱包余额不足，是否前往充值", null, null, null, "确定", "取消");
                        DialogUtil.openDialog(RedCoinRechargeActivity.this, dialog, bundle);
                    } else {
                        ToastHelper.show(jsonObject.getString("resultInfo"));
                        if (LifeCycleChecker.isActivitySurvival(RedCoinRechargeActivity.this)) {
                            RedCoinRechargeActivity.this.launchActivity(RedCoinPayResultActivity.newIntent(RedCoinRechargeActivity.this.mContext, orderId, "RF_WALLET", 3, amountFen));
                        }
                    }
                } else {
                    ToastHelper.show(jsonObject.getString("resultInfo"));
                }

                // Runs after the channel handling for every channel, so a timed-out session still
                // leads to login and closes this screen.
                if (SessionUtil.isSessionTimeout(RedCoinRechargeActivity.this.mContext, jsonObject)) {
                    // session过期
                    GlobalJumpUtil.launchLoginWithResultCode(RedCoinRechargeActivity.this.mContext, "-1");
                    RedCoinRechargeActivity.this.finish();
                }
            }

            @Override
            protected void failure(String error) {
                // Transport-level failure: restores the button and overlay and shows the message.
                loadingUtils.successLoad();
                toPay.setClickable(true);
                ToastHelper.show(error);
            }
        };
    }
}
