package com.bravavia.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.DeviceInfoBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.device.R;
import com.bravavia.device.contract.PadNewInfoPresenter;
import com.bravavia.device.presenter.impl.PadNewInfoPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 一键新机: shows the identity of a pad (IMEI, Android ID, Wi-Fi MAC, serial, model) and asks the
 * server to give it a new one for the ticked items; the pad reboots with the new identity.
 * Reached from the pad management panel (PadInfoAction).
 */
public class PadNewInfoActivity extends BaseMvpActivity<PadNewInfoPresenter> {

    private static final String PAD_BEAN = "pad_bean";

    ImageView mIvSettingOpen;
    TextView mTvImei;
    CheckBox mCbImei;
    TextView mTvAndroidId;
    CheckBox mCbAndroidId;
    TextView mTvWifiMac;
    CheckBox mCbWifiMac;
    TextView mTvIndexCode;
    CheckBox mCbIndexCode;
    TextView mTvPhoneModel;
    CheckBox mCbPhoneModel;
    LinearLayout mLlSettingItem;
    RelativeLayout mRlNewInfoLoading;
    RelativeLayout mRlNewInfoError;
    RelativeLayout mRlDeviceInfo;

    private PadBean padBean;
    private BasicDialog confirmDialog;

    public static Intent getStartIntent(Context context, PadBean padBean) {
        Intent intent = new Intent(context, PadNewInfoActivity.class);
        intent.putExtra(PAD_BEAN, padBean);
        return intent;
    }

    @Override
    protected PadNewInfoPresenter initPresenter() {
        return new PadNewInfoPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_activity_pad_new_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getString(R.string.device_pad_new_info));
        padBean = (PadBean) getIntent().getSerializableExtra(PAD_BEAN);
        if (padBean == null || TextUtils.isEmpty(padBean.getPadCode())) {
            ToastHelper.show("云手机信息有误");
            finish();
            return;
        }
        loadDeviceInfo();
    }

    private void loadDeviceInfo() {
        showState(mRlNewInfoLoading);
        if (mPresenter != null) {
            mPresenter.getDeviceInfo2(padBean.getPadCode());
        }
    }

    /** Shows one of loading, error and info. */
    private void showState(View shown) {
        mRlNewInfoLoading.setVisibility(shown == mRlNewInfoLoading ? View.VISIBLE : View.GONE);
        mRlNewInfoError.setVisibility(shown == mRlNewInfoError ? View.VISIBLE : View.GONE);
        mRlDeviceInfo.setVisibility(shown == mRlDeviceInfo ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.rl_open_setting) {
            boolean open = mLlSettingItem.getVisibility() != View.VISIBLE;
            mLlSettingItem.setVisibility(open ? View.VISIBLE : View.GONE);
            mIvSettingOpen.setRotation(open ? 180f : 0f);
        } else if (id == R.id.rl_btn_imei) {
            mCbImei.toggle();
        } else if (id == R.id.rl_btn_android_id) {
            mCbAndroidId.toggle();
        } else if (id == R.id.rl_btn_wifi_mac) {
            mCbWifiMac.toggle();
        } else if (id == R.id.rl_btn_index_code) {
            mCbIndexCode.toggle();
        } else if (id == R.id.rl_btn_phone_model) {
            mCbPhoneModel.toggle();
        } else if (id == R.id.btn_refresh) {
            loadDeviceInfo();
        } else if (id == R.id.btn_new_info) {
            onNewInfoClicked();
        }
    }

    private void onNewInfoClicked() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!mCbImei.isChecked() && !mCbAndroidId.isChecked() && !mCbWifiMac.isChecked()
                && !mCbIndexCode.isChecked() && !mCbPhoneModel.isChecked()) {
            ToastHelper.show("请选择需要更换的信息");
            return;
        }
        if (confirmDialog == null) {
            confirmDialog = new BasicDialog();
        }
        confirmDialog.setOkClickeListener(this::renewPadInfo);
        openDialog(confirmDialog, confirmDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, "一键新机",
                null, "更换信息后云手机将重启，是否继续？", null, "确定", "取消"));
    }

    /**
     * Sends the pad code, "reboot" and one "1"/"0" flag per item, in the order of the server's
     * renewPadInfo (imei, androidId, wifiMac, serial, phoneModel).
     */
    private void renewPadInfo() {
        if (mPresenter == null) {
            return;
        }
        mPresenter.renewPadInfo2(padBean.getPadCode(), "1", flag(mCbImei), flag(mCbAndroidId),
                flag(mCbWifiMac), flag(mCbIndexCode), flag(mCbPhoneModel));
    }

    private static String flag(CheckBox checkBox) {
        return checkBox.isChecked() ? "1" : "0";
    }

    // ------------------------------------------------------------ presenter callbacks

    public void getDeviceInfoSuccess(DeviceInfoBean info) {
        if (isFinishing() || info == null) {
            return;
        }
        mTvImei.setText(textOf(info.getImei()));
        mTvAndroidId.setText(textOf(info.getAndroidId()));
        mTvWifiMac.setText(textOf(info.getWifiMac()));
        mTvIndexCode.setText(textOf(info.getSerial()));
        String model = (info.getBrandName() == null ? "" : info.getBrandName() + " ")
                + (info.getModelName() == null ? "" : info.getModelName());
        mTvPhoneModel.setText(textOf(model.trim()));
        showState(mRlDeviceInfo);
    }

    public void getDeviceInfoErrorCode(String msg) {
        if (isFinishing()) {
            return;
        }
        showState(mRlNewInfoError);
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.show(msg);
        }
    }

    public void renewPadInfoSuccess(String msg) {
        ToastHelper.show(TextUtils.isEmpty(msg) ? "更换成功，云手机正在重启" : msg);
        // The pad page reloads this pad when the user is back.
        GlobalUtil.needRefreshPad = true;
        if (!isFinishing()) {
            loadDeviceInfo();
        }
    }

    public void renewPadInfoErrorCode(String msg) {
        ToastHelper.show(TextUtils.isEmpty(msg) ? "更换失败，请稍后再试" : msg);
    }

    private static String textOf(String value) {
        return TextUtils.isEmpty(value) ? "---" : value;
    }
}
