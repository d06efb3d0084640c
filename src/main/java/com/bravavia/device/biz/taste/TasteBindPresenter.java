/*
 * Turns the current page of the hosting PadSingleFragment into an experience-device placeholder
 * when its index is -1, and locks the device controls. A click on the function button asks
 * TasteBindModel to bind an experience device. On success, a dialog is shown and closed after one
 * second. Closing it marks global device state for refresh and reloads the pad list data.
 */
package com.bravavia.device.biz.taste;

import android.os.Handler;
import android.view.View;

import com.bravavia.basic.dialog.CommonTransparencySuccessDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment2;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class TasteBindPresenter extends BaseFragBizPresenter {

    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    protected TasteBindModel createModel() {
        return new TasteBindModel();
    }

    /**
     * 设置体验（申请中）提示页
     */
    public void initTasteView() {
        // Each view is null-checked separately, so a partly built layout still gets whichever
        // changes apply.
        if (mHostFragment == null) {
            return;
        }
        // 只有 index 为 -1 时才展示体验提示页
        if (((PadSingleFragment) mHostFragment).getIndex() != -1) {
            return;
        }
        if (((PadSingleFragment) mHostFragment).mTvTips != null) {
            ((PadSingleFragment) mHostFragment).mTvTips.setVisibility(View.VISIBLE);
        }
        if (((PadSingleFragment) mHostFragment).flTips != null) {
            ((PadSingleFragment) mHostFragment).flTips.setVisibility(View.GONE);
        }
        if (((PadSingleFragment) mHostFragment).mScreenShotIv != null) {
            ((PadSingleFragment) mHostFragment).mScreenShotIv.setVisibility(View.GONE);
        }
        if (((PadSingleFragment) mHostFragment).mTvFunction != null) {
            ((PadSingleFragment) mHostFragment).mTvFunction.setVisibility(View.VISIBLE);
            ((PadSingleFragment) mHostFragment).mTvFunction.setOnClickListener(this::onFunctionClick);
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
    }

    private void onFunctionClick(View view) {
        // Debounced, so a fast double tap sends only one bind request.
        if (ClickUtil.isFastDoubleClick()) return;
        ((TasteBindModel) mModel).bindTasteDevice();
    }

    /**
     * Called by TasteBindModel after a successful bind, and only while the host is alive.
     */
    void showBindSuccess() {
        showRewardDialog();
    }

    /**
     * May receive an empty message when the model reports a logout.
     */
    void showErrorToast(String errorMessage) {
        ToastHelper.show(errorMessage);
    }

    //展示领取成功弹窗，1秒后自动关闭
    private void showRewardDialog() {
        // A new dialog is built for every success, and its dismiss listener is attached after it
        // is opened.
        CommonTransparencySuccessDialog commonTransparencySuccessDialog = new CommonTransparencySuccessDialog();
        ((PadSingleFragment) mHostFragment).openDialog((BaseMvpFragment2) mHostFragment, commonTransparencySuccessDialog,
                commonTransparencySuccessDialog.getArgumentsBundle(
                        "领取成功"));
        commonTransparencySuccessDialog.setOnDismissListener(this::onRewardDialogDismissed);
        // Closes the dialog after 1000 ms. The lambda keeps a reference to this particular dialog
        // instance.
        new Handler().postDelayed(() -> dismissSuccessDialog(commonTransparencySuccessDialog), 1000);
    }

    /**
     * The refresh flag is set before the host check, so it is recorded even when the host or its
     * PadFragment is gone and the reload is skipped.
     */
    private void onRewardDialogDismissed() {
        //领取体验成功
        GlobalDeviceState.getInstance().setNeedRefresh(true);
        if (mHostFragment == null || ((PadSingleFragment) mHostFragment).getPadFragment() == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).getPadFragment().getData();
    }

    private void dismissSuccessDialog(CommonTransparencySuccessDialog commonTransparencySuccessDialog) {
        // Skips the delayed dismiss when the host fragment is no longer alive after the one-second
        // wait.
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }
        commonTransparencySuccessDialog.dismiss();
    }
}
