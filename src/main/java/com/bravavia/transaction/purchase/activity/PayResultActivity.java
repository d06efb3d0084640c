/*
 * Shows the outcome of a payment from the launch intent's "pay_status" extra: 2 renders the
 * success view, 3 renders the failure view, and any other value renders a pending view while the
 * order is polled. Polling posts queryOrderTask on a Handler, which asks the presenter for the
 * order by its id. Each result handed to showOrderInfo re-derives the status and either settles
 * the screen or reposts the task three seconds later. On success with a shareable order, share
 * info is requested, and showShareInfo swaps in the share layout and appends the share code and
 * user id to the link. Close, back and the success-state result button return home through
 * returnToHome.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.app.ShareInfo;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.global.TransactionGlobalDataHolder;
import com.bravavia.basic.helper.pay.apay.biz.PayStatusUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.presenter.GoodsPresenter;
import com.bravavia.transaction.purchase.presenter.impl.OrderDetailPresenterImpl;
import com.bravavia.transaction.purchase.view.PurchaseShareView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.text.DecimalFormat;

/**
 * 购买结果
 */
public class PayResultActivity extends BaseMvpActivity implements PurchaseShareView {

    @BindView(R.id.icon_close)
    ImageView iconClose; //关闭
    @BindView(R.id.btnShare)
    Button btnShare; //分享
    @BindView(R.id.icon_msg_tip)
    ImageView iconMsgTip;
    @BindView(R.id.tvPayStatus)
    TextView tvPayStatus; //支付状态
    @BindView(R.id.tvPayWay)
    TextView tvPayWay; //支付方式
    @BindView(R.id.tvPrice)
    TextView tvPrice; //支付价格
    @BindView(R.id.tvPriceDesc)
    TextView tvPriceDesc;
    @BindView(R.id.layout_pay_normal_status)
    LinearLayout layoutPayNormalStatus;
    @BindView(R.id.layout_pay_success_with_share)
    LinearLayout layoutPaySuccessWithShare;
    @BindView(R.id.btn_custom_service)
    TextView mBtnCustomService; //联系客服
    @BindView(R.id.result_btn)
    Button mResultBtn;

    /**
     * Passed to the main screen only when the payment succeeded.
     */
    private String padCode; //云机编号
    private OrderConfirm orderConfirm; //订单信息
    private int payStatus; //支付状态 2 支付成功  3 支付失败  其它 支付中
    /**
     * Decides what the result button does: true goes home, false only closes this screen.
     */
    private boolean paySuccess; //是否支付成功
    private String payModeCode; //支付方式
    /**
     * Amount in hundredths of the displayed unit; updatePriceText divides by 100 for display.
     */
    private int orderPrice; //订单价格
    /**
     * Created only when the screen opens in the pending state, so showOrderInfo reposts a poll
     * only in that case.
     */
    private Handler handler;//订单查询
    /**
     * Stays null until showShareInfo runs; the share button does nothing while it is null.
     */
    private ShareInfo shareInfo;

    /**
     * Replaced in onCreate from CCSP; when false, the result and custom-service buttons stay
     * hidden.
     */
    private boolean useV2Flow = true;

    //查询订单
    private Runnable queryOrderTask = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                // Clearing every pending callback first keeps at most one poll scheduled, even if
                // the task was posted more than once.
                handler.removeCallbacksAndMessages(null);
            }
            // orderConfirm comes from the "order_detail" extra; without it no query is sent and
            // nothing reschedules the poll.
            if (mPresenter != null && orderConfirm != null) {
                ((GoodsPresenter) mPresenter).loadGoods(orderConfirm.getOrderId());
            }
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter so the concrete presenter type is chosen in one place.
        return createPresenter();
    }

    /**
     * 创建意图对象
     */
    public static Intent createIntent(Context context, String launchType) {
        // Only launchType is set here; the caller must add padCode, pay_status, pay_mode_code,
        // order_price and order_detail, otherwise pay_status reads -1 and the screen opens as
        // pending.
        Intent mIntent = new Intent(context, PayResultActivity.class);
        mIntent.putExtra("launchType", launchType);
        return mIntent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pay_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据ccSp控制购买流程，是否需要使用v2版流程相关业务逻辑
        String buyFlowVersion = (String) CCSPUtil.get(mContext, "purchase_process_buy_flow_version", "v2");
        if ("v2".equals(buyFlowVersion)) {
            useV2Flow = true;
        } else {
            useV2Flow = false;
            mResultBtn.setVisibility(View.GONE);
            mBtnCustomService.setVisibility(View.GONE);
        }
        // Runs after useV2Flow is decided, because the initial render reads that flag.
        loadIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any scheduled poll so queryOrderTask cannot run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 加载意图
     */
    private void loadIntentExtras() {
        padCode = getIntent().getStringExtra("padCode");
        // A missing extra gives -1, which loadIntentExtras treats as still paying.
        payStatus = getIntent().getIntExtra("pay_status", -1);
        // 支付方式，比如微信、支付宝等
        payModeCode = getIntent().getStringExtra("pay_mode_code");
        // A missing extra gives 0, which displays as "0.00".
        orderPrice = getIntent().getIntExtra("order_price", 0);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderConfirm = (OrderConfirm) bundle.getSerializable("order_detail");
        }
        if (payStatus == 2) { //支付成功
            handlePaySuccess();
        } else if (payStatus == 3) { //支付失败
            showPayFailed();
        } else { //支付中
            showPaying();
            handler = new Handler();
            // post rather than postDelayed sends the first query immediately; later queries are
            // delayed from showOrderInfo.
            handler.post(queryOrderTask);
        }
    }

    /**
     * 展示支付成功
     */
    private void showPaySuccess() {
        // Also reached from presenter callbacks, so it bails out if the activity is no longer
        // alive or its views are unbound.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (layoutPayNormalStatus == null) {
            return;
        }

        String launchType = getIntent().getStringExtra("launchType");
        // Only logs; the launch type does not change what is shown.
        if ("HomeTopVideoAdsRemindBuyVipToPay".equals(launchType)) {
            Rlog.d("showPaySuccess", " HomeVideoAdsRemindBuyVipToPay 数据埋点， 主页视频广告跳来支付的");
        }

        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_checked_blue);
        if (useV2Flow) {
            mBtnCustomService.setVisibility(View.GONE);
            mResultBtn.setText("返回首页");
            mResultBtn.setVisibility(View.VISIBLE);
        }
        tvPayStatus.setText("支付成功"); //支付状态
        paySuccess = true;

        //埋点上报
        // 1、查询2个CCSP中的购买来源相关数据
        // 2、打点上报
        // 3、最后清除CCSP缓存
        String customParam = null;
        if (null != mContext) {
            // -99 is the "not set" marker. A report parameter is built only when both values are
            // present; e.g. type 1 with source "home" gives "intent:1, from:home, time:<ms>",
            // otherwise null is reported.
            int purchaseTypeKey = (int) CCSPUtil.get(mContext, "purchase_type", -99);
            String purchaseFromKey = (String) CCSPUtil.get(mContext, "purchase_from", "");
            if (purchaseTypeKey != -99 && !TextUtils.isEmpty(purchaseFromKey)) {
                customParam = "intent:" + purchaseTypeKey + ", from:" + purchaseFromKey + ", time:" + System.currentTimeMillis();
                Rlog.d("PayResult", "customParam : " + customParam);
            }
            // Both keys are reset after every read so a later result screen does not report the
            // same purchase source again.
            CCSPUtil.put(mContext, "purchase_type", -99);
            CCSPUtil.put(mContext, "purchase_from", "");
        }
        StatisticsHelper.statisticsStatInfo("ShowPayResultSuccess", customParam);

        //支付方式
        updatePayWayText();
        //支付价格
        updatePriceText(true);

        //记录最近成功的支付方式
        CCSPUtil.put(PayResultActivity.this, "last_successful_pay_mode_code", payModeCode);

    }

    /**
     * 显示支付成功（带分享）
     */
    private void showSuccessWithShare() {
        // The share layout replaces the normal status block, so status, pay way and price are
        // hidden while it shows.
        if (layoutPayNormalStatus == null) {
            return;
        }
        layoutPayNormalStatus.setVisibility(View.GONE);
        layoutPaySuccessWithShare.setVisibility(View.VISIBLE);

        //记录最近成功的支付方式
        CCSPUtil.put(PayResultActivity.this, "last_successful_pay_mode_code", payModeCode);
    }

    /**
     * 显示支付中
     */
    private void showPaying() {
        // Called only from loadIntentExtras during onCreate, before any asynchronous callback can
        // arrive.
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_paying);
        mBtnCustomService.setVisibility(View.GONE);
        tvPayStatus.setText("支付中"); //支付状态
        // Hidden in both flows while the payment is pending, so the user cannot leave through it
        // mid-poll.
        mResultBtn.setVisibility(View.GONE);
        //支付方式
        updatePayWayText();
        //支付价格
        updatePriceText(false);
    }

    /**
     * 支付失败
     */
    private void showPayFailed() {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (layoutPayNormalStatus == null) {
            return;
        }
        layoutPayNormalStatus.setVisibility(View.VISIBLE);
        layoutPaySuccessWithShare.setVisibility(View.GONE);
        iconMsgTip.setImageResource(R.drawable.transaction_icon_warning);
        tvPayStatus.setText("支付失败"); //支付状态
        if (useV2Flow) {
            // Html.fromHtml renders the red underlined link text; the whole view is clickable and
            // opens the service center.
            mBtnCustomService.setText(Html.fromHtml("对订单有疑问？请咨询<font color='#FF0000'><u>在线客服</u></font>"));
            mBtnCustomService.setVisibility(View.VISIBLE);
            // In the failed state this button only finishes the activity, returning to the page
            // beneath it.
            mResultBtn.setText("重新支付");
            mResultBtn.setVisibility(View.VISIBLE);
        }
        paySuccess = false;

        //埋点上报
        // 1、查询2个CCSP中的购买来源相关数据
        // 2、打点上报
        // 3、最后清除CCSP缓存
        String customParam = null;
        if (null != mContext) {
            int purchaseTypeKey = (int) CCSPUtil.get(mContext, "purchase_type", -99);
            // The default here is null, while the success path uses ""; TextUtils.isEmpty treats
            // both as missing.
            String purchaseFromKey = (String) CCSPUtil.get(mContext, "purchase_from", null);
            if (purchaseTypeKey != -99 && !TextUtils.isEmpty(purchaseFromKey)) {
                customParam = "intent:" + purchaseTypeKey + ", from:" + purchaseFromKey + ", time:" + System.currentTimeMillis();
                Rlog.d("PayResult", "customParam : " + customParam);
            }
            CCSPUtil.put(mContext, "purchase_type", -99);
            CCSPUtil.put(mContext, "purchase_from", "");
        }
        StatisticsHelper.statisticsStatInfo("ShowPayResultFailed", customParam);


        //支付方式
        updatePayWayText();
        //支付价格
        updatePriceText(false);
    }

    /**
     * 添加价格信息
     */
    private void updatePriceText(boolean bo) {
        if (tvPrice == null) {
            return;
        }
        // true labels the amount as actually paid (success); false labels it as the order amount
        // (pending or failed).
        if (bo) {
            tvPriceDesc.setText("实际支付(元)");
        } else {
            tvPriceDesc.setText("订单金额(元)");
        }
        DecimalFormat df = new DecimalFormat("0.00");
        // Float division then two fixed decimals: 1999 becomes "19.99", 5 becomes "0.05".
        String price = df.format(orderPrice / 100f);
        tvPrice.setText(price);
    }


    /**
     * 根据支付方式更新文本内容
     */
    private void updatePayWayText() {
        // An empty code leaves the layout's default pay-way text in place.
        if (TextUtils.isEmpty(payModeCode) || tvPayWay == null) {
            return;
        }
        // Codes not listed here also leave tvPayWay unchanged.
        switch (payModeCode) {
            case "ALIPAY":
                tvPayWay.setText("支付宝");//支付方式
                break;
            case "TENPAY":
                tvPayWay.setText("微信");
                break;
            case "UNIONPAY_PAY":
                tvPayWay.setText("银联");
                break;
            case "BAIDU_PAY":
                tvPayWay.setText("百度钱包");
                break;
            case "RF_WALLET":
                tvPayWay.setText("钱包");
                break;
        }
    }

    @OnClick({R.id.icon_close, R.id.btnShare, R.id.result_btn, R.id.btn_custom_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_close: //关闭
                // The main screen is launched and the purchase pages are finished before this
                // activity finishes.
                returnToHome();
                finish();
                break;
            case R.id.btnShare: //分享
                // Null until showShareInfo has run, so an early tap is ignored.
                if (shareInfo != null) {
                    StatisticsHelper.statisticsStatInfo("click_share_pay_result", null);
                    Intent intent = new Intent();
                    intent.putExtra("shareInfo", shareInfo);
                    GlobalJumpUtil.launchShareAsyc(mContext, intent);
                }
                break;
            case R.id.result_btn: //重新支付或者返回首页
                // paySuccess is set only by showPaySuccess and showPayFailed; while pending the
                // button is hidden.
                if (paySuccess) {
                    returnToHome();
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.btn_custom_service:// 订单支付失败 联系客服
                GlobalJumpUtil.launchMainServiceCenter(mContext);
                break;
        }
    }

    /**
     * 返回首页
     */
    private void returnToHome() {
        //返回首页时需要刷新设备列表以及用户信息
        GlobalUtil.needRefreshPadList = true;
        // These flags are set in handlePaySuccess too, so they are set on every path home.
        GlobalUtil.needRefreshPersonalInfo = true;
        //关闭左侧导航栏
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);

        // The device code is forwarded only after a successful payment, with null turned into "";
        // every other status opens the main screen with "".
        if (2 == payStatus) {
            GlobalJumpUtil.launchMain(mContext, padCode == null ? "" : padCode, true);
        } else {
            GlobalJumpUtil.launchMain(mContext, "", true);
        }
        //销毁购买页
        ActivityStackMgr.getInstance().finishActivityByName("PurchaseActivity");
        //销毁特权卡编辑页
        ActivityStackMgr.getInstance().finishActivityByName("SvipOrderEditActivity");
        //销毁WebActivity
        ActivityStackMgr.getInstance().finishActivityByName("WebActivity");
    }

    /**
     * 处理支付成功
     */
    private void handlePaySuccess() {
        //返回首页时需要刷新设备列表以及用户信息
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needRefreshPadList = true;
        //关闭左侧导航栏
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
        // Renders the success view first, so that a later showShareInfo can swap it for the share
        // layout.
        showPaySuccess();

        //订单需要分享时请求分享信息
        if (orderConfirm != null && orderConfirm.getShareStatus() == 1 && mPresenter != null) {
            ((GoodsPresenter) mPresenter).selectGoods("sharePay");
        }
    }

    /**
     * Protected factory; initPresenter casts nothing, but every other use casts mPresenter to
     * GoodsPresenter, so any override must return one.
     */
    protected GoodsPresenter createPresenter() {
        return new OrderDetailPresenterImpl();
    }


    @Override
    public void showOrderInfo(JSONObject json) {
        // If parsing fails the method returns; queryOrderTask has already cleared pending
        // callbacks, so polling stops here.
        OrderConfirm orderConfirm = TransactionJsonParser.parseOrderConfirm(json);
        if (orderConfirm == null) {
            return;
        }
        this.orderConfirm = orderConfirm;
        // Status and price are taken from the fetched order and replace the values from the intent
        // extras.
        payStatus = PayStatusUtil.parsePayStatus(orderConfirm);
        orderPrice = orderConfirm.getPrice();

        if (2 == payStatus) { //支付成功
            handlePaySuccess();

        } else if (3 == payStatus) { //支付失败
            showPayFailed();
        } else { //支付中  ，再次查询
            // handler is null unless the screen opened as pending; each still-pending reply
            // schedules one more query 3000 ms later.
            if (handler != null) {
                handler.postDelayed(queryOrderTask, 3000);
            }
        }
    }

    @Override
    public void showPayInfo(JSONObject json) {
        // Any payment-info reply arriving here is shown as a failure.
        showPayFailed();
    }

    @Override
    public void showError(ErrorBean errorBean) {
        // A failed request is shown as a payment failure, which also ends polling since nothing
        // reposts the task.
        showPayFailed();
    }

    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        // The layout is switched before the null checks, so even a null shareInfo shows the share
        // layout.
        showSuccessWithShare();
        this.shareInfo = shareInfo;
        if (shareInfo == null) {
            return;
        }
        if (orderConfirm == null) {
            return;
        }
        String shareCode = orderConfirm.getShareCode(); //分享码
        if (TextUtils.isEmpty(shareCode)) {
            return;
        }
        String shareUrl = shareInfo.getShareLinkUrl();
        if (!TextUtils.isEmpty(shareUrl)) {
            // When the URL already has a query, "&shareCode=" is appended to it. For
            // example, "a?x=1" becomes "a?x=1&shareCode=…".
            if (shareUrl.contains("?")) {
                shareUrl += "&shareCode=" + shareCode;
            } else {
                shareUrl += "?shareCode=" + shareCode;
            }
            //在链接中添加userId字段
            int userId = (int) CCSPUtil.get(this, "userId", 0);
            // userId comes from CCSP and defaults to 0; "&" is correct because the share code has
            // already added a query.
            shareUrl += "&userId=" + userId;
            // Updates the same object stored in this.shareInfo, so the share button sends the
            // extended link.
            shareInfo.setShareLinkUrl(shareUrl);
        }

    }

    @Override
    public void showToast(String msg) {
        if (mContext != null) {
            // Only shows the message when mContext is non-null.
            ToastHelper.show(msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity first; returnToHome then opens the main screen and finishes
        // the purchase pages.
        returnToHome();
    }
}
