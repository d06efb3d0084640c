/*
 * Shows the details of one grant (pad name and code, remaining online time, grant code,
 * permission, status, account and expiry) and lets the user cancel or clear it. newInstance packs
 * a GrantListBean and a back-navigation flag into the argument Bundle. onActivityCreated reads
 * them back and fills the views through showGrantDetails. The confirm button opens a dialog whose
 * OK handler shows the progress bar and asks the CancelGrantPresenter to cancel by pad code. The
 * presenter answers through the three CancelGrantView callbacks, and each of them hides the
 * progress bar and re-enables confirmation.
 */
package com.bravavia.transaction.add.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.activity.AuthorizationManageActivity;
import com.bravavia.transaction.add.presenter.CancelGrantPresenter;
import com.bravavia.transaction.add.presenter.impl.CancelGrantPresenterImpl;
import com.bravavia.transaction.add.view.CancelGrantView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.ClipboardUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * 授权详情
 */
public class AuthorizationDetailsFragment extends BaseMvpFragment implements CancelGrantView {

    @BindView(R.id.confirm_authorization)
    TextView mConfirm;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.pad_name)
    TextView mPadName;
    @BindView(R.id.pad_code)
    TextView mPadCode;
    @BindView(R.id.pad_left_time)
    TextView mPadLeftTime;
    @BindView(R.id.authorization_code)
    TextView mAuthorizationCode;
    @BindView(R.id.copy_code)
    ImageView mCopyCode;
    @BindView(R.id.tv_grant_authority)
    TextView mGrantAuthority;
    @BindView(R.id.tv_grant_code_state)
    TextView mGrantCodeState;
    @BindView(R.id.authorization_account)
    TextView mAuthorizationAccount;
    @BindView(R.id.authorization_account_bar)
    RelativeLayout mAuthorizationAccountBar;
    @BindView(R.id.expire_time_name)
    TextView mExpireTimeName;
    @BindView(R.id.tv_grant_code_expire_time)
    TextView mGrantCodeExpireTime;

    /**
     * Set once in onActivityCreated from the arguments; later methods only read it.
     */
    private GrantListBean grantListBean;
    /**
     * Prompt for the confirmation dialog, chosen in showGrantDetails from the code status and pad
     * type; it stays null if none of those branches match.
     */
    private String confirmMessage;
    /**
     * When true, a successful cancel opens the main screen and finishes this activity; when false
     * it opens the authorization management screen instead.
     */
    private Boolean backState;
    private BasicDialog dialog;

    /**
     * Cleared when the user confirms and set again by each presenter callback, so a confirm tap
     * while a request is pending opens no dialog.
     */
    private Boolean canConfirm = true;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * The keys "GrantListBean" and "backState" must match those read in onActivityCreated;
     * putBoolean takes a primitive, so backState is unboxed here.
     */
    public static AuthorizationDetailsFragment newInstance(GrantListBean grantListBean, Boolean backState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GrantListBean", grantListBean);
        bundle.putBoolean("backState", backState);
        AuthorizationDetailsFragment fragment = new AuthorizationDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_authorization_code_details;
    }

    @Override
    protected void inflateView(View rootView) {

        initViews(rootView);
    }


    private void initViews(View view) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        grantListBean = (GrantListBean) getArguments().getSerializable("GrantListBean");
        backState = getArguments().getBoolean("backState");

        if (grantListBean == null) return;
        showGrantDetails();
    }


    private void showGrantDetails() {

        if (grantListBean == null) return;

        mPadName.setText(grantListBean.getPadName());
        mPadCode.setText(grantListBean.getPadCode());
        // Concatenating with "" converts the remaining time to a String before it is shown.
        mPadLeftTime.setText(grantListBean.getLeftOnlineTime() + "");

        // Without a grant bean only the pad fields are filled, and the method returns before the
        // progress bar is hidden.
        if (grantListBean.getGrantBean() == null) return;

        mAuthorizationCode.setText(grantListBean.getGrantBean().getmGrantCode());
        // Operate values "1" and "2" map to the two permission labels; any other value leaves the
        // label as the layout set it.
        switch (grantListBean.getGrantBean().getmGrantOperate()) {
            case "1":
                mGrantAuthority.setText("可控制");
                break;
            case "2":
                mGrantAuthority.setText("仅观看");
                break;
        }

        // Status "0" (unused) offers copying and shows the code's own expiry; status "1" (used)
        // hides the copy icon and shows the masked account and the grant's expiry. Other values
        // change none of these views.
        switch (grantListBean.getGrantBean().getmGrantCodeStatus()) {
            case "0":
                mGrantCodeState.setText("未使用");
                mCopyCode.setVisibility(View.VISIBLE);
                mAuthorizationAccountBar.setVisibility(View.GONE);
                mGrantCodeExpireTime.setText(grantListBean.getGrantBean().getmGrantCodeExpireTime());
                confirmMessage = "确认清除授权码？";
                mConfirm.setText("清除授权码");
                break;
            case "1":
                mGrantCodeState.setText("已使用");
                mCopyCode.setVisibility(View.GONE);
                mAuthorizationAccountBar.setVisibility(View.VISIBLE);
                String account = grantListBean.getGrantBean().getmGrantAccount();
                Rlog.d("authorization", "account:" + account);
                // Masks the four characters at indexes 3 to 6: for "13812345678", num is "1234"
                // and the text becomes "138****5678". Because replace acts on every occurrence,
                // any repeat of those four characters is masked too; accounts shorter than seven
                // characters show empty text.
                if (!TextUtils.isEmpty(account) && account.length() >= 7) {
                    String num = account.substring(3, 7);
                    String endNum = account.replace(num, "****");
                    mAuthorizationAccount.setText(endNum);
                } else {
                    mAuthorizationAccount.setText("");
                }
                mExpireTimeName.setText(getResources().getString(R.string.transaction_grant_expire_time));
                mGrantCodeExpireTime.setText(grantListBean.getGrantBean().getmGrantExpireTime());
                confirmMessage = "确认取消授权码？";
                break;
        }
        // Pad type "2" overrides whichever prompt the status branch chose.
        if ("2".equals(grantListBean.getGrantBean().getGrantPadType())) {
            confirmMessage = "是否确认取消授权并通知授权用户";
        }

        mProgressBar.setVisibility(View.GONE);

    }

    protected CancelGrantPresenter createPresenter() {
        return (new CancelGrantPresenterImpl());
    }

    @OnClick({R.id.confirm_authorization, R.id.copy_code})
    public void onViewClicked(View view) {
        // Drops a tap that follows the previous one too closely, before any id check.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.confirm_authorization) {
            if (canConfirm) {
                // A fresh dialog is built on each tap; setCancelable(false) means it closes only
                // through one of its two buttons.
                dialog = new BasicDialog();
                dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        mProgressBar.setVisibility(View.VISIBLE);
                        // Cleared before the request is sent, so the whole in-flight period is
                        // guarded.
                        canConfirm = false;
                        requestClearGrantCode();
                    }
                });
                dialog.setCancelable(false);
                openDialog(AuthorizationDetailsFragment.this, dialog,
                        dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, confirmMessage, null, null, null, "确定", "取消"));
            }
        } else if (id == R.id.copy_code) {
            if (getActivity() == null) return;
            // Copies the raw grant code; the copy icon is visible only for status "0".
            ClipboardUtil.copy2Board(getActivity(), grantListBean.getGrantBean().getmGrantCode());
            ToastHelper.show("已经复制到剪贴板");
        }
    }


    /**
     * Cancels by pad code, not by grant code; the cast relies on mPresenter being the
     * CancelGrantPresenter that createPresenter supplies.
     */
    private void requestClearGrantCode() {
        ((CancelGrantPresenter) mPresenter).cancelGrant2(grantListBean.getPadCode());
    }

    @Override
    public void onCancelSuccess(JSONObject jsonObject) {

        ToastHelper.show(jsonObject.getString("resultInfo"));

        canConfirm = true;
        mProgressBar.setVisibility(View.GONE);
        // On the back path the shared needRefreshPadList flag is set before this activity is
        // finished.
        if (backState) {
            GlobalJumpUtil.launchMain(mContext);
            GlobalUtil.needRefreshPadList = true;
            super.finishActivity();
        } else {
            launchActivity(AuthorizationManageActivity.getStartIntent(mContext, true));
        }
    }

    @Override
    public void onCancelError(String message) {

        mProgressBar.setVisibility(View.GONE);
        canConfirm = true;
        // The error message passed in is not shown; a fixed connection-failure string is shown
        // instead.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onSessionOrApiError(JSONObject jsonObject) {
        mProgressBar.setVisibility(View.GONE);
        canConfirm = true;
        // A timed-out session sends the user to login with result code "-1" and finishes this
        // activity; other errors show resultInfo and pass resultCode to the update check.
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(jsonObject.getString("resultInfo"));
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
        }
    }

}
