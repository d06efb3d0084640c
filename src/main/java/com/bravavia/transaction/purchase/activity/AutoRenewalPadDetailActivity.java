package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.bean.AutoRenewalPadBean;
import com.bravavia.transaction.purchase.dialog.AutoRenewalStatementDialog;
import com.bravavia.transaction.purchase.dialog.CancelAutoRenewalDialog;
import com.bravavia.transaction.purchase.presenter.AutoRenewalPadDetailPresenter;
import com.bravavia.transaction.purchase.presenter.impl.AutoRenewalPadDetailPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * One pad's auto-renewal contract: the goods it renews with, the next renewal time and price,
 * the pay channel and the pad's expiry, and a switch that cancels the contract (after the
 * CancelAutoRenewalDialog confirmation) or turns a cancelled one back on. The presenter's method
 * names do not match their requests: cancelRenewal loads the detail, renewPad cancels and
 * loadDetail activates. A change is reported to the list with RESULT_OK.
 */
public class AutoRenewalPadDetailActivity extends BaseMvpActivity {

    public static final String PAD_CODE = "padCode";
    public static final String PAD_NAME = "padName";

    private String padCode;
    private AutoRenewalPadBean detail;
    private TextView tvPadName;
    private TextView tvGoodsName;
    private TextView tvRenewalPrice;
    private TextView tvRenewalTime;
    private TextView tvPayMode;
    private TextView tvExpireTime;
    private TextView tvStatus;
    private TextView tvSwitch;

    public static Intent getStartIntent(Context context, String padCode, String padName) {
        Intent intent = new Intent(context, AutoRenewalPadDetailActivity.class);
        intent.putExtra(PAD_CODE, padCode);
        intent.putExtra(PAD_NAME, padName);
        return intent;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return new AutoRenewalPadDetailPresenterImpl();
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_auto_renewal_pad_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_auto_renewal_manage));
        padCode = getIntent().getStringExtra(PAD_CODE);
        tvPadName = (TextView) findViewById(R.id.tv_pad_name);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvRenewalPrice = (TextView) findViewById(R.id.tv_renewal_price);
        tvRenewalTime = (TextView) findViewById(R.id.tv_renewal_time);
        tvPayMode = (TextView) findViewById(R.id.tv_pay_mode);
        tvExpireTime = (TextView) findViewById(R.id.tv_expire_time);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvPadName.setText(getIntent().getStringExtra(PAD_NAME));
        // The switch stays disabled until a detail has loaded, so a tap can never act on a missing
        // or stale status; onDetailLoaded turns it on.
        tvSwitch.setEnabled(false);
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the first detail arrives is ignored, since isOn() would read a
                // cancelled status and offer to activate.
                if (ClickUtil.isFastDoubleClick() || detail == null) {
                    return;
                }
                if (isOn()) {
                    confirmCancel();
                } else {
                    // Disabled before the request so a second tap cannot send it twice; the
                    // onSwitch* error callbacks or the reload after success turn it back on.
                    tvSwitch.setEnabled(false);
                    ((AutoRenewalPadDetailPresenter) mPresenter).loadDetail(padCode);
                }
            }
        });
        findViewById(R.id.tv_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(new AutoRenewalStatementDialog(), null);
            }
        });
        loadDetail();
    }

    private void loadDetail() {
        // Without a pad code nothing is requested and the switch stays disabled.
        if (mPresenter != null && !TextUtils.isEmpty(padCode)) {
            ((AutoRenewalPadDetailPresenter) mPresenter).cancelRenewal(padCode);
        }
    }

    private boolean isOn() {
        // Only status "1" counts as on; any other value, null included, shows the contract as
        // cancelled and offers to turn it on.
        return detail != null && "1".equals(detail.getStatus());
    }

    private void confirmCancel() {
        CancelAutoRenewalDialog dialog = new CancelAutoRenewalDialog();
        dialog.setConfirmListener(new CancelAutoRenewalDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Disabled only once the dialog is confirmed; dismissing the dialog leaves the
                // switch usable.
                tvSwitch.setEnabled(false);
                ((AutoRenewalPadDetailPresenter) mPresenter).renewPad(padCode);
            }
        });
        openDialog(dialog, null);
    }

    public void onDetailLoaded(JSONObject response) {
        JSONObject info = response.getJSONObject("resultInfo");
        // A response without resultInfo keeps the previous detail and switch state, so on the
        // first load the switch stays disabled.
        if (info == null) {
            return;
        }
        detail = info.toJavaObject(AutoRenewalPadBean.class);
        // The name from the intent is replaced only by a non-empty one from the server.
        if (!TextUtils.isEmpty(detail.getPadName())) {
            tvPadName.setText(detail.getPadName());
        }
        tvGoodsName.setText(detail.getGoodsName());
        tvRenewalPrice.setText(detail.getNextRenewalPriceString());
        tvRenewalTime.setText(detail.getNextRenewalTime());
        tvPayMode.setText(detail.getPayMode());
        tvExpireTime.setText(detail.getPadExpireTime());
        tvStatus.setText(isOn() ? "已开通" : "已取消");
        tvSwitch.setText(isOn() ? "取消自动续费" : "开通自动续费");
        // This is the only place the switch becomes usable after a request succeeds, so every
        // successful change waits for this reload.
        tvSwitch.setEnabled(true);
    }

    public void onDetailFailed(String msg) {
        ToastHelper.show(msg);
    }

    /** An error code while loading the detail. */
    public void onCancelError(JSONObject response) {
        if (!sessionOut(response)) {
            ToastHelper.show(response.getString("resultInfo"));
        }
    }

    /**
     * No re-enable here: changed() reloads the detail, and onDetailLoaded enables the switch with
     * the new status.
     */
    public void onCancelSuccess(JSONObject response) {
        ToastHelper.show("已取消自动续费");
        changed();
    }

    public void onSwitchError(String msg) {
        tvSwitch.setEnabled(true);
        ToastHelper.show(msg);
    }

    public void onSwitchSessionError(JSONObject response) {
        tvSwitch.setEnabled(true);
        if (!sessionOut(response)) {
            ToastHelper.show(response.getString("resultInfo"));
        }
    }

    public void onSwitchSuccess(JSONObject response) {
        ToastHelper.show("已开通自动续费");
        changed();
    }

    public void onSwitchRejected(String msg) {
        tvSwitch.setEnabled(true);
        ToastHelper.show(msg);
    }

    public void onSwitchStatusError(JSONObject response) {
        tvSwitch.setEnabled(true);
        if (!sessionOut(response)) {
            ToastHelper.show(response.getString("resultInfo"));
        }
    }

    /**
     * RESULT_OK is set before reloading, so the list refreshes on return even if this reload
     * fails.
     */
    private void changed() {
        setResult(RESULT_OK);
        loadDetail();
    }

    /**
     * On a session timeout the login screen opens and this page closes; callers then skip their
     * toast.
     */
    private boolean sessionOut(JSONObject response) {
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finish();
            return true;
        }
        return false;
    }
}
