/*
 * Runs the super-VIP order screen. It restores and saves four bank-collection fields per user id,
 * loads pay modes, checks the input, then either creates an order through the presenter or pays an
 * order that already exists. Payment goes by pay-mode code to a presenter request for that
 * channel, and the presenter answers through the public on... methods, which start a pay SDK or
 * wallet call or show an error. The payStatus field is written by the broadcast receiver, the SDK
 * listener and the wallet callback. When the user confirms the payment is done, payStatus decides
 * between asking the server for the status and opening the result screen directly. The receiver is
 * registered in onCreate, and onDestroy unregisters it and clears the handler.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.api.DxmWallet;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.TransactionGlobalDataHolder;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.pay.apay.biz.PayStatusUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.pay.PayController;
import com.bravavia.pay.PayStatusListener;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.recharge.BankCardBean;
import com.bravavia.transaction.purchase.presenter.PayOrderSuperVipPresenter;
import com.bravavia.transaction.purchase.activity.PayResultActivity;
import com.bravavia.transaction.purchase.adapter.CommonPayModeAdapter;
import com.bravavia.transaction.purchase.dialog.AutoRechargeDialog;
import com.bravavia.transaction.purchase.view.PurchaseDialogView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ApkUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.MeasuredListView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the view the presenter calls back into and the handler's message callback, so
 * presenter answers and wallet results all end up updating this fragment's widgets and payStatus.
 */
public class PayOrderSuperVipFragment extends BaseMvpFragment implements PurchaseDialogView, BaseOuterHandler.IMsgCallback {

    @BindView(R.id.collection_account)
    EditText mCollectionAccount;
    @BindView(R.id.collection_bank)
    EditText mCollectionBank;
    @BindView(R.id.account_holder_name)
    EditText mAccountHolderName;
    @BindView(R.id.phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.security_password)
    EditText mSecurityPassword;
    @BindView(R.id.pay_mode_lv)
    MeasuredListView mPayModeLv;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;
    @BindView(R.id.goods_price)
    TextView mGoodsPrice;
    @BindView(R.id.pay)
    TextView mPayBtn;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;
    @BindView(R.id.agreement_text)
    TextView mSuperVipAgreement;
    @BindView(R.id.agreement_bar)
    LinearLayout mAgreementBar;

    /**
     * Index into payModes, where -1 means nothing is chosen. It is set by the default flag in
     * onPayModesLoaded or by a list click, and validateInput refuses to submit while it is -1.
     */
    int selectedPayMode = -1;

    /**
     * Starts true, is changed only through the auto-renewal dialog, and is sent with new orders
     * only; paying an existing order ignores it.
     */
    private boolean autoRecharge = true;

    /**
     * The next five fields are filled with trimmed text by validateInput and then passed to
     * submitOrder when the confirm dialog's OK is tapped.
     */
    private String accountHolder;
    private String collectionAccount;
    private String collectionBank;
    private String phoneNumber;
    private String securityPassword;

    /**
     * The same list object is filled by the JSON parser and handed to the adapter, so the adapter
     * sees the parsed entries without being rebuilt.
     */
    private final List<PayMode> payModes = new ArrayList<>();
    /**
     * Cleared by onInfoLoaded when the server returns a collection bank. After that, empty bank
     * fields pass validation, but the agreement and pay-mode checks still apply.
     */
    private Boolean requireFields = true;

    /**
     * The last submit-confirmation dialog. Every error callback calls requestComplete on it when
     * it exists, so it can leave its request state.
     */
    private BasicDialog confirmDialog;
    private CommonPayModeAdapter payModeAdapter;
    private BankCardBean bankInfo;

    private float goodsPrice;
    private int goodsId;
    /**
     * Comes from the launching intent or from onOrderCreated. When it is null or empty, submitting
     * creates a new order; otherwise it pays this order.
     */
    private String orderId;
    /**
     * Captured at submit time and passed to the result screen as pay_mode_code.
     */
    private String payModeCode;

    /**
     * Set to null in onDestroy, which is why the wallet callback checks for null before posting to
     * it.
     */
    private BaseOuterHandler<PayOrderSuperVipFragment> handler = new BaseOuterHandler<>(this);
    /**
     * 0 is set before a channel request, 1 while an SDK or wallet payment is pending, 2 on
     * success, and 3 on failure or cancel. finishPayment asks the server for the status unless the
     * value is 3 or 4.
     */
    private int payStatus = 0;

    /**
     * Receives the pay-result broadcast and only updates payStatus and shows a toast; the result
     * screen is still opened later through the completion dialog.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops the broadcast once the host activity is finishing, or has been destroyed on
            // API 17 and above, where isDestroyed exists.
            if (mActivity == null || mActivity.isFinishing()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mActivity.isDestroyed()) return;
            }
            // A missing extra gives 0. Result 1 counts as success, 3 as cancel, and any other
            // value, 0 included, as failure, which shows the sent message or a default text.
            int result = intent.getIntExtra("rf_data_ex_pay_result", 0);
            if (result == 1) {
                payStatus = 2;
                ToastHelper.show("支付成功");
            } else if (result == 3) {
                payStatus = 3;
                ToastHelper.show("支付取消");
            } else {
                payStatus = 3;
                String desc = intent.getStringExtra("rf_data_ex_pay_msg");
                if (!TextUtils.isEmpty(desc)) {
                    ToastHelper.show(desc);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        }
    };

    /**
     * Delegates to createPresenter, which builds the concrete presenter from the impl package.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Same handling as onNetworkError: hides the spinner, shows the connect-failure text and
     * releases the confirm dialog.
     */
    public void onMessageIgnored(String text) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // What 1 shows the String carried in obj, and what 2 shows the fixed success text. The
        // wallet callback routes its toasts through these messages.
        switch (msg.what) {
            case 1:
                ToastHelper.show((String) msg.obj);
                break;
            case 2:
                ToastHelper.show("支付成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // fragment, not only while the view exists.
        registerPayReceiver();
    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("rf_action_ex_pay_result");
        // From API 33 a receiver for a non-system broadcast needs an exported flag, so it is
        // registered as not exported. Older versions use the overload with no permission and no
        // scheduler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(payResultReceiver, filter, null, null);
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_pay_super_vip_order;
    }

    /**
     * Restores the cached fields before reading the intent, so when an order already exists those
     * fields are filled and then locked by readIntentExtras.
     */
    @Override
    protected void inflateView(View view) {
        //获取保存的本地信息
        restoreCachedInfo();
        readIntentExtras();
        StatisticsHelper.statisticsStatInfo("PayOrderSuperVipFragment", null);
    }

    /**
     * Keys are a prefix plus the stored userId, which defaults to 0. For user 42 the account is
     * kept under SVIP_Account42, and with no stored user id under SVIP_Account0. A missing value
     * gives an empty field.
     */
    private void restoreCachedInfo() {
        String collectionAccount = (String) CCSPUtil.get(mContext, "SVIP_Account" + CCSPUtil.get(mContext, "userId", 0), "");
        String collectionBank = (String) CCSPUtil.get(mContext, "SVIP_Bank" + CCSPUtil.get(mContext, "userId", 0), "");
        String accountHolder = (String) CCSPUtil.get(mContext, "SVIP_Holdername" + CCSPUtil.get(mContext, "userId", 0), "");
        String phoneNumber = (String) CCSPUtil.get(mContext, "SVIP_Phonenum" + CCSPUtil.get(mContext, "userId", 0), "");

        mCollectionAccount.setText(collectionAccount);
        mCollectionBank.setText(collectionBank);
        mAccountHolderName.setText(accountHolder);
        mPhoneNumber.setText(phoneNumber);
        // Listeners are added only after setText, so restoring the values does not trigger a write
        // back to the preferences.
        bindInputListeners();
    }

    /**
     * Each field writes its whole text to its per-user key after every edit, so the cache always
     * holds the latest text, untrimmed and possibly empty.
     */
    private void bindInputListeners() {
        mCollectionAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // The userId is looked up again on every edit, so the key follows whatever user id is
            // stored at that moment.
            @Override
            public void afterTextChanged(Editable editable) {
                String collectionAccount = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Account" + CCSPUtil.get(mContext, "userId", 0), collectionAccount);
            }
        });
        mCollectionBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String collectionBank = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Bank" + CCSPUtil.get(mContext, "userId", 0), collectionBank);
            }
        });
        mAccountHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String accountHolder = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Holdername" + CCSPUtil.get(mContext, "userId", 0), accountHolder);
            }
        });
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNumber = editable.toString();
                CCSPUtil.put(mContext, "SVIP_Phonenum" + CCSPUtil.get(mContext, "userId", 0), phoneNumber);
            }
        });
    }

    /**
     * Reads the order context from the host activity's intent, not from fragment arguments.
     * Missing extras give price 0, goods id 0 and a null order id.
     */
    private void readIntentExtras() {
        goodsPrice = getActivity().getIntent().getFloatExtra("goods_price", 0f);
        orderId = getActivity().getIntent().getStringExtra("order_id");
        goodsId = getActivity().getIntent().getIntExtra("goods_id", 0);
        // An existing order locks all five inputs, the security password included, because paying
        // that order does not send them again.
        if (!TextUtils.isEmpty(orderId)) {
            //订单已存在，禁止修改银行卡信息
            mCollectionAccount.setEnabled(false);
            mCollectionBank.setEnabled(false);
            mAccountHolderName.setEnabled(false);
            mPhoneNumber.setEnabled(false);
            mSecurityPassword.setEnabled(false);
            //请求订单详情
            loadOrderDetail();
        }
        Rlog.d("addPad", " goods_price.setText((goodsPrice / 100f) + \"元\"); :" + goodsPrice);
        // The price extra is in hundredths. For example 1990 is shown as 19.9元, while the raw
        // value 1990 is what goes to the result screen.
        mGoodsPrice.setText((goodsPrice / 100f) + "元");
        // Runs whether or not an order exists, so the pay-mode list is always requested.
        loadPayModes();
    }


    private void loadOrderDetail() {
        // The answer arrives in onInfoLoaded, which may turn the stored bank details into field
        // hints.
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).loadVipPage();
        }
    }

    /**
     * Lets code outside this fragment override the status that finishPayment and openPayResult
     * read.
     */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    private void loadPayModes() {
        // Pay modes are requested through createVipOrder with the fixed argument "1" and the goods
        // id. retryWithNewBaseUrl repeats this call after switching the base URL.
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).createVipOrder("1",goodsId);
        }
    }

    @OnClick({R.id.pay, R.id.agreement_text, R.id.agreement_bar, R.id.auto_recharge_svip})
    public void onViewClicked(View view) {
        // Every button here, the pay button included, ignores a second tap that comes too soon.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.pay) {
            //提交订单
            submitPayment();
            StatisticsHelper.statisticsStatInfo("click_svip_order_pay_btn_old", null);
        } else if (id == R.id.agreement_text) {
            //加载协议
            GlobalJumpUtil.launchWeb(mContext, "vip_agreement");
            StatisticsHelper.statisticsStatInfo("click_svip_order_protocol_link_old", null);
        } else if (id == R.id.agreement_bar) {
            // The whole agreement bar toggles the checkbox, and the new state is logged with the
            // statistics event.
            if (mCheckBox.isChecked()) {
                mCheckBox.setChecked(false);
            } else {
                mCheckBox.setChecked(true);
            }
            StatisticsHelper.statisticsStatInfo("click_svip_order_protocol_switch_old", "switch:" + mCheckBox.isChecked());
        } else if (id == R.id.auto_recharge_svip) {
            // A new dialog is built on each tap and opened with the current autoRecharge value.
            // Its confirm listener updates the field, the label and the statistics.
            AutoRechargeDialog dialog = new AutoRechargeDialog();
            dialog.setListener(new AutoRechargeDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isAutoRecharge) {
                    autoRecharge = isAutoRecharge;
                    if (isAutoRecharge) {
                        mAutoRechargeSvip.setText("自动续期");
                    } else {
                        mAutoRechargeSvip.setText("不自动续期");
                    }
                    StatisticsHelper.statisticsStatInfo("click_svip_order_auto_renewal_old", "switch:" + String.valueOf(isAutoRecharge));
                }
            });
            Bundle arguments = dialog.buildArguments(autoRecharge, false);
            if (dialog.isAdded() || dialog.isVisible()) return;
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity().isDestroyed()) return;
            }
            // Arguments and the target fragment are set only while this fragment is visible and
            // the dialog is not attached. show is still called after that.
            if(arguments!=null && isVisible() && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()){
            dialog.setArguments(arguments);
            dialog.setTargetFragment(this, -1);
            }
            dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
        }
    }

    private void submitPayment() {
        // A visible progress bar means a request is in flight, so a second submit is ignored until
        // some callback hides it.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (validateInput()) {
            // validateInput has already refused -1, so the index points at a chosen mode. The code
            // is stored in a field because the dialog callback and the result screen read it
            // later.
            payModeCode = payModes.get(selectedPayMode).getPayModeCode();
            String message;
            // The same null-or-empty order id test is used again in the OK handler to choose
            // between paying and creating.
            if (orderId != null && !TextUtils.isEmpty(orderId)) {
                message = getResources().getString(R.string.transaction_confirm_pay_order);
            } else {
                message = getResources().getString(R.string.transaction_confirm_submitting_order);
            }
            confirmDialog = new BasicDialog();
            confirmDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {

                @Override
                public void onOkClicked() {
                    // The spinner shown here also acts as the busy guard for submitPayment until a
                    // presenter callback or a channel check hides it.
                    mProgressBar.setVisibility(View.VISIBLE);
                    if (orderId == null || TextUtils.isEmpty(orderId)) {
                        submitOrder(goodsId, payModeCode, collectionAccount, collectionBank, accountHolder, phoneNumber, securityPassword, autoRecharge);
                    } else {
                        payWithChannel(orderId, payModeCode);
                    }
                    StatisticsHelper.statisticsStatInfo("click_svip_order_confirm_submit_old", null);
                    confirmDialog.dismiss();
                }
            });
            // The confirm dialog cannot be dismissed by back or an outside tap, so only its
            // buttons close it.
            confirmDialog.setCancelable(false);
            openDialog(this, confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, message, null, null, null, "确定", "取消"));
        }
    }

    /**
     * Checks run in on-screen order and stop at the first failure with a toast. Each field's
     * trimmed text is saved into the matching member on the way, even when a later check fails.
     */
    private boolean validateInput() {
        collectionAccount = mCollectionAccount.getText().toString().trim();
        // With requireFields false an empty value passes, and the empty string goes to the server.
        if (TextUtils.isEmpty(collectionAccount) && requireFields) {
            ToastHelper.show("收款账号不能为空");
            return false;
        }
        collectionBank = mCollectionBank.getText().toString().trim();
        if (TextUtils.isEmpty(collectionBank) && requireFields) {
            ToastHelper.show("收款银行不能为空");
            return false;
        }
        accountHolder = mAccountHolderName.getText().toString().trim();
        if (TextUtils.isEmpty(accountHolder) && requireFields) {
            ToastHelper.show("开户姓名不能为空");
            return false;
        }
        phoneNumber = mPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber) && requireFields) {
            ToastHelper.show("联系电话不能为空");
            return false;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
        }
        securityPassword = mSecurityPassword.getText().toString().trim();
        if (TextUtils.isEmpty(securityPassword) && requireFields) {
            ToastHelper.show("安全密码不能为空");
            return false;
        }
        // Agreement consent and a chosen pay mode are required even when requireFields is false.
        if (!mCheckBox.isChecked()) {
            ToastHelper.show("请阅读并同意超级VIP协议");
            return false;
        }
        if (selectedPayMode == -1) {
            ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
            return false;
        }
        return true;
    }

    private void submitOrder(int goodsId, String payModeCode, String collectionAccount, String collectionBank, String accountHolder, String phoneNumber, String securityPassword, boolean autoRecharge) {
        // With no presenter nothing is sent, and the spinner turned on by the OK handler stays
        // visible.
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).submitVipOrder(payModeCode, goodsId, collectionAccount, collectionBank, accountHolder, phoneNumber, securityPassword, autoRecharge);
        }
    }

    private void payWithChannel(String orderId, final String payMode) {
        payByChannel(mContext, payMode, orderId);
    }

    public void payByChannel(Context context, String payMode, String orderId) {
        // Resets the status before each attempt, so a result left over from an earlier try is not
        // reused. A code that matches no case sends no request.
        payStatus = 0;
        switch (payMode) {
            case "ALIPAY":
                payWithAlipay(context, orderId);
                break;
            case "TENPAY":
                payWithTenpay(context, orderId);
                break;
            case "UNIONPAY_PAY":
                payWithUnionpay(orderId);
                break;
            case "BAIDU_PAY":
                payWithBaiduWallet(orderId);
                break;
            default:
                break;
        }
    }

    public void payWithBaiduWallet(String orderId) {
        requestBaiduPay(orderId);
    }

    public void requestBaiduPay(String orderId) {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).checkVipStatus(orderId, "BAIDU_PAY");
        }
    }

    public void payWithAlipay(Context context, String orderId) {
        // An installed client package means the SDK request; otherwise the wap request is made for
        // the same order.
        boolean installed = ApkUtil.isApkInstalled(context, "com.eg.android.AlipayGphone");
        if (installed) {
            requestAlipaySdk(orderId);
        } else {
            requestAlipayWap(orderId);
        }
    }

    public void payWithTenpay(Context contex, String orderId) {
        // With no client installed no request is made, so the spinner turned on by the confirm
        // dialog is hidden here and a toast explains why.
        boolean installed = ApkUtil.isApkInstalled(contex, "com.tencent.mm");
        if (installed) {
            requestTenpaySdk(orderId);
        } else {

            mProgressBar.setVisibility(View.GONE);
            ToastHelper.show("当前并未安装微信客户端");
        }
    }

    public void payWithUnionpay(String orderId) {
        requestUnionpayWap(orderId);
    }

    /**
     * Each channel request passes the order id, a flow type ("sdk" or "wap") and the pay-mode code
     * to the presenter method named here. The answer comes back through the matching on...Order
     * callback.
     */
    public void requestAlipaySdk(String orderId) {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).queryVipPrice(orderId, "sdk", "ALIPAY");
        }
    }

    public void requestAlipayWap(String orderId) {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).applyVipCoupon(orderId, "wap", "ALIPAY");
        }
    }

    public void requestTenpaySdk(String orderId) {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).payVip(orderId, "sdk", "TENPAY");
        }
    }

    public void requestUnionpayWap(String orderId) {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).refundVip(orderId, "wap", "UNIONPAY_PAY");
        }
    }

    /**
     * A one-button dialog. Tapping OK after leaving the payment app runs finishPayment, which
     * checks the result.
     */
    private void showPaymentConfirmDialog(Context context) {
        BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {

            @Override
            public void onOkClicked() {
                finishPayment();
            }
        });
        openDialog(this, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, getResources().getString(R.string.transaction_click_after_payment), null, null, null, "确定", null));
    }

    private void finishPayment() {
        // These global flags are set before the result screen opens, whichever path below is
        // taken.
        GlobalUtil.needRefreshPadList = true;
        TransactionGlobalDataHolder.instance().setNeedCloseDrawer(true);
        // Only a known failure or cancel skips the server. For example, 1 (SDK still pending) or 2
        // (success) leads to a status query, while 3 opens the result screen with the local
        // status.
        if (payStatus != 3 && payStatus != 4) {
            queryPayResult();
        } else {
            openPayResult(null);
        }
    }

    private void queryPayResult() {
        if (mPresenter != null) {
            ((PayOrderSuperVipPresenter) mPresenter).loadVipOrder(orderId);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When parsing gives null, the fields keep their text and stay required.
     */
    public void onInfoLoaded(JSONObject result) {
        bankInfo = TransactionJsonParser.parseBankCard(result);
        if (bankInfo == null) {
            return;
        }
        // The stored details only become hints, never text, so the user still has to type them
        // unless requireFields is cleared below. A null account also passes this test.
        if (!"".equals(bankInfo.getCollectionAccount())) {
            mCollectionAccount.setHint(bankInfo.getCollectionAccount());
            mCollectionBank.setHint(bankInfo.getCollectionBank());
            mAccountHolderName.setHint(bankInfo.getAccountHolderName());
            mPhoneNumber.setHint(bankInfo.getPhoneNumber());
            mSecurityPassword.setHint(bankInfo.getSecurityPassword());
        }
        // Clearing this field relaxes the empty checks in validateInput for the rest of the
        // screen's life.
        if (bankInfo.getCollectionBank() != null) {
            requireFields = false;
        }
    }

    public void onUpdateCheck(JSONObject result) {
        // The result code is passed to the update helper, which decides whether an app update is
        // needed.
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    public void onPayModesLoaded(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        // The parser writes into the shared payModes list that the adapter already holds.
        TransactionJsonParser.parsePayModeList(result, payModes);
        // The adapter and the default selection are set up only on the first load. Later loads
        // reuse the adapter and do not reapply the default flag.
        if (payModeAdapter == null) {
            payModeAdapter = new CommonPayModeAdapter(mContext, payModes, 0);
            for (int i = 0; i < payModes.size(); i++) {
                PayMode payMode = payModes.get(i);
                String defaultFlag = payMode.getIsDefault();
                // When several modes are flagged "1", the last one wins. With [A, B default, C
                // default], selectedPayMode ends at 2.
                if (defaultFlag != null && "1".equals(defaultFlag)) {
                    selectedPayMode = i;
                    payModeAdapter.setSelectedIndex(i);
                }
            }
        }
        mPayModeLv.setAdapter(payModeAdapter);
        mPayModeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the bounds check, which only guards the statistics
                // call.
                selectedPayMode = position;
                if (payModes != null && payModes.size() > selectedPayMode && selectedPayMode >= 0) {
                    StatisticsHelper.statisticsStatInfo("click_svip_order_pay_mode_old", "payMode:" + payModes.get(selectedPayMode).getPayModeCode());
                }
                payModeAdapter.setSelectedIndex(position);
                payModeAdapter.notifyDataSetChanged();
            }
        });
    }

    public void retryWithNewBaseUrl(String url) {
        // On success the returned string becomes the new base URL and pay modes are requested
        // again. On failure only the spinner is hidden.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NetworkInitor.setBaseUrl(mContext, jsonStr);
                loadPayModes();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public void onQueryFailed(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    public void onOrderCreated(JSONObject result, final String payMode) {
        // The new order id replaces the field, so payWithSdk, queryPayResult and later submits all
        // use this order.
        orderId = result.getJSONObject("resultInfo").getString("orderId");
        // Payment starts 1000 ms after the order is created. The runnable is posted on the
        // handler, so onDestroy's removeCallbacksAndMessages cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the payment when the fragment is no longer alive by the time the delay
                // ends.
                if (!LifeCycleChecker.isFragmentSurvival(PayOrderSuperVipFragment.this)) return;
                payWithChannel(orderId, payMode);
            }
        }, 1000);
    }

    /**
     * The connect-failure callbacks hide the spinner, show one fixed text and release the confirm
     * dialog, so the user can submit again.
     */
    public void onNetworkError(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    /**
     * On a timed-out session the user is sent to login and this activity closes. Otherwise the
     * server text is shown and the code goes to the update check.
     */
    public void onSessionError(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        if (SessionUtil.isSessionTimeout(mContext, result)) {
            //会话失效，请求再次登录
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(result.getString("resultInfo"));

            Integer resultCode = result.getInteger("resultCode");
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
        }
    }

    /**
     * The completion dialog is shown before the SDK starts, so it is waiting when the user
     * returns. The empty type selects the SDK flow in PayController.
     */
    public void onAlipayOrder(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        showPaymentConfirmDialog(mActivity);
        payWithSdk("ALIPAY", "", result);
    }

    public void onNetworkError2(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(mContext.getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    /**
     * Server-error callbacks show the server's resultInfo text, release the confirm dialog and
     * pass resultCode to the update check.
     */
    public void onServerError(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(result.getString("resultInfo"));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    public void onAlipayWapOrder(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        showPaymentConfirmDialog(mActivity);
        // Same as onAlipayOrder but with type "wap", which PayController gets as its flow type.
        payWithSdk("ALIPAY", "wap", result);
    }

    public void onErrorMessage(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(errorMsg);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    public void onRequestError(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(result.getString("resultInfo"));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    public void onTenpayOrder(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        showPaymentConfirmDialog(mActivity);
        payWithSdk("TENPAY", "", result);
    }

    public void onNetworkError3(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    public void onRequestError2(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(result.getString("resultInfo"));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    public void onUnionpayOrder(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        showPaymentConfirmDialog(mActivity);
        payWithSdk("UNIONPAY_PAY", "", result);
    }

    public void onNetworkError4(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    public void onServerError2(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(result.getString("resultInfo"));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    private void payWithSdk(final String payMode, String type, JSONObject result) {
        // Uses the orderId field, not an argument, so it pays whatever order was set last by the
        // intent or onOrderCreated.
        PayController payParam = new PayController(type, payMode, AppBuildConfig.CHANNEL_ID, orderId);
        payParam.setListener(new PayStatusListener() {
            @Override
            public void onPayStatus(String action, String msg) {
                payStatus = 2;
                ToastHelper.show(msg);
            }

            @Override
            public void onPayFailure(String action, String msg, String code) {
                // A PAY_TO_WAP code does not count as a failure. It starts the wap request for the
                // same order and returns, leaving payStatus at 1.
                if (!TextUtils.isEmpty(code) && "PAY_TO_WAP".equals(code)) {
                    //请求支付宝WAP接口
                    requestAlipayWap(orderId);
                    return;
                }
                payStatus = 3;
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.show(msg);
                } else {
                    ToastHelper.show("支付失败");
                }
            }
        });

        // Set before pay starts, so tapping the completion dialog before any callback still leads
        // to a server status query.
        payStatus = 1;
        payParam.pay(getActivity(), result);
    }

    public void onBaiduWalletOrder(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        //跳转百度钱包SDK
        showPaymentConfirmDialog(mActivity);
        String info = result.getString("resultInfo");
        // Passes the server's resultInfo string. In the callback shown, code 0 sets status 2, code
        // 1 sets 1 with a processing toast, code 2 sets 3 with a cancel toast, and any other code
        // changes nothing.
        DxmWallet.a(getContext(), info, new PayCallBack() {
            @Override
            public void a(int i, String s) {
                // The handler is null after onDestroy, so a late callback is dropped without
                // changing state.
                if (handler == null) return;
                switch (i) {
                    case 0:
                        payStatus = 2;
                        Message message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                        break;
                    case 1:
                        payStatus = 1;
                        Message message1 = handler.obtainMessage();
                        message1.what = 1;
                        message1.obj = "支付处理中";
                        handler.sendMessage(message1);
                        break;
                    case 2:
                        payStatus = 3;
                        Message message2 = handler.obtainMessage();
                        message2.what = 1;
                        message2.obj = "支付取消";
                        handler.sendMessage(message2);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /** The DXM wallet order could not be asked for (no answer from the pay host). */
    public void onNetworkError5(String errorMsg) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
    }

    public void onServerError3(JSONObject result) {
        mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(result.getString("resultInfo"));
        if (confirmDialog != null) {
            confirmDialog.requestComplete();
        }
        Integer resultCode = result.getInteger("resultCode");
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(resultCode);
    }

    /**
     * With a server result, the order's pad code and the status parsed from the order are used.
     * Without one, padCode is empty, the order extra is null and the local payStatus is sent.
     */
    private void openPayResult(JSONObject result) {
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        OrderConfirm order = null;
        String padCode = "";
        int status = payStatus;
        if (result != null) {
            order = TransactionJsonParser.parseOrderConfirm(result);
            if (order != null) {
                padCode = order.getPadCode();
            }
            status = PayStatusUtil.parsePayStatus(order);
        }
        intent.putExtra("padCode", padCode);
        intent.putExtra("pay_mode_code", payModeCode);
        intent.putExtra("pay_status", status);
        // Sends the raw price cast to int. For example 1990.0f becomes 1990, not the divided value
        // shown on screen.
        intent.putExtra("order_price", (int) goodsPrice);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_detail", order);
        intent.putExtras(bundle);
        startActivity(intent);
        // Closes this screen once the result screen is started, so going back does not return to
        // the form.
        finishActivity();
    }

    public void onPayResultReceived(JSONObject result) {
        // Presenter answers can arrive after the fragment is gone. In that case the spinner and
        // navigation are left untouched.
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        openPayResult(result);
    }

    /**
     * On a failed query the error text is shown, and the result screen still opens with the local
     * payStatus.
     */
    public void onPayResultError(String errorMsg) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        ToastHelper.show(errorMsg);
        openPayResult(null);
    }

    /**
     * Shows the server's text when there is one, then opens the result screen with the local
     * status, not a status parsed from the result.
     */
    public void onPayFinished(JSONObject result) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) return;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (result != null) {
            ToastHelper.show(result.getString("resultInfo"));
        }
        openPayResult(null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler cancels the delayed payment from onOrderCreated and makes later
        // wallet callbacks exit early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Matches the registration in onCreate on the same activity reference.
        if (mActivity != null) {
            mActivity.unregisterReceiver(payResultReceiver);
        }
    }

    protected PayOrderSuperVipPresenter createPresenter() {
        return new com.bravavia.transaction.purchase.presenter.impl.PayOrderSuperVipPresenter();
    }

    public void onInfoLoadFailed(String errorMsg) {
    }
}
