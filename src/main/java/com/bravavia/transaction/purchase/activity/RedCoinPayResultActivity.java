package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.BaseJSONObserver;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayStatusUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 红钱币充值结果：opened by RedCoinRechargeActivity when a red-coin order goes to payment (status
 * {@link PayStatusUtil#SDK_PAY_STATUS_NOT_CALLED}) or the wallet refused it
 * ({@link PayStatusUtil#SDK_PAY_STATUS_FAIL}). Unless it failed, the order's state is asked from
 * the server each time the page shows (the user comes back from the pay app) and with "刷新":
 * "10" paid, "0"/"1" still waiting, anything else failed. Only a paid order shows success.
 */
public class RedCoinPayResultActivity extends BaseLayoutActivity {

    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_PAY_MODE = "pay_mode_code";
    private static final String KEY_STATUS = "pay_status";
    private static final String KEY_AMOUNT = "amount_fen";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private String orderId;
    private int payStatus;

    private ImageView mStateIcon;
    private TextView mStateText;
    private TextView mStateHint;
    private TextView mRefreshButton;

    public static Intent newIntent(Context context, String orderId, String payModeCode, int payStatus, int amountFen) {
        Intent intent = new Intent(context, RedCoinPayResultActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_PAY_MODE, payModeCode);
        intent.putExtra(KEY_STATUS, payStatus);
        intent.putExtra(KEY_AMOUNT, amountFen);
        return intent;
    }

    @Override
    protected boolean isNeedLoadingLayout() {
        return true;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_red_coin_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "支付结果");
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // A missing status counts as not yet called, so the order state is still queried.
        payStatus = getIntent().getIntExtra(KEY_STATUS, PayStatusUtil.SDK_PAY_STATUS_NOT_CALLED);
        // Amount in fen (1/100 yuan), converted to yuan only for display.
        int amountFen = getIntent().getIntExtra(KEY_AMOUNT, 0);
        String payMode = getIntent().getStringExtra(KEY_PAY_MODE);

        mStateIcon = findViewById(R.id.iv_pay_state);
        mStateText = findViewById(R.id.tv_pay_state);
        mStateHint = findViewById(R.id.tv_pay_state_hint);
        mRefreshButton = findViewById(R.id.btn_refresh);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(AmountUtils.fen2yuan(amountFen) + "元");
        ((TextView) findViewById(R.id.tv_pay_mode)).setText(payModeName(payMode));
        ((TextView) findViewById(R.id.tv_order_id)).setText(orderId == null ? "" : orderId);
        mRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrderState();
            }
        });
        findViewById(R.id.btn_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RedCoinPayResultActivity.this, RedCoinRecordListActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A wallet refusal is final: no query is ever made for it, here or in onResume.
        if (payStatus == PayStatusUtil.SDK_PAY_STATUS_FAIL) {
            showFailed("订单未支付");
        } else {
            showWaiting("正在确认支付结果");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so this is also the first query. Only a start in the FAIL state
        // stops it; after showSuccess the page still re-queries on each resume.
        if (payStatus != PayStatusUtil.SDK_PAY_STATUS_FAIL) {
            queryOrderState();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending queries are dropped so their callbacks do not run on a destroyed page; the
        // survival checks cover answers already on their way.
        disposables.clear();
        super.onDestroy();
    }

    private static String payModeName(String payModeCode) {
        if (payModeCode == null) {
            return "";
        }
        switch (payModeCode) {
            case "ALIPAY":
                return "支付宝";
            case "TENPAY":
                return "微信支付";
            case "UNIONPAY_PAY":
                return "银联支付";
            case "BAIDU_PAY":
                return "度小满支付";
            case "RF_WALLET":
                return "钱包支付";
            default:
                // Unknown codes are shown as they are, not hidden.
                return payModeCode;
        }
    }

    private void queryOrderState() {
        // Without an order id there is nothing to ask the server about, so the page shows failure
        // without a request.
        if (TextUtils.isEmpty(orderId)) {
            showFailed("订单不存在");
            return;
        }
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        showLoading("请稍候");
        disposables.add(DataManager.instance().getWalletChargeOrderState(sessionId, userId, orderId)
                .subscribeWith(new BaseJSONObserver("getWalletChargeOrderState") {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The answer can arrive after the user has left the page; the views are
                        // not touched then.
                        if (!LifeCycleChecker.isActivitySurvival(RedCoinPayResultActivity.this)) {
                            return;
                        }
                        stopLoading();
                        JSONObject info = object.getJSONObject("resultInfo");
                        String state = info == null ? null : info.getString("orderStatus");
                        if ("10".equals(state)) {
                            showSuccess();
                        } else if ("0".equals(state) || "1".equals(state)) {
                            showWaiting("订单尚未支付，支付完成后请点击刷新");
                        } else {
                            // With no resultInfo the fixed text is shown; an empty orderStatusStr
                            // falls back to "订单未支付" in showFailed.
                            showFailed(info == null ? "订单状态异常" : info.getString("orderStatusStr"));
                        }
                    }

                    @Override
                    public void onFail(ErrorBean errorBean) {
                        if (!LifeCycleChecker.isActivitySurvival(RedCoinPayResultActivity.this)) {
                            return;
                        }
                        stopLoading();
                        // A network failure is not treated as a failed payment: the page keeps
                        // waiting and offers refresh.
                        showWaiting(errorBean.getErrorMsg());
                    }

                    @Override
                    public void onErrorCode(JSONObject object) {
                        if (!LifeCycleChecker.isActivitySurvival(RedCoinPayResultActivity.this)) {
                            return;
                        }
                        stopLoading();
                        if (SessionUtil.isSessionTimeout(mContext, object)) {
                            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                            finish();
                            return;
                        }
                        // Other error codes also keep the page waiting, since the order may still
                        // be paid.
                        showWaiting(object.getString("resultInfo"));
                    }
                }));
    }

    private void showSuccess() {
        // Marked paid for this page only; it does not stop the queries in onResume.
        payStatus = PayStatusUtil.SDK_PAY_STATUS_SUCCESS;
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_result_success);
        mStateText.setText("支付成功");
        mStateHint.setText("红钱币已到账");
        mRefreshButton.setVisibility(View.GONE);
    }

    private void showWaiting(String hint) {
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_result_waiting);
        mStateText.setText("等待支付结果");
        mStateHint.setText(hint);
        mRefreshButton.setVisibility(View.VISIBLE);
    }

    private void showFailed(String hint) {
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_result_fail);
        mStateText.setText("支付失败");
        mStateHint.setText(TextUtils.isEmpty(hint) ? "订单未支付" : hint);
        // Failure hides refresh: a failed order is not asked about again from this page.
        mRefreshButton.setVisibility(View.GONE);
    }
}
