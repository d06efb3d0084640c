/*
 * Drives an order confirmation screen that collects payout bank details, a contact phone and a
 * secure password, lets the user pick a pay mode and a renewal choice, and submits them as one pay
 * request. Intent extras supply the goods, coupon, device code and price. The presenter loads pay
 * modes into payModes and selectedPayMode, and four input fields are prefilled from per-user
 * preferences. Submission runs validateInputs, then a confirm dialog, then requestPay, whose
 * callbacks pass results to the shared PayHelper. getOrderStatus loads order details through the
 * presenter and passes the outcome back to the same PayHelper.
 */
package com.bravavia.transaction.purchase.activity.processnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.bean.PayRequestBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayHelper;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils2;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.AndroidBug5497Workaround;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.pay.PayController;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.bravavia.transaction.purchase.dialog.AutoRechargeDialog;
import com.bravavia.transaction.purchase.dialog.PaySelectionDialog;
import com.bravavia.transaction.purchase.helper.PurchaseListUtils;
import com.bravavia.transaction.purchase.helper.SimpleTextWatcher;
import com.bravavia.transaction.purchase.presenter2.OrderPaymentPresenter;
import com.bravavia.transaction.purchase.presenter.impl2.OrderPaymentPresenterImpl;
import com.bravavia.transaction.purchase.view.contract.OrderView;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * Implements both the PayHelper callback and OrderView, whose pay mode and order detail results
 * arrive in the overridden getPayModes and getOrderDetail methods.
 */
public class SvipOrderEditActivity extends BaseMvpActivity implements PayHelper.PayHelperCallback,OrderView {


    /**
     * getStartIntent writes these extra keys and readIntentExtras reads them back; a missing
     * string extra becomes an empty string and a missing price becomes 0.
     */
    public static final String KEY_PAD_CODE = "key_pad_code";
    public static final String KEY_GOODS_ID = "key_goods_id";
    public static final String KEY_COUPON_CODE = "key_coupon_code";
    public static final String KEY_ORDER_PRICE = "key_order_price";
    public static final String KEY_CONTRACT_PAY = "key_contract_pay";

    @BindView(R.id.tvOrderPrice)
    TextView tvOrderPrice;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.imgIcon)
    public SimpleDraweeView iconPayWay;
    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R.id.tvPayButton)
    TextView tvPayButton;


    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.imgChooseState)
    ImageView mProtocolCheckBox;//协议勾选


    @BindView(R.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;//自动续期svip开关


    /**
     * 可用的支付方式列表
     */
    private List<PayMode> payModes;
    /**
     * 用户选中的支付方式
     */
    private PayMode selectedPayMode;


    private String padCode;//设备编码
    private String goodsId;//商品编号
    private String couponCode;//优惠券
    /**
     * Held as an integer amount that is passed to AmountUtils.fen2yuan for display and to
     * PayHelper after a successful gateway reply; requestPay never puts it into the
     * PayRequestBean.
     */
    private int orderPrice;//订单金额
    private int svipAutoRenewal = 1;//SVIP自动续期，1-续期，2-不续期
    /**
     * Created in registerPayResultReceiver; onDestroy, the confirm dialog and every pay callback
     * dereference it.
     */
    private PayHelper payHelper;
    @BindView(R.id.edtvHolderName)
    EditText edtvOpener;
    @BindView(R.id.edtvAccountNo)
    EditText edtvBankNo;
    @BindView(R.id.edtvBankName)
    EditText edtvBankName;
    @BindView(R.id.edtvMobile)
    EditText edtvMobile;
    @BindView(R.id.edtvSecurePwd)
    EditText edtvSecurePwd;


    private String bankUsername;//户主姓名

    private String bankCard;//银行卡号

    private String bankName;//开户银行

    private String contractPhone;//联系电话
    private String securePwd;//安全密码

    /**
     * Each watcher saves its field under its prefix plus the current user id. The prefixes must
     * match the ones read in restoreSavedInputs, or saved text will not come back. The secure
     * password field has no watcher, so it is neither saved nor restored.
     */
    private TextWatcher holderNameWatcher = new PrefKeyTextWatcher("SVIP_Holdername");
    private TextWatcher accountWatcher = new PrefKeyTextWatcher("SVIP_Account");

    private TextWatcher bankNameWatcher = new PrefKeyTextWatcher("SVIP_Bank");

    private TextWatcher phoneWatcher = new PrefKeyTextWatcher("SVIP_Phonenum");
    /**
     * Starts as agreed. Each tap on the checkbox flips it and swaps the image, and validateInputs
     * refuses submission while it is false.
     */
    private boolean protocolAgreed = true;




    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to createPresenter, so a subclass can override that method to supply a
        // different OrderPaymentPresenter.
        return createPresenter();
    }

    /**
     * Callers pass the price as an int; a negative value is displayed as zero when the screen
     * opens.
     */
    public static Intent getStartIntent(Context context, String padCode, String goodsId, String couponCode, int orderPrice) {
        Intent intent = new Intent(context, SvipOrderEditActivity.class);
        intent.putExtra(KEY_PAD_CODE, padCode);
        intent.putExtra(KEY_GOODS_ID, goodsId);
        intent.putExtra(KEY_COUPON_CODE, couponCode);
        intent.putExtra(KEY_ORDER_PRICE, orderPrice);

        return intent;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_svip_order_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "订单确认");

        // Must run before registerPayResultReceiver, because PayHelper is constructed with
        // padCode, which is still null until this call. It also starts the pay mode request.
        readIntentExtras();

        // Prefills the inputs and only then attaches the watchers.
        restoreSavedInputs();

        registerPayResultReceiver();
        StatisticsHelper.statisticsStatInfo("SvipOrderEditActivity", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code counts as a failure. PayHelper is told, and the raw
        // result code is appended to the toast, e.g. "支付失败:0" for a cancelled result.
        if (requestCode == PayController.YSSDK_REQUEST_CODE) {
            if (payHelper != null) {
                payHelper.onYsSDKFail();
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always opens the exit confirmation.
        showExitDialog();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerPayResultReceiver; the receiver object
        // belongs to PayHelper.
        unregisterReceiver(payHelper.wxPayReceiver);
        // Only edtvOpener is checked as a sign that the views are still bound. All four watchers
        // are then detached, so later text changes stop writing preferences.
        if (edtvOpener != null) {
            edtvOpener.removeTextChangedListener(holderNameWatcher);

            edtvBankNo.removeTextChangedListener(accountWatcher);

            edtvBankName.removeTextChangedListener(bankNameWatcher);

            edtvMobile.removeTextChangedListener(phoneWatcher);
        }
    }


    private void showExitDialog() {
        NewCommonDialog dialog = new NewCommonDialog();
        dialog.isContentCenter(true);
        // The dialog is set not cancelable, and only the OK listener ("放弃") finishes the activity.
        dialog.setCancelable(false);
        dialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                finish();

            }
        });
        DialogUtil.openDialog(this, dialog, dialog.getArgumentsBundle("取消支付", "离成功只差一步了，确认放弃？", "放弃", "朕再想想"));
    }

    private void registerPayResultReceiver() {
        // PayHelper gets the device code and this activity as its callback. Its wxPayReceiver is
        // registered for the pay result action added below.
        payHelper = new PayHelper(this, padCode, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rf_action_ex_pay_result");
        registerReceiver(payHelper.wxPayReceiver, intentFilter);
    }


    private void readIntentExtras() {
        padCode = getIntent().getStringExtra(KEY_PAD_CODE);
        // Null extras are normalised to "", so the request fields and PayHelper never receive null
        // for these values.
        padCode = padCode == null ? "" : padCode;

        goodsId = getIntent().getStringExtra(KEY_GOODS_ID);
        goodsId = goodsId == null ? "" : goodsId;

        couponCode = getIntent().getStringExtra(KEY_COUPON_CODE);
        couponCode = couponCode == null ? "" : couponCode;


        orderPrice = getIntent().getIntExtra(KEY_ORDER_PRICE, 0);


        // A negative price is clamped to 0 before conversion, e.g. -100 is displayed as the zero
        // amount.
        tvOrderPrice.setText(AmountUtils.fen2yuan(orderPrice >= 0 ? orderPrice : 0L));


        // Pay modes are requested with argument 1; the reply arrives in getPayModesSuccess or
        // getPayModesFailed.
        if (mPresenter != null) {
            //请求支付方式
            ((OrderPaymentPresenter) mPresenter).loadPayModes(1);
        }
    }


    private void restoreSavedInputs() {
        // The keyboard resize workaround is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AndroidBug5497Workaround.assistActivity(SvipOrderEditActivity.this);
        }
        // Each key joins a field prefix with the stored user id (default 0), so every user has
        // separate saved details. A missing entry yields an empty field.
        String holderName = (String) CCSPUtil.get(mContext, "SVIP_Holdername" + CCSPUtil.get(mContext, "userId", 0), "");
        String account = (String) CCSPUtil.get(mContext, "SVIP_Account" + CCSPUtil.get(mContext, "userId", 0), "");
        String bank = (String) CCSPUtil.get(mContext, "SVIP_Bank" + CCSPUtil.get(mContext, "userId", 0), "");
        String phone = (String) CCSPUtil.get(mContext, "SVIP_Phonenum" + CCSPUtil.get(mContext, "userId", 0), "");

        // Text is set before the watchers are attached below, so restoring the values does not
        // write them straight back to preferences.
        edtvOpener.setText(holderName);
        edtvBankNo.setText(account);
        edtvBankName.setText(bank);
        edtvMobile.setText(phone);

        edtvOpener.addTextChangedListener(holderNameWatcher);

        edtvBankNo.addTextChangedListener(accountWatcher);

        edtvBankName.addTextChangedListener(bankNameWatcher);

        edtvMobile.addTextChangedListener(phoneWatcher);

    }

    /**
     * Static, so it holds no reference to the activity and writes through the application context.
     * The user id is read on each edit, so after a change of user, later writes go to the new
     * user's key.
     */
    static class PrefKeyTextWatcher extends SimpleTextWatcher {

        private String prefKey;

        private PrefKeyTextWatcher(String prefKey) {
            this.prefKey = prefKey;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Saves the whole current text on every edit, including an empty string when the field
            // is cleared.
            CCSPUtil.put(SingletonHolder.APPLICATION, prefKey + CCSPUtil.get(SingletonHolder.APPLICATION, "userId", 0), s.toString());

        }

    }


    protected OrderPaymentPresenter createPresenter() {
        return new OrderPaymentPresenterImpl();
    }


    @OnClick({R.id.imgChooseState,R.id.tvProtocol,R.id.tvPayWay,R.id.tvPayButton,R.id.auto_recharge_item})
    public void onViewClicked(View view) {
        // Drops taps that ClickChecker judges too fast after a previous one.
        if (ClickChecker.instance().tooFast(view)) {
            return;
        }
        // A null checkbox means the views are not bound, so no handler runs.
        if (mProtocolCheckBox==null)
        {
            return;
        }
        int id = view.getId();
        // The image is swapped before protocolAgreed flips, so the logged value is the new state;
        // for example, tapping while agreed logs "switch:false".
        if (id == R.id.imgChooseState) {
            if (protocolAgreed) {
                mProtocolCheckBox.setImageResource(R.drawable.transaction_icon_pay_unselected);
            } else {
                mProtocolCheckBox.setImageResource(R.drawable.transaction_icon_pay_selected);
            }
            protocolAgreed=!protocolAgreed;
            StatisticsHelper.statisticsStatInfo("protocol_switch", "switch:"+protocolAgreed);

        } else if (id == R.id.tvProtocol) {
            GlobalJumpUtil.launchWeb(mContext, "vip_agreement");
            StatisticsHelper.statisticsStatInfo("protocol_link", null);

        } else if (id == R.id.tvPayWay) {
            // "--" is the label written whenever selectedPayMode is null, so the selection dialog
            // is not opened in that state.
            String selected = tvPayWay.getText().toString();
            if ("--".equals(selected)) {
                ToastHelper.show("支付方式异常，请稍候再试试");
                return;
            }
            new PaySelectionDialog().showDialog(getSupportFragmentManager(), selected, payModes, new PaySelectionAdapter.PaySelectListener() {
                @Override
                public void onPaySelected(PayMode payMode) {
                    // Updates selectedPayMode, which requestPay reads, and refreshes the label and
                    // icon when they are still bound.
                    selectedPayMode = payMode;
                    if (tvPayWay != null && iconPayWay != null) {
                        tvPayWay.setText(selectedPayMode == null ? "--" : selectedPayMode.getPayTypeName());
                        iconPayWay.setImageURI(selectedPayMode == null ? null : selectedPayMode.getPayModePhoto());
                    }
                    StatisticsHelper.statisticsStatInfo("click_svip_order_pay_mode", "payMode:" + payMode.getPayModeCode());
                }
            });
        } else if (id == R.id.tvPayButton) {
            // Each validation failure shows its own toast; the confirm dialog opens only when
            // every check passes.
            if (!validateInputs()) {
                return;
            }
            showSubmitConfirmDialog();

            StatisticsHelper.statisticsStatInfo("click_svip_order_pay_btn", null);

        } else if (id == R.id.auto_recharge_item) {
            AutoRechargeDialog dialog = new AutoRechargeDialog();
            dialog.setListener(new AutoRechargeDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isAutoRecharge) {
                    // Maps the dialog choice onto the field's 1/2 values and updates the label to
                    // match.
                    svipAutoRenewal = isAutoRecharge ? 1 : 2;
                    if (isAutoRecharge) {
                        mAutoRechargeSvip.setText("自动续期");
                    } else {
                        mAutoRechargeSvip.setText("不续期");
                    }
                    StatisticsHelper.statisticsStatInfo("click_svip_order_auto_renewal", "isSvipAutoRenewal:" + svipAutoRenewal);
                }
            });
            // The dialog is prefilled with the current choice, true when svipAutoRenewal is 1.
            Bundle bundle = dialog.buildArguments(svipAutoRenewal == 1, false);
            if (!dialog.isAdded() && !dialog.isVisible()) {
                // Nothing is shown once the activity is no longer alive.
                if (!LifeCycleChecker.isActivitySurvival(this)) {
                    return;
                }
                // Arguments are applied only while the dialog is detached and not being removed;
                // the dialog is then shown with its class name as the tag.
                if (null != bundle && !dialog.isVisible() && !dialog.isAdded() && !dialog.isRemoving()) {
                    dialog.setArguments(bundle);//保证重新赋值
                }
                dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
            }
        }
    }


    /**
     * 显示提交订单确认对话框
     */
    private void showSubmitConfirmDialog() {
        String title = getResources().getString(R.string.transaction_confirm_submitting_order);

        final BasicDialog confirmDialog = new BasicDialog();
        confirmDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                // Before the request, loading is shown and the pay button is disabled and greyed
                // so it cannot be pressed twice. Each callback of requestPay restores the button
                // while the activity is alive.
                showLoading("请稍候");
                if (tvPayButton != null) {
                    tvPayButton.setClickable(false);
                    tvPayButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_0);
                }
                // PayHelper is told the gateway request is starting before requestPay can report a
                // failure through onGatewayV2Fail.
                payHelper.onGateWayRequestStart();
                requestPay();
                confirmDialog.dismiss();
                StatisticsHelper.statisticsStatInfo("click_svip_order_confirm_submit", null);
            }
        });
        confirmDialog.setCancelable(false);
        // Opens as a request-type dialog with the order submission title and "确定"/"取消" buttons,
        // and cannot be cancelled.
        DialogUtil.openDialog(this, confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, title, null, null, null, "确定", "取消"));
    }

    /**
     * 提交订单前对资料验证。
     *
     * @return true表示验证通过，false表示验证未通过。
     */
    private boolean validateInputs() {
        //收款账号
        bankCard = edtvBankNo.getText().toString().trim();
        // Values are trimmed before the check, so a field holding only spaces counts as empty. The
        // trimmed text is stored in the field that requestPay sends.
        if (TextUtils.isEmpty(bankCard)) {
            ToastHelper.show("收款账号不能为空");
            return false;
        }

        //收款银行
        bankName = edtvBankName.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            ToastHelper.show("收款银行不能为空");
            return false;
        }

        //开户姓名

        bankUsername = edtvOpener.getText().toString().trim();
        if (TextUtils.isEmpty(bankUsername)) {
            ToastHelper.show("开户姓名不能为空");
            return false;
        }

        //联系电话

        contractPhone = edtvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(contractPhone)) {
            ToastHelper.show("联系电话不能为空");
            return false;
        }
        TextUtils.isEmpty(contractPhone);
        //安全密码

        securePwd = edtvSecurePwd.getText().toString().trim();
        // The password is read only here and never persisted, unlike the other four inputs.
        if (TextUtils.isEmpty(securePwd)) {
            ToastHelper.show("安全密码不能为空");
            return false;
        }

        //协议

        if (!protocolAgreed) {
            ToastHelper.show("请阅读并同意超级VIP协议");
            return false;
        }

        // The checks run in the order shown and stop at the first failure, so each attempt shows
        // at most one toast.
        return true;
    }

    /**
     * 用户确认提交后，请求支付
     */
    private void requestPay() {
        // Returning here restores the button and the loading view, because
        // showSubmitConfirmDialog already changed them.
        if (mPresenter == null || selectedPayMode == null) {
            stopLoading();
            if (tvPayButton != null) {
                tvPayButton.setClickable(true);
                tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
            }
            ToastHelper.show("支付方式异常，请稍候再试试");
            payHelper.onGatewayV2Fail();
            return;
        }
        // The user id and session come from preferences, defaulting to 0 and "", and the id is
        // sent as a string.
        int userId = (Integer) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        PayRequestBean payRequestBean = new PayRequestBean();
        payRequestBean.setGoodsId(goodsId);
        payRequestBean.setPayModeCode(selectedPayMode.getPayModeCode());
        payRequestBean.setCouponCode(couponCode);
        payRequestBean.setBizType("0");//超级VIP
        // Sends 1 or 2 as chosen in the auto renewal dialog, defaulting to 1.
        payRequestBean.setSvipAutoRenewal(svipAutoRenewal);

        payRequestBean.setBankUsername(bankUsername);
        payRequestBean.setBankCard(bankCard);
        payRequestBean.setBankName(bankName);
        payRequestBean.setContractPhone(contractPhone);
        // This screen always sends a contract pay flag of 0.
        payRequestBean.setContractPay(0);
        payRequestBean.setSecurePwd(securePwd);
        payRequestBean.setUserId(String.valueOf(userId));
        payRequestBean.setSessionId(sessionId);
        // Before touching the UI, each callback of this anonymous PayUtils subclass checks that
        // the activity is alive and the pay button is still bound.
        new PayUtils(payRequestBean) {
            @Override
            protected void success(JSONObject result, PayRequestBean mRequestBean) {
                if (LifeCycleChecker.isActivitySurvival(SvipOrderEditActivity.this)) {
                    if (tvPayButton == null) {
                        return;
                    }
                    stopLoading();
                    if (tvPayButton != null) {
                        tvPayButton.setClickable(true);
                        tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
                    }
                    // The server's orderId and the launch price, not a server amount, go to
                    // PayHelper together with the request's os, pay mode code and contract flag.
                    String orderId = result.getString("orderId");
                    payHelper.onGatewayV2Success(mRequestBean.getOs(),mRequestBean.getPayModeCode(),
                            mRequestBean.getContractPay(),result,
                            orderId,orderPrice,true);
                }
            }

            @Override
            protected void error(JSONObject result) {

                // resultInfo is read before the liveness check, so the message is extracted even
                // when the screen is gone.
                String message = result.getString("resultInfo");
                if (LifeCycleChecker.isActivitySurvival(SvipOrderEditActivity.this)) {
                    if (tvPayButton == null) {
                        return;
                    }
                    if (tvPayButton != null) {
                        tvPayButton.setClickable(true);
                        tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
                    }
                    stopLoading();
                    ToastHelper.show(message);
                    // The button and loading view are restored first, and then PayHelper learns of
                    // the failure.
                    payHelper.onGatewayV2Fail();
                }
            }

            @Override
            protected void failure(String message) {
                if (LifeCycleChecker.isActivitySurvival(SvipOrderEditActivity.this)) {
                    if (tvPayButton == null) {
                        return;
                    }
                    if (tvPayButton != null) {
                        tvPayButton.setClickable(true);
                        tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
                    }
                    stopLoading();
                    ToastHelper.show(message);
                    payHelper.onGatewayV2Fail();
                }
            }

        };
    }


    public void gateWayV2Success(JSONObject result,String payModeCode,String goodsId,String userId,int contract_pay) {

    }

    public void gateWayV2Failed(String resultInfo) {

    }

    @Override
    public void getPayModesSuccess(List<PayMode> payModes) {
        // Ignores the reply if the activity has died, the list is null or the views are unbound.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (payModes == null) {
            return;
        }
        if (tvPayButton == null) {
            return;
        }
        //移除钱包账号
        this.payModes = PurchaseListUtils.removeRfWallet(payModes);

        // PayUtils2 picks the code to preselect from the filtered list; a null code leaves any
        // current selection unchanged.
        String serverOrCachedPayModeCode = PayUtils2.chooseServerOrCachedPayModeCode(this, this.payModes);
        if (serverOrCachedPayModeCode == null) {
            return;
        }
        selectedPayMode = PurchaseListUtils.findPayModeOrFirst(payModes, serverOrCachedPayModeCode);

        // A null selection shows "--" and clears the icon, which also makes tvPayWay refuse to
        // open the selection dialog.
        if (tvPayWay != null && iconPayWay != null) {
            tvPayWay.setText(selectedPayMode == null ? "--" : selectedPayMode.getPayTypeName());
            iconPayWay.setImageURI(selectedPayMode == null ? null : selectedPayMode.getPayModePhoto());
        }

    }

    @Override
    public void getPayModesFailed(String message) {
        // Shows only a toast; payModes and selectedPayMode keep their previous values.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (tvPayButton == null) {
            return;
        }
        ToastHelper.show(message);
    }

    @Override
    public void getOrderDetailSuccess(OrderConfirm orderConfirm) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (tvPayButton == null) {
            return;
        }
        // Stops the loading view shown in getOrderStatus before PayHelper handles the detail.
        stopLoading();
        payHelper.onOrderDetailSuccess(orderConfirm);
    }

    @Override
    public void getOrderDetailFail(String message) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return;
        }
        if (tvPayButton == null) {
            return;
        }
        // Stops loading and shows the message before PayHelper is told the detail lookup failed.
        stopLoading();
        ToastHelper.show(message);
        payHelper.onOrderDetailFail();
    }

    @Override
    public void getOrderStatus(String orderId) {

        // Loading is shown only when the presenter exists; the outcome returns through
        // getOrderDetailSuccess or getOrderDetailFail.
        if (mPresenter != null) {
            showLoading("请稍候");
            ((OrderPaymentPresenter) mPresenter).loadOrderDetail(orderId);
        }
    }


    @Override
    protected boolean isNeedLoadingLayout() {
        return true;
    }


    @Override
    protected boolean useNewStyleToobar() {
        return true;
    }
}
