/*
 * Shows the result of one wallet recharge order and lets the user act on it. onCreate reads the
 * order code and optional source order id from the intent and prepares the views, then
 * loadOrderState shows a loading panel and asks the presenter to check the order. The view
 * callbacks below replace that panel with the bound order, with an error text and a retry button,
 * or with a login redirect. bindOrderState maps the order status to a waiting, success or failure
 * layout. onViewClicked sends each button back to the wallet, into customer chat, into a purchase
 * flow, or into a fresh status check.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.PurchaseProcessCheckHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.bean.WalletRechargeOrderStateBean;
import com.bravavia.transaction.purchase.presenter.PayStatePresenter;
import com.bravavia.transaction.purchase.view.PurchaseOrderView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.ActivityStackMgr;
import com.brivitor.libcommon.uiutil.VisibilityUtil;

/**
 * 充值状态界面
 */
public class PayStateActivity extends BaseMvpActivity implements PurchaseOrderView {
    @BindView(R2.id.back)
    ImageView mBack;
    @BindView(R2.id.pay_state_icon)
    ImageView mStateIcon;
    @BindView(R2.id.status_text)
    TextView mStateText;
    @BindView(R2.id.money)
    TextView mMoney;
    @BindView(R2.id.order_code)
    TextView mOrderID;
    @BindView(R2.id.time)
    TextView mOrderCreateTime;
    @BindView(R2.id.status_layout)
    LinearLayout mStateLayout;
    @BindView(R2.id.tv_custom_service)
    TextView mCustomerService;
    @BindView(R2.id.custom_service_layout)
    LinearLayout mCustomServiceLayout;
    @BindView(R2.id.go_to_wallet_button_fail_state)
    Button mGoBackWalletFail;
    @BindView(R2.id.go_to_wallet_button_success_state)
    TextView mGoBackWalletSuccess;
    @BindView(R2.id.go_to_add_pad_order_button_success_state)
    TextView mGoBackPadRechareOrderSuccess;
    @BindView(R2.id.success_button_layout)
    LinearLayout mSuccessButtonLayout;
    @BindView(R2.id.total_button_layout)
    LinearLayout mTotalButtonLayout;

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    @BindView(R2.id.text_hint)
    TextView mTextHint;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R2.id.text_hint_waiting)
    TextView mWaitingTextHint;
    @BindView(R2.id.waiting_refresh_button)
    TextView mWaitRefreshButton;

    /**
     * Order to query and display; read once in onCreate and reused by every refresh.
     */
    private String orderCode;
    /**
     * Order this recharge was started from, or null when the intent carried none; it picks the
     * success button label in initViews and the purchase branch in onViewClicked.
     */
    private String fromOrderId;
    /**
     * Loaded once in initViews and reused each time a waiting status is shown.
     */
    private Animation rotateAnimation;

    /**
     * onCreate reads back the "orderCode" and "fromOrderId" extras under these exact keys, so
     * renaming a key on one side only makes the lookup return null.
     */
    public static Intent getStartIntent(Context context, String orderCode, String fromType, String fromOrderId) {
        Intent intent = new Intent(context, PayStateActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("Type", fromType);
        intent.putExtra("fromOrderId", fromOrderId);
        return intent;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pay_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        fromOrderId = intent.getStringExtra("fromOrderId");
        setUpToolBar(R.id.title, "充值状态");
        // initViews must run before any status is bound, because a waiting status starts
        // rotateAnimation, which stays null until initViews loads it.
        initViews();
        loadOrderState();
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * initPresenter delegates here, and loadOrderState casts mPresenter to PayStatePresenter, so
     * an override must return that type or the first load throws ClassCastException.
     */
    protected PayStatePresenter createPresenter() {
        return new com.bravavia.transaction.purchase.presenter.impl.PayStatePresenter();
    }

    private void initViews() {
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.basic_rotate);
        // A linear interpolator keeps the spinner turning at a constant speed instead of easing in
        // and out on each cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // With no source order the button leads to a new purchase; otherwise its label points back
        // to the order.
        if (fromOrderId == null){
            mGoBackPadRechareOrderSuccess.setText("\u8d2d\u4e70\u5c0f\u8c93\u624b\u673a");
        } else {
            mGoBackPadRechareOrderSuccess.setText("返回订单");
        }
    }

    @OnClick({R2.id.back, R2.id.custom_service, R2.id.go_to_wallet_button_fail_state,
            R2.id.go_to_wallet_button_success_state, R2.id.go_to_add_pad_order_button_success_state,
            R2.id.waiting_refresh_button})
    public void onViewClicked(View view) {
        // ClickUtil drops a click that follows the previous one too quickly, on top of the
        // debouncing in the generated binding, so a double tap cannot launch two screens.
        boolean isFastClick = ClickUtil.isFastDoubleClick();
        if (isFastClick) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back) {
            GlobalUtil.needRefreshPersonalInfo = true;
            launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, fromOrderId));
            // After the new wallet screen is launched, an existing WalletActivity is closed by
            // name and this screen finishes.
            ActivityStackMgr.getInstance().finishActivityByName("WalletActivity");
            finish();
        } else if (id == R.id.custom_service) {
            // The chat SDK session follows the app login: a logged-in user is logged into the SDK,
            // anyone else is logged out of it, and the chat opens in both cases.
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                XnSdkManger.getInstance().login(mContext);
            } else {
                XnSdkManger.getInstance().loginOut();
            }
            XnSdkManger.getInstance().startChat(PayStateActivity.this, "YOUR_KEFU_SETTING_ID");
        } else if (id == R.id.go_to_wallet_button_fail_state) {
            GlobalUtil.needRefreshPersonalInfo = true;
            launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, fromOrderId));
            finish();
        } else if (id == R.id.go_to_wallet_button_success_state) {
            GlobalUtil.needRefreshPersonalInfo = true;
            launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, fromOrderId));
            finish();
        } else if (id == R.id.go_to_add_pad_order_button_success_state) {
            // With no source order, listeners are registered for the two purchase paths the check
            // helper can report: the new flow through GlobalJumpUtil and the old one through
            // PurchaseGuideActivity. The screen finishes either way, and with a source order
            // finishing is all that happens.
            if (TextUtils.isEmpty(fromOrderId)) {
                GlobalUtil.needRefreshPersonalInfo = true;
                PurchaseProcessCheckHelper.instance(mContext).setPurchaseProcessCheckListener(new PurchaseProcessCheckHelper.PurchaseProcessCheckListener() {
                    @Override
                    public void onDevReNewPurchase() {
                        StatisticsHelper.statisticsStatInfo("PayStateToNewPayProcess", null);
                        GlobalJumpUtil.launchPurchase(mContext, "PayStatusBuyVip");
                    }
                    @Override
                    public void onOldPurchase() {
                        StatisticsHelper.statisticsStatInfo("PayStateToOldPayProcess", null);
                        launchActivityForResult(PurchaseGuideActivity.getStartIntent(mContext, "OldPayStatusBuyVip"), 0);
                    }
                });
            }
            finish();
        } else if (id == R.id.waiting_refresh_button) {
            // Retry repeats the whole load and hides the current result first.
            loadOrderState();
        }
    }

    public void loadOrderState() {
        // Everything that depends on a result is hidden first, so a stale status or button never
        // appears next to the loading text.
        VisibilityUtil.setGone(mCustomServiceLayout, mStateLayout, mTotalButtonLayout, mWaitRefreshButton, mWaitingTextHint);
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHint.setText("正在加载。。。");
        ((PayStatePresenter) mPresenter).checkPayState(orderCode);
    }

    /**
     * Parses the response into a bean; if parsing yields null, the status panel is shown with
     * whatever text it already held.
     */
    public void onOrderStateLoaded(JSONObject result) {
        final WalletRechargeOrderStateBean bean = TransactionJsonParser.parseWalletRechargeOrderState(result);
        mLoadLayout.setVisibility(View.GONE);
        mStateLayout.setVisibility(View.VISIBLE);
        if (bean != null) {
            bindOrderState(bean);
        }
    }

    /**
     * Puts a plain error text in the loading panel and shows the retry button so the user can ask
     * again.
     */
    public void showLoadError(String error) {
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHint.setText(error);
        mStateLayout.setVisibility(View.GONE);

        mWaitRefreshButton.setVisibility(View.VISIBLE);
    }

    public void onOrderStateFailed(JSONObject result) {
        // A timed-out session opens login with result code "-1" and finishes this screen.
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
        }
        // The text and code come from the resultInfo and resultCode fields of the failed response,
        // and the retry button is shown again.
        mLoadLayout.setVisibility(View.VISIBLE);
        mTextHint.setText(result.getString("resultInfo"));
        mStateLayout.setVisibility(View.GONE);
        mWaitRefreshButton.setVisibility(View.VISIBLE);
        UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(result.getInteger("resultCode"));
    }

    private void bindOrderState(WalletRechargeOrderStateBean bean) {
        // The price is in hundredths of a yuan and divided as an int, so 500 shows as "5元"; a
        // price of zero or less leaves the field empty.
        int price = bean.getOrderPrice();
        if (price > 0) {
            mMoney.setText(price / 100 + "元");
        } else {
            mMoney.setText("");
        }
        mOrderID.setText(orderCode);
        final String createTime = bean.getCreateTime();
        mOrderCreateTime.setText(createTime);
        final String stateText = bean.getOrderStatusStr();
        mStateText.setText(stateText);
        final String state = bean.getOrderStatus();
        // Without a status code the loading panel returns with an error hint, and the buttons stay
        // hidden as loadOrderState left them.
        if (TextUtils.isEmpty(state)) {
            mLoadLayout.setVisibility(View.VISIBLE);
            mTextHint.setText("获取数据错误");
            return;
        }
        // "0"、"1"：等待中；"10"：成功；其余：失败
        switch (state) {
            case "0":
            case "1":
                showLoadingState();
                break;
            case "10":
                showSuccessState();
                break;
            default:
                showFailState();
        }
    }

    private void showFailState() {
        // Clears the rotation left by a waiting state so the fail icon does not spin.
        mStateIcon.clearAnimation();
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_fail);
        // Failure shows customer service and the fail-state wallet button, and hides the success
        // buttons and the waiting controls.
        VisibilityUtil.setVisible( mTotalButtonLayout, mCustomServiceLayout, mGoBackWalletFail);
        VisibilityUtil.setGone(mSuccessButtonLayout, mWaitRefreshButton, mWaitingTextHint);
    }

    private void showSuccessState() {
        mStateIcon.clearAnimation();
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_success);
        mTotalButtonLayout.setVisibility(View.VISIBLE);
        mSuccessButtonLayout.setVisibility(View.VISIBLE);
        // Success hides the failure-only controls and any waiting controls left by an earlier
        // check.
        VisibilityUtil.setGone(mCustomServiceLayout, mGoBackWalletFail, mWaitRefreshButton, mWaitingTextHint);
    }

    private void showLoadingState() {
        mTotalButtonLayout.setVisibility(View.GONE);
        mCustomServiceLayout.setVisibility(View.GONE);
        mStateIcon.setImageResource(R.drawable.transaction_icon_pay_state_loading);
        // Clearing before starting restarts the spin from the beginning when a later check still
        // reports waiting.
        mStateIcon.clearAnimation();
        mStateIcon.startAnimation(rotateAnimation);
        // While the order waits, the user presses refresh to check it again; nothing here polls on
        // its own.
        mWaitRefreshButton.setVisibility(View.VISIBLE);
        mWaitingTextHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Pressing the back key also closes a WalletActivity on the stack by name, while the
        // toolbar back opens a new one first.
        ActivityStackMgr.getInstance().finishActivityByName("WalletActivity");
        super.onBackPressed();
    }
}
