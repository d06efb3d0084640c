/*
 * Drives an order payment screen. Pull-to-refresh calls refreshOrder, which asks the presenter for
 * the order named in the host intent. onOrderLoaded parses it into orderConfirm and bindOrderInfo
 * fills the screen, starts the expiry countdown and requests pay modes, which onPayModesLoaded
 * lists and preselects. Choosing a mode or toggling auto-renewal resubmits the order through the
 * presenter, and onCouponInfoLoaded redraws the prices. The pay button runs startPay, then
 * OldPayUtils, then launchPayController. The shared payState (0 idle, 1 paying, 2 success, 3
 * failed, 4 retry) is set by those callbacks, the broadcast receiver and handler messages, and it
 * decides whether a later order load is rebound or opens the result page.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.TransactionGlobalDataHolder;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.pay.apay.biz.OldPayUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayStatusUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.activity.PayOrderActivity;
import com.bravavia.transaction.purchase.presenter.PayOrderViewPresenter;
import com.bravavia.transaction.purchase.presenter.impl.PayOrderPresenterImpl;
import com.bravavia.transaction.purchase.activity.CouponsActivity;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.activity.WalletActivity;
import com.bravavia.transaction.purchase.adapter.CommonPayModeAdapter;
import com.bravavia.transaction.purchase.dialog.AutoRenewalStatementDialog;
import com.bravavia.transaction.purchase.view.PurchaseGoodsView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.commonutil.jsonutil.JsonParser;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付页
 */
public class PayOrderViewFragment extends BaseMvpFragment implements
        PurchaseGoodsView, BaseOuterHandler.IMsgCallback {

    @BindView(R2.id.payment_method)
    MeasuredListView mPaymentMethod;
    @BindView(R2.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.load_gifView)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.load_tv)
    TextView mLoadTv;
    @BindView(R2.id.package_name)
    TextView mPackageName;
    @BindView(R2.id.pay_state)
    TextView mPayState;
    @BindView(R2.id.order_code)
    TextView mOrderCode;
    @BindView(R2.id.order_code_bar)
    RelativeLayout mOrderCodeBar;
    @BindView(R2.id.order_time)
    TextView mOrderTime;
    @BindView(R2.id.order_time_bar)
    RelativeLayout mOrderTimeBar;
    @BindView(R2.id.discount_amount)
    TextView mDiscountAmount;
    @BindView(R2.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R2.id.coupons_num)
    TextView mCouponsNum;
    @BindView(R2.id.coupons_bar)
    RelativeLayout mCuponsBar;
    @BindView(R2.id.coupons_sell)
    TextView mCouponsSell;
    @BindView(R2.id.pay)
    Button mPayBtn;
    /**
     * Holds the remaining-time or expired text; only handleMessage case 2 writes it, fed by
     * ExpiryTimer ticks.
     */
    @BindView(R2.id.expired_time)
    TextView expired_time;
    //自动续费相关
    @BindView(R2.id.ll_auto_renewal)
    LinearLayout llAutoRenewal;
    @BindView(R2.id.iv_auto_renewal_check)
    ImageView ivAutoRenewalCheck;
    @BindView(R2.id.tv_auto_renewal_protocol)
    TextView tvAutoRenewalProtocol;
    @BindView(R2.id.tv_auto_renewal_tip)
    TextView tvAutoRenewalTip;

    /**
     * Its refresh listener, set in initViews, is the entry point that loads the order, so every
     * reload goes through refreshOrder.
     */
    @BindView(R2.id.swiperefresh)
    XRefreshView mXRefreshView;

    /**
     * Null until the first onOrderLoaded with payState 0, so coupon, price and pay-mode callbacks
     * that arrive earlier return without effect.
     */
    private OrderConfirm orderConfirm;
    /**
     * Created at most once per bind; refreshOrder and onDestroy cancel and null it, so only a
     * refresh restarts the countdown from a new expiry value.
     */
    private ExpiryTimer expiryTimer;

    /**
     * Final because parsePayModeList fills this same list in place and the same reference is
     * handed to the adapter, so notifyDataSetChanged shows the new entries.
     */
    private final List<PayMode> payModes = new ArrayList<>();
    //页面传入的订单id
    private String intentOrderId;

    /**
     * Set to "1" only for wallet recharge orders (biz type "2") and null for the other handled
     * types; it is forwarded to payOrderWithCount.
     */
    private String orderType;

    private int couponCount;
    /**
     * 0 when the order's favourable type is "2" and -1 otherwise; also forced to -1 when
     * auto-renewal is checked, and overwritten by setCouponStatus. It is passed to
     * CouponsActivity.
     */
    private int couponMode;

    private String orderId;
    private String padCode;
    private String packageName;
    private String createTime;
    private String payModeCode;
    /**
     * Starts empty, is seeded from the order's default coupon on the first price refresh, and is
     * cleared when auto-renewal is checked. Both submitPayOrder and OldPayUtils send the current
     * value.
     */
    private String couponCode = "";

    /**
     * -1 only until the first refreshPriceDisplay with an order; that first pass seeds couponCode
     * and couponMode from the order. Auto-renewal sets it to 0, not -1, so the defaults are not
     * seeded again.
     */
    private int favourableFee = -1;
    private int goodId;
    /**
     * -1 means no mode chosen: startPay refuses to pay, and coupon selection is opened with the
     * auto-renewal flag true.
     */
    private int selectedPayModeIndex = -1;

    /**
     * Busy flag set before each submitPayOrder or payment request and cleared in their result
     * callbacks; while true, setAutoRenewal and pay-mode clicks are ignored.
     */
    private boolean isPaying = false;

    /**
     * 保存当前订单下每个支付方式对应的自动续费选中状态
     */
    private HashMap<String, Integer> autoRenewalStates = new HashMap<>();
    private CommonPayModeAdapter payModeAdapter;
    private LoadingUtils loadingUtils;

    /**
     * The bundle stays empty; the fragment reads padcode, orderId and launchType from the host
     * activity's intent instead.
     */
    public static PayOrderViewFragment newInstance() {
        Bundle args = new Bundle();

        PayOrderViewFragment fragment = new PayOrderViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_pay_order;
    }

    @Override
    protected void inflateView(View rootView) {
        // Reset on each view inflation so a recreated view does not start with clicks blocked.
        isPaying = false;
        initViews();
        StatisticsHelper.statisticsStatInfo("PayOrderViewFragment", null);
    }

    /**
     * Writes the chosen discount into the loaded order and redraws the prices; before an order is
     * loaded the value is dropped.
     */
    public void applyCouponDiscount(final int discountAmount) {
        if (orderConfirm != null) {
            orderConfirm.setFavourableFee(discountAmount);
            Rlog.d("coupon", "回到支付订单：choiceCouponPrice——discountAmount" + discountAmount);
            refreshPriceDisplay();
        }
    }

    private void initViews() {
        //下拉刷新
        CustomGifHeader gifHeader = new CustomGifHeader(getActivity());
        mXRefreshView.setCustomHeaderView(gifHeader);

        // Auto-refresh makes the view fire its refresh listener itself, which is how the first
        // refreshOrder call happens.
        mXRefreshView.setAutoRefresh(true);
        mXRefreshView.setMoveForHorizontal(true);

        tvAutoRenewalTip.setText("?");
        // Overlay shown while a submit or payment request is in flight; callers hide it with
        // successLoad.
        loadingUtils = new LoadingUtils(mLoadLayout, null, mLoadTv, mLoadGifView, "支付中...") {
            @Override
            public void onSuccess() {
            }
        };
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshOrder();
            }
        });
    }

    /**
     * Needs a non-null orderConfirm; onOrderLoaded sets it just before calling. Types "2" and "5"
     * do not touch padCode, so it keeps any earlier value or stays null, and unknown types change
     * no fields.
     */
    private void bindOrderInfo() {
        switch (orderConfirm.getOrderBizType()) {
            case "0":
                mCuponsBar.setVisibility(View.VISIBLE);
                orderType = null;
                padCode = getActivity().getIntent().getStringExtra("padcode");
                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mPayState.setText("");
                break;
            //续费
            case "1":
                orderType = null;
                mCuponsBar.setVisibility(View.VISIBLE);
                padCode = getActivity().getIntent().getStringExtra("padcode");
                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mPayState.setText("星云设备续费");
                break;
            //钱包充值
            case "2":
                orderType = "1";
                mCuponsBar.setVisibility(View.GONE);
                mPayState.setText("钱包充值");
                break;
            //VIP升级
            case "3":
                orderType = null;
                padCode = getActivity().getIntent().getStringExtra("padcode");
                packageName = orderConfirm.getPackageName();
                mPackageName.setText(packageName);
                mCuponsBar.setVisibility(View.GONE);
                mPayState.setText("VIP升级");
                break;
            case "5":
                orderType = null;
                mCuponsBar.setVisibility(View.GONE);
                mPackageName.setText(orderConfirm.getPackageName());
                mPayState.setText("红币充值");
                break;
            default:
                break;
        }

        // Skipped when a timer already runs, so rebinding without a refresh keeps the current
        // countdown instead of restarting it.
        if (expiryTimer == null) {
            Rlog.d("payThread", "orderConfirm.getExpiredTime():" + orderConfirm.getExpiredTime());
            expiryTimer = new ExpiryTimer(orderConfirm.getExpiredTime());
            expiryTimer.start();
        }

        orderId = orderConfirm.getOrderId();
        createTime = orderConfirm.getCreateTime();
        if (orderId != null) {
            mOrderCodeBar.setVisibility(View.VISIBLE);
            mOrderCode.setText(orderId);
        } else {
            mOrderCodeBar.setVisibility(View.GONE);
        }
        if (createTime != null) {
            mOrderTimeBar.setVisibility(View.VISIBLE);
            mOrderTime.setText(createTime);
        } else {
            mOrderTimeBar.setVisibility(View.GONE);
        }
        couponCount = orderConfirm.getCouponNum();
        if (couponCount > 0) {
            mCouponsNum.setVisibility(View.VISIBLE);
            mCouponsNum.setText(couponCount + "张可用");
        } else {
            mCouponsNum.setVisibility(View.GONE);
        }
        refreshPriceDisplay();

        // Asks for the pay information of this good; onPayModesLoaded is the view method that
        // consumes a pay-mode list and returns early while orderConfirm is null.
        goodId = orderConfirm.getGoodId();
        requestOrderInfo(goodId);

        // A view holds one click listener, so this replaces the @OnClick binding for the coupon
        // bar once an order is bound; its body mirrors onViewClicked.
        mCuponsBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (selectedPayModeIndex == -1) {
                    launchActivityForResult(CouponsActivity.getStartIntent(mContext, goodId, orderId, couponMode, true), PayOrderActivity.REQUEST_COUPON_CODE);
                } else {
                    // The flag is true whenever the selected mode's auto-renewal state is not 1
                    // (unset -1 or off 0) and false only when auto-renewal is checked.
                    boolean isSelectedAutoRenewal = (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) != 1);

                    launchActivityForResult(CouponsActivity.getStartIntent(mContext, goodId, orderId, couponMode, isSelectedAutoRenewal), PayOrderActivity.REQUEST_COUPON_CODE);
                }
                StatisticsHelper.statisticsStatInfo("click_order_coupon_old", null);
            }
        });

        // Also replaces the @OnClick binding for the pay button after the first bind.
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                // An empty origin marks the normal flow; the WAP fallback calls startPay with
                // OldPayUtils.WAP instead.
                startPay("");
                StatisticsHelper.statisticsStatInfo("click_order_pay_btn_old", null);
            }
        });
    }

    /**
     * 总价条、优惠信息等价格相关信息的刷新
     */
    private void refreshPriceDisplay() {
        //默认状态为空字符串显示
        if (orderConfirm == null) {
            return;
        }

        mDiscountAmount.setText("");
        mGoodsPrice.setText("");
        mCouponsSell.setVisibility(View.GONE);

        // With auto-renewal checked, the renewal price is the main figure and realFee is struck
        // through; a renewal price of 0 falls back to the plain price. The early return leaves the
        // coupon line hidden.
        if (llAutoRenewal.isShown() && payModes != null && autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) == 1) {
            if (orderConfirm.getRenewalPrice() != 0) {
                SpannableString mSpan = new SpannableString("¥" + orderConfirm.getRenewalPrice() / 100f);
                mSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mDiscountAmount.setText(mSpan);

                mSpan = new SpannableString("¥" + orderConfirm.getRealFee() / 100f);
                mSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpan.setSpan(new StrikethroughSpan(), 0, mSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGoodsPrice.setText(mSpan);
            } else {
                SpannableString mSpan = new SpannableString("¥" + orderConfirm.getPrice() / 100f);
                mSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mDiscountAmount.setText(mSpan);
            }
            return;
        }

        if (favourableFee == -1) {
            couponCode = orderConfirm.getDefaultCouponCode();

            if ("2".equals(orderConfirm.getFavourableType())) {
                couponMode = 0;
            } else {
                couponMode = -1;
            }
        }

        // Example: price 1800, realFee 2000, favourableFee 200 and type "2" show "¥18.0", a struck
        // "¥20.0" and "-¥：2.0". A fee of 0 shows only "¥18.0".
        favourableFee = orderConfirm.getFavourableFee();
        if (favourableFee != 0) {
            if ("2".equals(orderConfirm.getFavourableType())) {
                mCouponsSell.setText("-¥：" + favourableFee / 100f);
                mCouponsSell.setVisibility(View.VISIBLE);
            }

            SpannableString mSpan = new SpannableString("¥" + orderConfirm.getPrice() / 100f);
            mSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDiscountAmount.setText(mSpan);

            mSpan = new SpannableString("¥" + orderConfirm.getRealFee() / 100f);
            mSpan.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mSpan.setSpan(new StrikethroughSpan(), 0, mSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGoodsPrice.setText(mSpan);
        } else {
            SpannableString mSpan = new SpannableString("¥" + orderConfirm.getPrice() / 100f);
            mSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mDiscountAmount.setText(mSpan);
        }
    }

    /**
     * ButterKnife dispatch for the five views; after bindOrderInfo, the coupon bar and pay button
     * use their own listeners instead.
     */
    @OnClick({R2.id.coupons_bar, R2.id.pay, R2.id.iv_auto_renewal_check, R2.id.tv_auto_renewal_protocol, R2.id.tv_auto_renewal_tip})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.coupons_bar) {
            if (orderConfirm == null) {
                return;
            }

            int realGoodId = orderConfirm.getGoodId();
            if (selectedPayModeIndex == -1) {
                launchActivityForResult(CouponsActivity.getStartIntent(mContext, realGoodId, orderId, couponMode, true), PayOrderActivity.REQUEST_COUPON_CODE);
            } else {
                boolean isSelectedAutoRenewal = (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) != 1);
                launchActivityForResult(
                        CouponsActivity.getStartIntent(mContext, realGoodId, orderId, couponMode, isSelectedAutoRenewal), PayOrderActivity.REQUEST_COUPON_CODE);
            }
            StatisticsHelper.statisticsStatInfo("click_order_coupon_old", null);
        } else if (viewId == R.id.pay) {
            startPay("");
            StatisticsHelper.statisticsStatInfo("click_order_pay_btn_old", null);
        } else if (viewId == R.id.iv_auto_renewal_check) {
            // A state of 1 turns auto-renewal off; 0 or -1 turns it on, and both paths resubmit
            // the order.
            if (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) == 1) {
                setAutoRenewal(false, selectedPayModeIndex);
                StatisticsHelper.statisticsStatInfo("click_order_auto_renewal_old", "switch:false");
            } else {
                setAutoRenewal(true, selectedPayModeIndex);
                StatisticsHelper.statisticsStatInfo("click_order_auto_renewal_old", "switch:true");
            }
        } else if (viewId == R.id.tv_auto_renewal_protocol) {
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "自动续费服务协议", "https://www.paysite.example/agreement/auto-renew.html", true);
            StatisticsHelper.statisticsStatInfo("click_order_protocol_link_old", null);
        } else if (viewId == R.id.tv_auto_renewal_tip) {
            // Opens the auto-renewal statement dialog with no arguments.
            openDialog(this, new AutoRenewalStatementDialog(), null);
        }
    }

    /**
     * 设置单个支付方式的自动续费选中状态
     */
    private void setAutoRenewal(boolean isSelected, int index) {
        // Every shown caller sets selectedPayModeIndex to index first, so the state write and the
        // submit both target the same mode.
        if (isPaying) return;
        llAutoRenewal.setVisibility(View.VISIBLE);
        tvAutoRenewalProtocol.setVisibility(View.VISIBLE);

        if (isSelected) {
            ivAutoRenewalCheck.setImageResource(R.drawable.basic_icon_choose);
            autoRenewalStates.put(payModes.get(index).getPayModeCode(), 1);

            //自动续费选中时清除优惠
            favourableFee = 0;
            couponMode = -1;
            couponCode = "";
            mCouponsSell.setVisibility(View.GONE);

        } else {
            ivAutoRenewalCheck.setImageResource(R.drawable.basic_icon_un_choose);
            autoRenewalStates.put(payModes.get(selectedPayModeIndex).getPayModeCode(), 0);

        }

        //提交后刷新价格展示
        loadingUtils.starLoad("");
        isPaying = true;
        ((PayOrderViewPresenter) mPresenter).submitPayOrder(orderId, payModes.get(selectedPayModeIndex).getPayModeCode(), couponCode, autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()));
    }

    /**
     * Requires a selected mode. It greys and disables the button, shows loading and resets
     * payState to 0; the unstored OldPayUtils subclass then carries the flow through its success,
     * errorCode and failure overrides.
     */
    private void startPay(String from) {
        if (selectedPayModeIndex == -1) {
            ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
            return;
        }
        if (mPayBtn != null) {
            mPayBtn.setClickable(false);
            mPayBtn.setBackgroundResource(R.drawable.basic_bg_fillet_gray);
        }
        loadingUtils.starLoad("支付中...");

        isPaying = true;
        payModeCode = payModes.get(selectedPayModeIndex).getPayModeCode();
        // Unboxed from the map and made final so the anonymous callbacks can capture the value
        // sent with the request.
        final int autoRenewal = autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode());
        payState = 0;

        new OldPayUtils(couponCode, orderId, payModeCode, from, "", autoRenewal) {
            @Override
            protected void success(JSONObject resultInfo, String orderCode) {
                // The callback can arrive after the user left the screen, so it stops if the
                // activity is finishing or destroyed, or if the fragment is no longer attached.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                }
                if (!isAdded() || isRemoving() || isDetached()) {
                    return;
                }

                if (mPayBtn != null) {
                    mPayBtn.setClickable(true);
                    mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                }

                loadingUtils.successLoad();
                isPaying = false;
                // The returned orderCode becomes the retUrl argument of launchPayController.
                launchPayController(orderCode, payModeCode, autoRenewal, resultInfo);
            }

            @Override
            protected void errorCode(JSONObject jsonObject) {
                loadingUtils.successLoad();
                isPaying = false;

                if (getActivity() == null) {
                    return;
                }

                if (mPayBtn != null) {
                    mPayBtn.setClickable(true);
                    mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                }

                // For wallet payments, resultCode 2 keeps payState at 0 and offers to open the
                // wallet top-up with this orderId. Any other wallet error marks the payment failed
                // and goes to the result page; other modes only show the message.
                if (payModeCode != null && payModeCode.equals("RF_WALLET")) {
                    payState = 3;
                    if (2 == jsonObject.getIntValue("resultCode")) {
                        payState = 0;
                        BasicDialog basicDialog = new BasicDialog();
                        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, orderId));
                            }
                        });
                        openDialog(PayOrderViewFragment.this, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "钱包余额不足，是否前往充值", null, null, null, "确定", "取消"));
                    } else {
                        ToastHelper.show(jsonObject.getString("resultInfo"));
                        jumpToResult(null);
                    }
                } else {
                    ToastHelper.show(jsonObject.getString("resultInfo"));
                }


                // A session timeout sends the user to login and closes the activity; any other
                // code is handed to the update check.
                if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
                    GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                    PayOrderViewFragment.super.finishActivity();
                } else {
                    UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
                }
            }

            @Override
            protected void failure(String e) {
                // A transport failure marks the payment failed but stays on the page with the
                // button enabled again.
                payState = 3;
                if (mPayBtn != null) {
                    mPayBtn.setClickable(true);
                    mPayBtn.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red);
                }

                loadingUtils.successLoad();
                isPaying = false;

                ToastHelper.show(e);
            }
        };
    }

    /**
     * 通过PayController发起支付
     */
    private void launchPayController(String retUrl, final String payCode, int bAutoRenewal, JSONObject jsonParam) {
        if (!payCode.equals("RF_WALLET")) {
            showPayingDialog();
        }

        PayController payController = new PayController(retUrl, payCode, AppBuildConfig.CHANNEL_ID, orderId);
        // For this pay code with auto-renewal checked and a "sign" action, the signing page opens
        // instead and pay() is never called; payState 1 makes a later dialog OK query the order.
        if (payCode.equals("BAIDU_PAY")) {
            payController.setAutoRenewal(bAutoRenewal);
            if (launchSignIfNeeded(jsonParam)) {
                payState = 1;
                return;
            }
        }

        payController.setListener(new PayStatusListener() {
            @Override
            public void onPayStatus(String payCode, String retMsg) {
                // Marks personal info, the pad list and the drawer for refresh elsewhere once any
                // payment reports success.
                GlobalUtil.needRefreshPersonalInfo = true;
                GlobalUtil.needRefreshPadList = true;
                TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
                payState = 2;


                // The wallet has no confirm dialog, so its success checks the order status right
                // away.
                if ("RF_WALLET".equals(payCode)) {
                    ToastHelper.show(retMsg);
                    queryOrderStatus();
                } else {
                    ToastHelper.show("支付成功");
                }

            }

            @Override
            public void onPayFailure(String payCode, String retMsg, String resultCode) {
                // A PAY_TO_WAP code retries through the handler, where message 3 calls startPay
                // with the WAP origin on the main thread.
                if (!TextUtils.isEmpty(resultCode) && "PAY_TO_WAP".equals(resultCode)) {
                    handler.sendEmptyMessage(3);
                    return;
                }

                payState = 3;
                if (!TextUtils.isEmpty(retMsg)) {
                    ToastHelper.show(retMsg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        });
        // Set before pay() so that pressing OK on the confirm dialog queries the order unless a
        // later callback marks a failure.
        payState = 1;
        payController.pay(getActivity(), jsonParam);
    }

    /**
     * Returns true only when the selected mode's auto-renewal state is 1 and
     * resultInfo.clientAction equals "sign"; then submitUrl opens in a web page. A missing
     * resultInfo gives false, and malformed data is logged and also gives false.
     */
    private boolean launchSignIfNeeded(JSONObject resultInfo) {
        if (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) != 1) {
            return false;
        }
        if (resultInfo == null) {
            return false;
        }

        try {
            JSONObject realResultInfo = resultInfo.getJSONObject("resultInfo");
            if (realResultInfo == null) {
                return false;
            }

            String url = resultInfo.getJSONObject("resultInfo").getString("submitUrl");
            String clienAction = resultInfo.getJSONObject("resultInfo").getString("clientAction");
            if ("sign".equals(clienAction)) {
                GlobalJumpUtil.launchWeb(mContext, "third_party_web", null, url, true);
                return true;
            }
        } catch (Exception e) {
            Rlog.e("PayOrderViewFragment", "服务器数据异常");
        }

        return false;
    }

    /**
     * 弹出支付完成确认框
     */
    private void showPayingDialog() {
        // Not cancelable, so leaving it requires OK, which runs onPayDialogOk.
        BasicDialog basicDialog = new BasicDialog();
        basicDialog.setCancelable(false);
        basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                onPayDialogOk();
            }
        });
        openDialog(this, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "请支付完成后点击确定", null, null, null, "确定", null));
    }

    private void onPayDialogOk() {
        // Failed (3) or retry (4) payments open the result page straight away with the local
        // state; anything else asks for the order status first.
        if (payState == 3 || payState == 4) {
            jumpToResult(null);
        } else {
            queryOrderStatus();
        }
    }

    /**
     * Reuses the presenter's cancelPayOrder call for orderId; the progress bar it shows is hidden
     * again by onOrderLoaded, onOrderLoadFailed and onOrderError.
     */
    private void queryOrderStatus() {
        if (mPresenter != null) {
            ((PayOrderViewPresenter) mPresenter).cancelPayOrder(orderId);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onOrderLoaded(JSONObject result) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // payState 0 means no payment started, so the response is treated as the order to display;
        // any other state means a status check, and the result page opens with this JSON.
        if (payState == 0) {
            orderConfirm = TransactionJsonParser.parseOrderConfirm(result);
            bindOrderInfo();
        } else {
            jumpToResult(result);
        }
    }

    @Override
    public void onOrderLoadFailed(String message) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        ToastHelper.show(message);
        // A failed load only leaves the page once a payment was attempted; before that the user
        // stays and may pull to refresh.
        if (payState != 0) {
            jumpToResult(null);
        }
    }

    @Override
    public void onOrderError(JSONObject result) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }

        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        // Session timeout goes to login; otherwise a failed status check after a payment attempt
        // still opens the result page with the local state.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            if (payState != 0) {
                jumpToResult(null);
            }
        }

        ToastHelper.show(result.getString("resultInfo"));
    }

    /**
     * The status comes from the parsed order via PayStatusUtil when JSON is given and from
     * payState otherwise. The activity is finished after the result page starts, so this screen
     * does not remain behind it.
     */
    private void jumpToResult(JSONObject jsonResult) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }

        String launchType = getActivity().getIntent().getStringExtra("launchType");
        Intent intent = PayResultActivity.createIntent(getActivity(), launchType);

        int orderPrice = 0;
        if (orderConfirm != null) {
            orderPrice = orderConfirm.getPrice();
        }

        OrderConfirm orderDetail = null;
        int currStatus = 0;
        if (jsonResult != null) {
            orderDetail = TransactionJsonParser.parseOrderConfirm(jsonResult);

            currStatus = PayStatusUtil.parsePayStatus(orderDetail);
        } else {
            currStatus = payState;
        }
        // Falls back to "" when no padcode was read, and is replaced by the order's own pad code
        // when the parsed detail has one.
        String realPadCode = padCode;
        if (realPadCode == null) {
            realPadCode = "";
        }
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.getPadCode())) {
            realPadCode = orderDetail.getPadCode();
            // The detail's price is used only when the local price is 0, for example when
            // orderConfirm was never loaded.
            if (orderPrice == 0 && orderDetail.getPrice() != 0) {
                orderPrice = orderDetail.getPrice();
            }
        }

        intent.putExtra("padCode", realPadCode);
        intent.putExtra("pay_mode_code", payModeCode);
        intent.putExtra("pay_status", currStatus);
        intent.putExtra("order_price", orderPrice);
        Bundle data = new Bundle();
        data.putSerializable("order_detail", orderDetail);
        intent.putExtras(data);
        startActivity(intent);
        PayOrderViewFragment.this.finishActivity();
    }

    /**
     * 按订单类型与商品请求支付信息
     *
     * @param goodId 商品id
     */
    private void requestOrderInfo(final int goodId) {
        if (mPresenter != null) {
            ((PayOrderViewPresenter) mPresenter).payOrderWithCount(orderType, goodId);
        }
    }

    /**
     * 设置订单价格
     *
     * @param price 价格（分）
     */
    public void setOrderPrice(final int price) {
        // Price is in cents and is stored but not redrawn; callers must trigger
        // refreshPriceDisplay themselves.
        if (orderConfirm != null) {
            orderConfirm.setPrice(price);
        }
    }

    public void setCouponCode(final String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponStatus(final int status) {
        this.couponMode = status;
    }

    /**
     * 设置优惠方式
     *
     * @param type 优惠方式
     */
    public void setFavourableType(final String type) {
        if (orderConfirm != null) {
            orderConfirm.setFavourableType(type);
        }
    }

    public void setPayState(final int payState) {
        this.payState = payState;
    }

    /**
     * Named values of payState; 0 means no payment started. Only stateSuccess and stateFailed are
     * used by name, in the broadcast receiver.
     */
    private final int statePaying = 1;
    private final int stateSuccess = 2;
    private final int stateFailed = 3;
    private final int stateRetry = 4;
    private int payState = 0;

    /**
     * Routes messages to handleMessage: 1 shows text, 2 updates the countdown, 3 retries as WAP, 4
     * shows success.
     */
    private BaseOuterHandler<PayOrderViewFragment> handler = new BaseOuterHandler<>(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String info = (String) msg.obj;
                // Case 1 expects msg.obj to be a non-null String; blank text is not shown.
                if (!"".equals(info.trim())) {
                    ToastHelper.show(info);
                }
                break;
            case 2://显示剩余支付时间
                // arg1 is whole seconds left, as computed in ExpiryTimer.onTick; 0 switches to the
                // expired text instead of formatting a time.
                int time = msg.arg1;
                Rlog.d("payThread", "timer:" + time);
                if (time == 0) {
                    expired_time.setText("订单已失效");
                } else {
                    String expiredTime = TimeUtil.getDate(time);
                    expired_time.setText("支付剩余时间:" + expiredTime);
                }
                break;
            case 4:
                ToastHelper.show("支付成功");
                break;
            case 3:
                startPay(OldPayUtils.WAP);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter once and then only notifies it. Each load resets every mode's
     * auto-renewal state to -1, so earlier choices are lost on reload. The mode flagged default
     * "1" is selected, and the last one wins if several are flagged.
     */
    public void onPayModesLoaded(JSONObject jsonResult) {
        if (orderConfirm == null) {
            return;
        }
        TransactionJsonParser.parsePayModeList(jsonResult, payModes);

        if (payModeAdapter == null) {
            payModeAdapter = new CommonPayModeAdapter(mContext, payModes, orderConfirm.getWalletAmount(), orderConfirm.getAutoRenewal());
        } else {
            payModeAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < payModes.size(); i++) {
            //保存当前订单下每个支付方式对应的自动续费选中状态， -1表示尚未设置，0未选中，1选中
            autoRenewalStates.put(payModes.get(i).getPayModeCode(), -1);

            String action = payModes.get(i).getIsDefault();
            if (action != null && "1".equals(action)) {
                selectedPayModeIndex = i;
                payModeAdapter.setSelectedIndex(i);

                //默认支付方式支持自动续费时，按其默认勾选状态设置
                if (1 == orderConfirm.getAutoRenewal() && this.payModes != null && 1 == payModes.get(i).getAutoRenewal()) {
                    if (payModes.get(selectedPayModeIndex).isAutoRenewalSelected()) {
                        setAutoRenewal(true, i);
                    } else {
                        setAutoRenewal(false, i);
                    }
                }
            }
        }
        payModeAdapter.setBalance(orderConfirm.getWalletAmount());
        mPaymentMethod.setAdapter(payModeAdapter);

        mPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //自动续费正在执行的过程中，屏蔽用户的点击行为
                if (isPaying || payModes == null || payModeAdapter == null || orderConfirm == null || llAutoRenewal == null || tvAutoRenewalProtocol == null) {
                    return;
                }
                if (position < payModes.size()) {
                    selectedPayModeIndex = position;
                    payModeAdapter.setSelectedIndex(position);
                    payModeAdapter.notifyDataSetChanged();
                    //订单与支付方式都支持自动续费时展示勾选框
                    if (1 == orderConfirm.getAutoRenewal() && 1 == payModes.get(position).getAutoRenewal()) {
                        llAutoRenewal.setVisibility(View.VISIBLE);
                        tvAutoRenewalProtocol.setVisibility(View.VISIBLE);

                        // Null means the mode's code is missing from the map and counts as off; 1
                        // keeps it on; -1 uses the mode's default check. Each branch submits
                        // through setAutoRenewal.
                        if (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) == null) {
                            setAutoRenewal(false, position);
                        } else if (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) == 1) {
                            setAutoRenewal(true, position);
                        } else if (autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()) == -1 && payModes.get(position).isAutoRenewalSelected()) {
                            setAutoRenewal(true, position);
                        } else {
                            setAutoRenewal(false, position);
                        }
                    } else {
                        //隐藏勾选确认框
                        llAutoRenewal.setVisibility(View.GONE);
                        tvAutoRenewalProtocol.setVisibility(View.GONE);
                        loadingUtils.starLoad("");
                        isPaying = true;
                        if (mPresenter != null) {
                            ((PayOrderViewPresenter) mPresenter).submitPayOrder(orderId, payModes.get(selectedPayModeIndex).getPayModeCode(), couponCode, autoRenewalStates.get(payModes.get(selectedPayModeIndex).getPayModeCode()));
                        }
                    }

                    //打点
                    if (payModes != null && selectedPayModeIndex >= 0 && selectedPayModeIndex < payModes.size()) {
                        StatisticsHelper.statisticsStatInfo("click_order_pay_mode_old", "payMode:" + payModes.get(selectedPayModeIndex).getPayModeCode());
                    }
                }

            }
        });
    }

    /**
     * Once RollPollingHelper yields a working base URL, network calls are pointed at it and the
     * pay information for the current goodId is requested again.
     */
    public void pollServerUrl(final String payUrl) {
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String realUrl) {
                NetworkInitor.setBaseUrl(mContext, realUrl);
                requestOrderInfo(goodId);
            }
        }, null);
    }

    /**
     * A session timeout leads to login and closes the screen; any other code goes to the update
     * check.
     */
    public void onSessionOrUpdateError(JSONObject result) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
        }
    }


    /**
     * Consumes the submit response. For example,
     * {"orderPrice":1800,"favourableFee":200,"favourableType":"2"} stores all three values, while
     * an orderPrice of 0 keeps the existing price. Fee and type are always overwritten, with
     * defaults 0 and "". A null result only clears the busy flag.
     */
    public void onCouponInfoLoaded(JSONObject result) {
        loadingUtils.successLoad();

        if (result == null) {
            isPaying = false;
            return;
        }

        JSONObject resultInfo = result.getJSONObject("resultInfo");
        if (resultInfo != null && orderConfirm != null) {
            int orderPrice = JsonParser.parserInteger(resultInfo.getInteger("orderPrice"), 0);
            int favourableFee = JsonParser.parserInteger(resultInfo.getInteger("favourableFee"), 0);
            String favourableType = JsonParser.parserString(resultInfo.getString("favourableType"), "");

            if (orderPrice != 0) {
                orderConfirm.setPrice(orderPrice);
            }
            orderConfirm.setFavourableFee(favourableFee);
            orderConfirm.setFavourableType(favourableType);
        }
        refreshPriceDisplay();

        isPaying = false;
    }

    /**
     * Clears the loading overlay and busy flag so the user can retry; the message argument is not
     * shown.
     */
    public void onNetworkFailure(String message) {
        loadingUtils.successLoad();
        isPaying = false;
        ToastHelper.show("网络连接失败");

    }

    /**
     * The loading overlay and busy flag are cleared whether or not the session expired.
     */
    public void onOrderCheckError(JSONObject result) {
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        }

        loadingUtils.successLoad();
        isPaying = false;
    }

    /**
     * Cancelling and nulling the timer lets the next bindOrderInfo start a fresh countdown. The
     * auto-renewal row stays hidden until pay modes reload and a selection shows it again.
     */
    public void refreshOrder() {
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }

        if (getActivity() != null) {
            intentOrderId = getActivity().getIntent().getStringExtra("orderId");
            if (mPresenter != null) {
                ((PayOrderViewPresenter) mPresenter).refreshPayOrders(mXRefreshView, intentOrderId);
            }

            if (llAutoRenewal != null && tvAutoRenewalProtocol != null) {
                llAutoRenewal.setVisibility(View.GONE);
                tvAutoRenewalProtocol.setVisibility(View.GONE);
            }
        }
    }

    protected PayOrderViewPresenter createPresenter() {
        return new PayOrderPresenterImpl();
    }

    @Override
    public void onDestroy() {
        // Teardown pairs with onCreate: the timer stops, queued handler messages are dropped and
        // the receiver registered in onCreate is unregistered.
        if (expiryTimer != null) {
            expiryTimer.cancel();
            expiryTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (null != mActivity) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
        super.onDestroy();
    }

    /**
     * Listens for "rf_action_ex_pay_result" broadcasts. It only records payState and shows a
     * message; the result page opens later, when onPayDialogOk sees state 3 or queries the order.
     * Code 1 is success, 3 is cancel, and anything else is failure with an optional message.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mActivity.isDestroyed()) {
                    return;
                }
            }
            int payResult = intent.getIntExtra("rf_data_ex_pay_result", 0);
            if (payResult == 1) {
                payState = stateSuccess;
                ToastHelper.show("支付成功");
            } else if (payResult == 3) {
                payState = stateFailed;
                ToastHelper.show("支付取消");
            } else {
                payState = stateFailed;
                String payMsg = intent.getStringExtra("rf_data_ex_pay_msg");

                if (!TextUtils.isEmpty(payMsg)) {
                    ToastHelper.show(payMsg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        // From API 33 on, the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(payResultReceiver, filter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests auto-refresh again each time the fragment starts, so returning from the coupon,
        // wallet or signing screens reloads the order.
        mXRefreshView.setAutoRefresh(true);
    }

    int tickCount;

    /**
     * expireTime is in seconds: 900 becomes 900000 ms, ticking once per second for 15 minutes.
     */
    private class ExpiryTimer extends CountDownTimer {

        public ExpiryTimer(long expireTime) {
            super(expireTime * 1000, 1000);
            Rlog.d("payThread", "millisInFuture:" + expireTime);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            Rlog.d("payThread", "onTick:" + millisUntilFinished);

            if (handler == null) {
                return;
            }
            tickCount += 1;
            Message msg = handler.obtainMessage();
            msg.what = 2;
            // The cast applies before the division, so 899500 ms becomes 899 seconds.
            msg.arg1 = (int) millisUntilFinished / 1000;
            handler.sendMessage(msg);
        }

        @Override
        public void onFinish() {
            Rlog.d("payThread", "onFinish");
        }
    }
}
