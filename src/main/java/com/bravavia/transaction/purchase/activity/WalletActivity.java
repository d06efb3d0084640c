/*
 * Wallet screen: it shows the balance, a grid of recharge packages whose last cell takes a typed
 * custom amount, and a list of payment modes, then creates a recharge order and starts payment.
 * requestData asks the presenter for data, and the presenter reports back through the public
 * callbacks. Goods are drawn by posting message 0 to the handler. Taps on the grid and the mode
 * list set selectedPrice, selectedGoodsId and selectedPayMode, and the pay button checks these
 * before asking for an order. rechargeWalletSuccess then runs pay, which gets signing info and
 * hands it to PayController.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.pay.apay.biz.OldPayUtils;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.config.CustomDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogBasic;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.bravavia.bizlibrary.uibase.dialog.template.CustomTemplate;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.WalletGoodsBean;
import com.bravavia.transaction.purchase.presenter.WalletPresenter;
import com.bravavia.transaction.purchase.presenter.impl.WalletPresenterImpl;
import com.bravavia.transaction.purchase.adapter.CommonPayModeAdapter;
import com.bravavia.transaction.purchase.adapter.GridRechargeAdapter;
import com.bravavia.transaction.purchase.view.PurchaseCartView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * handleMessage is the IMsgCallback that receives messages posted to the handler field.
 */
public class WalletActivity extends BaseMvpActivity implements PurchaseCartView ,BaseOuterHandler.IMsgCallback {
    @BindView(R.id.wallet_balance)
    TextView mWalletBalance;
    @BindView(R.id.list_packages)
    MeasuredGridView mListPackages;
    @BindView(R.id.payment_method)
    MeasuredListView mPaymentMethod;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.text_des)
    TextView mTextDes;
    @BindView(R.id.reality_money)
    TextView mRealityMoney;
    @BindView(R.id.rl_reality_reward)
    RelativeLayout mRlRealityReward;
    @BindView(R.id.reality_reward)
    TextView mRealityReward;
    @BindView(R.id.to_pay)
    Button mToPay;
    @BindView(R.id.x_refresh_container)
    XRefreshView mXRefreshContainer;
    @BindView(R.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R.id.text_hint)
    TextView mTextHint;
    @BindView(R.id.load_layout)
    RelativeLayout mLoadLayout;
    @BindView(R.id.iv_help)
    ImageView mIvHelp;
    private LoadingUtils mLoadingUtils;

    /**
     * These values are meant for the TYPE extra. launchPayState reads that extra back and forwards
     * it to PayStateActivity.
     */
    public static String PAY_ORDER = "pay_order";
    public static String PERSONAL_CENTER = "personal_center";
    public static String TYPE = "type";
    /**
     * Set from walletActivityCount in getWalletGoodsSuccess and stays null until that runs. It is
     * read only when the last, custom-amount cell is tapped.
     */
    private Integer activityCount;
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * type and orderId travel as extras and are read back only in launchPayState, to be passed on
     * to the pay-state screen.
     */
    public static Intent getStartIntent(Context context, String type, String orderId) {
        Intent intent = new Intent(context, WalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_my_wallet));
        setUpToolBarRightText(R.id.tv_function, "交易记录");
        // OnNotDoubleClickListener filters rapid repeat taps. The isFinishing check keeps a
        // closing screen from launching the records screen.
        findViewById(R.id.tv_function).setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if(!isFinishing()){
                    launchActivity(TransactionRecordActivity.getStartIntent(WalletActivity.this));
                }
            }
        });

        CustomGifHeader customGifHeader = new CustomGifHeader(this);

        mXRefreshContainer.setCustomHeaderView(customGifHeader);
        mXRefreshContainer.setMoveForHorizontal(true);
        // Pull-to-refresh reruns requestData, which also clears the chosen package and custom
        // amount.
        mXRefreshContainer.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                requestData();
            }
        });
        // Loading overlay built from mLoadLayout, mTextHint and mLoadGifView. starLoad shows it
        // with a message, and every order or payment outcome calls successLoad to end it.
        mLoadingUtils = new LoadingUtils(mLoadLayout, null, mTextHint, mLoadGifView, "") {
            @Override
            public void onSuccess() {

            }
        };
        // The help icon opens a one-button dialog with a custom content view; its button only
        // dismisses the dialog.
        mIvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogConfig dialogConfig = new CustomDialogConfig()
                        .setTitle("什么是钱包？")
                        .setBtnText1("明白了");
                LayoutInflater inflater = LayoutInflater.from(WalletActivity.this);
                View viewContent = inflater.inflate(R.layout.transaction_dialog_view_wallet_desc, null);
                new DialogHelper<>(DialogStyleUtils.getSingleBtnStyleCustomDialog(WalletActivity.this, dialogConfig), new CustomTemplate(viewContent))
                        .setListener1(new DialogBasic.DialogButtonClickListener() {
                            @Override
                            public void click(BaseDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        })
                        .show(WalletActivity.this);
            }
        });
        requestData();

    }

    /**
     * Issues the presenter requests, then resets the selection so a refresh never keeps a stale
     * package or amount. selectedPayMode is kept. With no presenter, nothing is reset.
     */
    private void requestData() {
        if (mPresenter != null) {
            ((WalletPresenter) mPresenter).loadWalletInfo();
            ((WalletPresenter) mPresenter).refreshWalletRecords("1", mXRefreshContainer);
            // A price of 0 blocks the pay button, the same as the initial -1.
            selectedPrice = 0;
            selectedGoodsId = -1;
            customAmount = "";
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_wallet_management;
    }

    protected WalletPresenter createPresenter() {
        return new WalletPresenterImpl();
    }

    /**
     * Both adapters are created once and reused on later loads.
     */
    private GridRechargeAdapter rechargeAdapter;
    private CommonPayModeAdapter payModeAdapter;

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard before leaving, so it does not stay up over the previous screen.
        InputMethodUtil.hideActivitySoftInput(this);
        if(!isFinishing()){
            super.onBackPressed();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // what 0 rebuilds the goods grid. what 1 expects msg.obj to be a String and shows it as a
        // toast unless it is blank after trimming.
        switch (msg.what) {
            case 0:
                showGoods();
                break;
            case 1:
                String msgContent = (String) msg.obj;
                if (!TextUtils.isEmpty(msgContent.trim())) {
                    ToastHelper.show(msgContent);
                }
                break;
        }
    }

    /**
     * Passed as the last OldPayUtils constructor argument on every payment.
     */
    private final int defaultType = 0;

    /**
     * selectedPrice is -1 before any load and 0 after a reset or an empty custom amount; either
     * value blocks payment.
     */
    private int selectedPrice = -1;
    /**
     * Only selectedPayMode gets the -1 initializer. selectedGoodsId starts at 0, becomes -1 in
     * requestData, takes a package id after a tap, and is 0 for a typed custom amount.
     */
    private int selectedGoodsId, selectedPayMode = -1;
    private String customAmount = "";
    /**
     * Filled by the parser in getPayModeSuccess. pay() indexes this list by position to find the
     * mode code.
     */
    private final List<PayMode> payModes = new ArrayList<>();
    /**
     * The same list object is handed to GridRechargeAdapter, so what the parser writes here is
     * what the grid shows.
     */
    private List<WalletGoodsBean> goodsList = new ArrayList<>();

    /**
     * Clears the grid highlight, attaches the adapter and the tap listeners, and resets the shown
     * amount to 0.00 with the reward row hidden. Selection fields are reset in requestData, not
     * here.
     */
    private void showGoods() {
        if (rechargeAdapter == null) {
            rechargeAdapter = new GridRechargeAdapter(this, goodsList);
        }
        rechargeAdapter.setSeclection(-1);
        mListPackages.setAdapter(rechargeAdapter);
        mListPackages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rechargeAdapter.setSeclection(position);
                rechargeAdapter.notifyDataSetChanged();
                // Price and id come from the tapped package. For the last cell, the price is
                // overwritten below.
                selectedPrice = goodsList.get(position).getGoodsPrice();
                selectedGoodsId = goodsList.get(position).getGoodsId();
                // The last grid entry is the custom-amount cell.
                if (position == goodsList.size() - 1) {
                    if ("".equals(customAmount)) {
                        // Integer division by 100 drops the fraction, so a price of 1999 shows as
                        // "19.00元". A typed custom amount is shown as typed plus ".00元", so it is
                        // a whole unit.
                        mRealityMoney.setText((goodsList.get(position).getGoodsPrice()) / 100 + ".00元");
                    } else {
                        mRealityMoney.setText(customAmount + ".00元");
                    }
                    if(activityCount.intValue()>0){
                        mRealityReward.setText("自定义金额不参与活动");
                        mRlRealityReward.setVisibility(View.VISIBLE);
                    }else {
                        mRlRealityReward.setVisibility(View.GONE);
                    }
                    // The custom cell's price is the typed number, or 0 when nothing is typed,
                    // which keeps the pay button blocked.
                    if ("".equals(customAmount)) {
                        selectedPrice = 0;
                    } else {
                        selectedPrice = Integer.parseInt(customAmount);
                    }
                } else {
                    mRealityMoney.setText((goodsList.get(position).getGoodsPrice()) / 100 + ".00元");
                    // Reward row priority: a non-zero rbcAmount first, then a non-empty coupon
                    // name, otherwise the row is hidden. For example, rbcAmount 0 with a coupon
                    // name shows that coupon.
                    if (goodsList.get(position).getRbcAmount() != 0) {
                        mRlRealityReward.setVisibility(View.VISIBLE);
                        mRealityReward.setText("赠送" + goodsList.get(position).getRbcAmount() + "红豆");
                    } else if (!"".equals(goodsList.get(position).getCouponName())) {
                        mRlRealityReward.setVisibility(View.VISIBLE);
                        mRealityReward.setText("赠送" + goodsList.get(position).getCouponName());
                    } else {
                        mRlRealityReward.setVisibility(View.GONE);
                    }
                }

                // Registered on every tap. Each typed change marks the order as custom (goods id
                // 0) and saves the text, so re-tapping the last cell shows the same amount.
                rechargeAdapter.setTextChangeListener(new GridRechargeAdapter.OnAmountChangeListener() {
                    @Override
                    public void onAmountChanged(String amount) {
                        if ("".equals(amount)) {
                            selectedPrice = 0;
                        } else {
                            selectedPrice = Integer.parseInt(amount);
                        }
                        selectedGoodsId = 0;
                        customAmount = amount;
                        // Shows whole units, e.g. typed "50" becomes "50.00元".
                        mRealityMoney.setText(selectedPrice + ".00元");
                    }
                });

            }
        });
        mToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated fast taps are ignored before any checks run.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Both -1 (never loaded) and 0 (reset or empty custom amount) mean no amount is
                // chosen.
                if (selectedPrice == -1|| selectedPrice == 0) {
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_money));
                    return;
                }
                if (selectedPayMode == -1) {
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
                    return;
                }
                // The button stays unclickable until a failure, error-code or payment callback
                // sets it clickable again, which blocks duplicate orders.
                mLoadingUtils.starLoad("正在生成订单");
                mToPay.setClickable(false);
                if (mPresenter != null) {
                    ((WalletPresenter) mPresenter).withdrawWallet(selectedPrice,selectedGoodsId);
                }
            }
        });
        // Runs after the listeners are installed, so each rebuild starts with nothing shown as
        // selected.
        mRealityMoney.setText("0.00元");
        mRlRealityReward.setVisibility(View.GONE);
    }


    /**
     * Looks up the mode code by position in payModes and constructs an OldPayUtils with the order
     * number and payMethods. payMethods is null on the first attempt and OldPayUtils.WAP on the
     * retry. The overridden callbacks carry the outcome.
     */
    public void pay(final String orderNo, int mSelectedPayMode, String payMethods) {
        final String modeCode;
        modeCode = payModes.get(mSelectedPayMode).getPayModeCode();
        new OldPayUtils(null, orderNo, modeCode, payMethods, null, defaultType) {

            @Override
            protected void success(JSONObject object, String signInfo) {
                mToPay.setClickable(true);
                mLoadingUtils.successLoad();
                // The pay-state screen is opened before the SDK payment starts, carrying the order
                // number and this screen's original extras.
                launchPayState(orderNo);
                PayController payController = new PayController(signInfo, modeCode, AppBuildConfig.CHANNEL_ID, orderNo);
                payController.setListener(new PayStatusListener() {
                    @Override
                    public void onPayFailure(String errCode, String errStr, String url) {
                        // A "PAY_TO_WAP" url triggers a second pay for the same order using the
                        // WAP method. The retry reads the current selectedPayMode field, not the
                        // argument.
                        if (!TextUtils.isEmpty(url) && "PAY_TO_WAP".equals(url)) { //转调h5界面支付
                            WalletActivity.this.pay(orderNo, selectedPayMode, OldPayUtils.WAP);
                        } else {
                            ToastHelper.show(errStr);
                        }
                    }

                    @Override
                    public void onPayStatus(String code, String msg) {
                        ToastHelper.show(msg);
                    }
                });
                payController.pay(WalletActivity.this, object);
            }

            @Override
            protected void errorCode(JSONObject parseObject) {
                mLoadingUtils.successLoad();
                mToPay.setClickable(true);
                String resultInfo = parseObject.getString("resultInfo");
                ToastHelper.show(resultInfo);
                // The result text is toasted first. On session timeout the user is sent to log in
                // and this screen closes.
                if (SessionUtil.isSessionTimeout(WalletActivity.this.mContext, parseObject)) {
                    //重新登录
                    GlobalJumpUtil.launchLoginWithResultCode(WalletActivity.this.mContext,"-1");
                    finish();
                    return;
                }
            }

            @Override
            protected void failure(String resultStr) {
                mLoadingUtils.successLoad();
                mToPay.setClickable(true);
                ToastHelper.show(resultStr);
            }
        };
    }

    private void launchPayState(String orderNo) {
        String type = getIntent().getStringExtra(TYPE);
        String orderId = getIntent().getStringExtra("orderId");
        launchActivity(PayStateActivity.getStartIntent(mContext, orderNo, type, orderId));
    }

    public void getWalletGoodsSuccess(JSONObject walletInfo) {
        // If changeF2Y throws, the exception message is printed and the balance keeps the default
        // "0.00".
        activityCount = walletInfo.getInteger("walletActivityCount");
        Integer iAmount = walletInfo.getInteger("walletAmount");
        String spannableString = "0.00";
        Long amount = (long) iAmount;
        try {
            spannableString = AmountUtils.changeF2Y(amount);
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        mWalletBalance.setText(spannableString);
        // After parsing, message 0 is posted so showGoods runs from the handler callback.
        TransactionJsonParser.parseWalletGoodsList(walletInfo,goodsList);
        if (goodsList != null) {
            Message message = new Message();
            message.what = 0;
            if(handler!=null){
                handler.sendMessage(message);
            }

        }

    }

    /**
     * Only session timeout is acted on; other error codes are ignored here.
     */
    public void getWalletGoodsErrorCode(JSONObject parseObject) {
        if (SessionUtil.isSessionTimeout(mContext, parseObject)) {
            GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        }
    }

    /**
     * The adapter is built only on the first result. The loop then picks the last mode flagged "1"
     * as default, so a later flagged mode wins. Later results reuse the adapter without
     * re-applying defaults.
     */
    public void getPayModeSuccess(JSONObject walletInfo) {
        TransactionJsonParser.parsePayModeList(walletInfo,payModes);
        if (payModeAdapter == null) {
            payModeAdapter = new CommonPayModeAdapter(mContext, payModes,0);
            for (int i = 0; i < payModes.size(); i++) {
                String isDefault = payModes.get(i).getIsDefault();
                if (isDefault != null && "1".equals(isDefault)) {
                    selectedPayMode = i;
                    payModeAdapter.setSelectedIndex(i);
                }
            }
        }
        mPaymentMethod.setAdapter(payModeAdapter);
        mPaymentMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPayMode = position;
                payModeAdapter.setSelectedIndex(position);
                payModeAdapter.notifyDataSetChanged();
            }
        });
    }

    public void getPayModeErrorCode(JSONObject parseObject) {

    }

    /**
     * The loading text changes before pay starts with no explicit method. The global flag marks
     * the personal info for refresh.
     */
    public void rechargeWalletSuccess(String orderNo) {
        mLoadingUtils.starLoad("前往支付...");
        pay(orderNo, selectedPayMode, null);
        GlobalUtil.needRefreshPersonalInfo = true;
    }

    /**
     * Re-enables the pay button and ends loading, so the user can try again.
     */
    public void rechargeWalletFail(String msg) {
        mToPay.setClickable(true);
        mLoadingUtils.successLoad();
        ToastHelper.show(msg);
    }

    /**
     * Same as the fail path, plus a session-timeout jump to login that closes this screen.
     */
    public void rechargeWalletErrorCode(JSONObject parseObject) {
        mToPay.setClickable(true);
        mLoadingUtils.successLoad();
        String resultInfo = parseObject.getString("resultInfo");
        ToastHelper.show(resultInfo);
        if (SessionUtil.isSessionTimeout(mContext, parseObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return;
        }
    }
    /**
     * Created with the activity at construction, so it is non-null in every method that uses it.
     * It routes messages to handleMessage.
     */
    private BaseOuterHandler<WalletActivity> handler = new BaseOuterHandler<>(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler!=null){
            // Dropping pending messages stops a queued showGoods from running after the activity
            // is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
