/*
 * Shows a super-VIP refund page in one of two modes, chosen by setRefundMode before the view is
 * inflated: the status of an existing refund, or the refund application form with an auto-renew
 * switch. On inflate it reads padCode from the host activity's intent and asks the presenter for
 * data. The presenter answers through the PurchaseTipView callbacks, which parse a RefundInfoBean
 * and fill the views in showRefundInfo. Clicks open dialogs for fee details, the auto-renew choice
 * and refund confirmation, and those dialogs call back into the presenter. The flags mRequesting
 * and mApplyEnabled block repeat requests until a matching callback resets them.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.CommonJsonUtil;
import com.bravavia.basic.bean.RefundInfoBean;
import com.bravavia.basic.bean.StandardDto;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.dialog.AutoRechargeDialog;
import com.bravavia.transaction.purchase.dialog.RefundFeeDialog;
import com.bravavia.transaction.purchase.presenter.SuperVipRefundPresenter;
import com.bravavia.transaction.purchase.presenter.impl.SuperVipRefundPresenterImpl;
import com.bravavia.transaction.purchase.view.PurchaseTipView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;

/**
 * 超级Vip退款页面
 */

public class SuperVipRefundFragment extends BaseMvpFragment implements PurchaseTipView {
    @BindView(R2.id.using_time)
    TextView mUsingTime;
    @BindView(R2.id.payment_phone)
    TextView mPayPhone;
    @BindView(R2.id.reason_poundage)
    TextView mReasonPoundage;
    @BindView(R2.id.actual_refund_amount)
    TextView mActualRefundAmount;
    @BindView(R2.id.buy_time)
    TextView mBuyTime;
    @BindView(R2.id.bank_name)
    TextView mBankName;
    @BindView(R2.id.payee)
    TextView mPayee;
    @BindView(R2.id.payment_account)
    TextView mPaymentAccount;
    @BindView(R2.id.refund_state)
    TextView mRefundState;
    @BindView(R2.id.refund_time)
    TextView mRefundTime;
    @BindView(R2.id.refund_time_bar)
    LinearLayout mRefundTimeBar;
    @BindView(R2.id.refund_state_bar)
    LinearLayout mRefundStateBar;
    @BindView(R2.id.auto_recharge_item)
    LinearLayout mAutoRechargeItem;
    @BindView(R2.id.auto_recharge_svip)
    TextView mAutoRechargeSvip;
    @BindView(R2.id.apply_refund)
    TextView mApplyRefund;
    @BindView(R2.id.refund_information)
    LinearLayout mRefundInformation;
    @BindView(R2.id.apply_refund_bar)
    LinearLayout mApplyRefundBar;

    /**
     * Fee tiers from the last loaded RefundInfoBean, passed to RefundFeeDialog; null until data
     * has arrived.
     */
    private ArrayList<StandardDto> mStandardDtos;
    /**
     * Set from server data in showRefundInfo, and set to the user's pick just before a switch
     * request, so while that request is pending it holds the requested value.
     */
    private boolean mAutoRenew = true;
    /**
     * Boxed flag that must be set through setRefundMode before inflateView runs, because initData
     * unboxes it and a null would throw NullPointerException.
     */
    private Boolean mRefundMode;
    private RefundInfoBean mRefundInfo;
    private String mPadCode;
    /**
     * Copied from the loaded bean and sent with every auto-renew switch request.
     */
    private int mUserPadId;
    /**
     * Copied from the loaded bean and passed to AutoRechargeDialog with the current auto-renew
     * choice.
     */
    private boolean mIsExpire;
    /**
     * True while an auto-renew switch is in flight; each of the three auto-renew callbacks clears
     * it.
     */
    private boolean mRequesting = false;
    /**
     * Cleared when a refund is confirmed and set again by each of the three refund result
     * callbacks.
     */
    private boolean mApplyEnabled = true;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_refund_super_vip;
    }

    @Override
    protected void inflateView(View view) {
        initViews(view);
        initData();
    }


    private void initViews(View view) {
    }

    /**
     * Requires the fragment to be attached, since it reads the host activity's intent. Refund mode
     * loads the existing refund detail; otherwise it loads the data for the application form.
     */
    private void initData() {
        mPadCode = getActivity().getIntent().getStringExtra("padCode");
        if (mRefundMode) {
            requestRefundDetail();
        } else {
            requestSvipInfo();
        }
    }

    /**
     * Refund-mode load through the presenter's submitRefund; retryRefundDetail issues it again
     * after a base-URL switch.
     */
    private void requestRefundDetail() {
        ((SuperVipRefundPresenter) mPresenter).submitRefund(mPadCode);
    }

    /**
     * Form-mode load through the presenter's cancelRefund; retrySvipInfo issues it again after a
     * base-URL switch.
     */
    private void requestSvipInfo() {
        ((SuperVipRefundPresenter) mPresenter).cancelRefund(mPadCode);
    }

    /**
     * Amounts from the bean are divided by 100.0f and suffixed with 元: 1999 gives "19.99元", while
     * 500 gives "5.0元" because float concatenation keeps one decimal place.
     */
    private void showRefundInfo() {
        mUsingTime.setText(mRefundInfo.getUseDay() + "天");
        mReasonPoundage.setText(mRefundInfo.getSvipRealFee() / 100.0f + "元");
        mActualRefundAmount.setText(mRefundInfo.getReturnFee() / 100.0f + "元");
        mBuyTime.setText(mRefundInfo.getBuyTime());
        mBankName.setText(mRefundInfo.getBankName());
        mPayee.setText(mRefundInfo.getBankUsername());
        mPayPhone.setText(mRefundInfo.getContactPhone());
        mPaymentAccount.setText(mRefundInfo.getBankCard());
        mStandardDtos = mRefundInfo.getStandardDtos();
        mUserPadId = mRefundInfo.getUserPadId();
        mIsExpire = mRefundInfo.isExpire();
        if (mRefundMode) {
            mApplyRefundBar.setVisibility(View.GONE);
            mAutoRechargeItem.setVisibility(View.GONE);
            mRefundStateBar.setVisibility(View.VISIBLE);
            mRefundTimeBar.setVisibility(View.VISIBLE);
            mRefundTime.setText(mRefundInfo.getRefundApplyTime());
            // Status codes -1 to 5 map to fixed labels; any other code leaves mRefundState with
            // whatever text it already had.
            switch (mRefundInfo.getRefundStatus()) {
                case -1:
                    mRefundState.setText("退款申请被退回");
                    break;
                case 0:
                    mRefundState.setText("退款申请已取消");
                    break;
                case 1:
                    mRefundState.setText("退款申请已提交");
                    break;
                case 2:
                    mRefundState.setText("退款申请受理中");
                    break;
                case 3:
                    mRefundState.setText("退款申请资料审核中");
                    break;
                case 4:
                    mRefundState.setText("退款成功");
                    break;
                case 5:
                    mRefundState.setText("系统发起退款申请");
                    break;
            }
        } else {
            mRefundInformation.setVisibility(View.VISIBLE);
            mRefundTimeBar.setVisibility(View.GONE);
            mRefundStateBar.setVisibility(View.GONE);
            mAutoRechargeItem.setVisibility(View.VISIBLE);
            // Only the string "1" means auto-renew is on; null or any other value shows the off
            // label and sets mAutoRenew to false.
            if (mRefundInfo.getAutoRenew() != null && "1".equals(mRefundInfo.getAutoRenew())) {
                mAutoRechargeSvip.setText("自动续期");
                mAutoRenew = true;
            } else {
                mAutoRechargeSvip.setText("不自动续期");
                mAutoRenew = false;
            }
        }
    }


    @OnClick({R.id.refund_fee, R.id.auto_recharge_svip, R.id.apply_refund})
    public void onViewClicked(View view) {
        // Drops the click when ClickUtil reports a rapid repeat, before any dialog is built.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.refund_fee) { //退款费用
            RefundFeeDialog dialog2 = new RefundFeeDialog();
            Bundle bundle2 = dialog2.buildArguments(mStandardDtos);
            openDialog(this, dialog2, bundle2);
        } else if (id == R.id.auto_recharge_svip) { //自动充值
            AutoRechargeDialog dialog3 = new AutoRechargeDialog();
            // A confirm while mRequesting is true only shows a toast. Otherwise the choice is
            // stored in mAutoRenew before the request, so the switch callbacks read the requested
            // value.
            dialog3.setListener(new AutoRechargeDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean autoRenew) {
                    if (mRequesting) {
                        ToastHelper.show("请求中，请勿重复点击");
                        return;
                    }
                    mRequesting = true;
                    mAutoRenew = autoRenew;
                    ((SuperVipRefundPresenter) mPresenter).setRefundState(mUserPadId, mAutoRenew);
                }
            });
            Bundle bundle3 = dialog3.buildArguments(mAutoRenew, mIsExpire);
            if (dialog3.isAdded() || dialog3.isVisible()) {
                return;
            }
            // Skips showing the dialog when the host activity is gone, finishing or destroyed;
            // isDestroyed exists only from API 17, hence the version check.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                return;
            }
            // Arguments and the target fragment are attached only when the bundle is non-null and
            // this fragment is visible, while show below runs either way.
            if (bundle3 != null && isVisible() && !dialog3.isVisible() && !dialog3.isAdded() && !dialog3.isRemoving()) {
                dialog3.setArguments(bundle3);
                dialog3.setTargetFragment(this, -1);
            }
            dialog3.show(getFragmentManager(), dialog3.getClass().getSimpleName());
        } else if (id == R.id.apply_refund) {
            BasicDialog dialog = new BasicDialog();
            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    // Makes a double tap on OK submit only once; the flag comes back through the
                    // refund result callbacks.
                    if (mApplyEnabled) {
                        mApplyEnabled = false;
                        submitRefund();
                    }
                }
            });
            // REQUEST_TYPE and the null slots are BasicDialog argument positions whose meaning is
            // defined by BasicDialog.
            Bundle bundle = dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, mContext.getResources().getString(R.string.transaction_apply_for_a_refund), null, null, null, "确定", "取消");
            openDialog(this, dialog, bundle);
        }
    }

    /**
     * The actual refund submission, sent through the presenter's queryRefund with mPadCode.
     */
    private void submitRefund() {
        ((SuperVipRefundPresenter) mPresenter).queryRefund(mPadCode);
    }

    @Override
    public void onRefundSuccess(JSONObject jsonObject) {
        // needRefreshPadList tells other screens to reload the pad list. The host then returns
        // RESULT_OK and closes, but only if it still exists; otherwise only the flag and the toast
        // take effect.
        mApplyEnabled = true;
        ToastHelper.show(jsonObject.getString("resultInfo"));
        GlobalUtil.needRefreshPadList = true;
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            finishActivity();
        }
    }

    @Override
    public void onRefundFailed(String msg) {
        mApplyEnabled = true;
        ToastHelper.show(msg);
    }

    @Override
    public void onRefundResponseError(JSONObject jsonObject) {
        mApplyEnabled = true;
        // On a session timeout it opens login with result code "-1" and closes this page; any
        // other error is shown as the server's resultInfo text.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
        }
    }

    public void setRefundMode(Boolean refundMode) {
        mRefundMode = refundMode;
    }

    @Override
    public void onSuperVipRefundLoaded(JSONObject jsonObject) {
        // A null parse result leaves every view unchanged.
        mRefundInfo = CommonJsonUtil.parseSuperVipRefund(jsonObject);
        if (mRefundInfo != null) {
            showRefundInfo();
        }
    }

    @Override
    public void retryRefundDetail(String message) {
        // RollPollingHelper looks for a working server; on success the base URL is switched and
        // the same refund-detail request is sent again, while the message argument is unused.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String mainUrl) {
                NetworkInitor.setBaseUrl(mContext, mainUrl);
                requestRefundDetail();
            }
        }, null);
    }

    @Override
    public void onRefundInfoSessionTimeout(JSONObject jsonObject) {
        // Acts only when SessionUtil confirms a session timeout; otherwise nothing is shown.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        }
    }

    @Override
    public void onRefundDetailLoaded(JSONObject jsonObject) {
        mRefundInfo = CommonJsonUtil.parseSuperVipRefund(jsonObject);
        if (mRefundInfo != null) {
            showRefundInfo();
        }
    }

    @Override
    public void retrySvipInfo(String msg) {
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String mainUrl) {
                NetworkInitor.setBaseUrl(mContext, mainUrl);
                requestSvipInfo();
            }
        }, null);
    }

    @Override
    public void onSvipInfoSessionTimeout(JSONObject jsonObject) {
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
        }
    }

    @Override
    public void onAutoRenewSwitched(JSONObject jsonObject) {
        mRequesting = false;
        // The label follows mAutoRenew, which onConfirm already set to the requested value.
        if (mAutoRenew) {
            mAutoRechargeSvip.setText("自动续期");
        } else {
            mAutoRechargeSvip.setText("不自动续期");
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    @Override
    public void onAutoRenewSwitchTimeout(String msg) {
        mRequesting = false;
        // The label shows the opposite of mAutoRenew, that is, the setting before the request:
        // requesting off leads to "自动续期" being shown again.
        if (mAutoRenew) {
            mAutoRechargeSvip.setText("不自动续期");
        } else {
            mAutoRechargeSvip.setText("自动续期");
        }
        ToastHelper.show("网络连接超时，请重试");
    }

    @Override
    public void onAutoRenewError(JSONObject jsonObject) {
        // Only clears mRequesting, leaving both the label and mAutoRenew as they were.
        mRequesting = false;
    }

    /**
     * Factory used by initPresenter; every presenter call casts mPresenter to
     * SuperVipRefundPresenter, so an override must return that type.
     */
    protected SuperVipRefundPresenter createPresenter() {
        return new SuperVipRefundPresenterImpl();
    }
}
