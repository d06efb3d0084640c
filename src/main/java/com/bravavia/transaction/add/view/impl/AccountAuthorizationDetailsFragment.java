/*
 * Shows one granted pad's details and lets the user cancel the grant after confirming in a dialog.
 * newInstance stores the grant bean and a back flag in the arguments, onActivityCreated reads them
 * and fills the views, and the dialog's OK calls CancelGrantPresenter.cancelGrant2 with the pad
 * code. The presenter answers through the CancelGrantView callbacks. These hide the progress bar
 * and, on success, leave for the main screen or the authorization management screen depending on
 * the back flag.
 */
package com.bravavia.transaction.add.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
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
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.activity.AuthorizationManageActivity;
import com.bravavia.transaction.add.presenter.CancelGrantPresenter;
import com.bravavia.transaction.add.presenter.impl.CancelGrantPresenterImpl;
import com.bravavia.transaction.add.view.CancelGrantView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class AccountAuthorizationDetailsFragment extends BaseMvpFragment implements CancelGrantView {

    @BindView(R2.id.confirm_authorization)
    TextView mConfirm;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.pad_name)
    TextView mPadName;
    @BindView(R2.id.pad_code)
    TextView mPadCode;
    @BindView(R2.id.pad_left_time)
    TextView mPadLeftTime;
    @BindView(R2.id.authorization_title)
    TextView mAuthorizationTitle;
    @BindView(R2.id.authorization_account)
    TextView mAuthorizationAccount;
    @BindView(R2.id.tv_grant_authority)
    TextView mGrantAuthority;
    @BindView(R2.id.tv_grant_expire_time)
    TextView mExpireTime;
    private GrantListBean grantListBean;
    private BasicDialog dialog;
    private Boolean backState;

    /**
     * Both values go into the arguments so they are restored with the fragment; create it here,
     * since onActivityCreated reads the arguments without a null check.
     */
    public static AccountAuthorizationDetailsFragment newInstance(GrantListBean grantListBean,Boolean backState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GrantListBean", grantListBean);
        bundle.putSerializable("backState",backState);
        AccountAuthorizationDetailsFragment fragment = new AccountAuthorizationDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_account_authorization_details;
    }

    @Override
    protected void inflateView(View view) {

    }

    @Override
    protected AbsPresenter initPresenter() {
        return newPresenter();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        grantListBean = (GrantListBean) getArguments().getSerializable("GrantListBean");
        // Stored as a Serializable Boolean but read with getBoolean, which returns that Boolean; a
        // null flag reads back as false, so the field is non-null afterwards.
        backState=getArguments().getBoolean("backState");
        // Without a bean nothing is bound and the views stay as laid out.
        if (grantListBean == null)
            return;
        bindDetails();
    }

    private void bindDetails() {
        mProgressBar.setVisibility(View.GONE);
        mPadName.setText(grantListBean.getPadName());
        mPadCode.setText(grantListBean.getPadCode());
        // Appending "" turns the value into a String, so the CharSequence overload of setText is
        // used.
        mPadLeftTime.setText(grantListBean.getLeftOnlineTime() + "");
        if (grantListBean.getGrantBean() == null)
            return;
        mAuthorizationAccount.setText(grantListBean.getGrantBean().getmGrantAccount());
        mExpireTime.setText(grantListBean.getGrantBean().getmGrantExpireTime());
        // Grant pad type "2" picks the yet title; any other value, null included, picks the be
        // title.
        if ("2".equals(grantListBean.getGrantBean().getGrantPadType())) {
            mAuthorizationTitle.setText(R.string.transaction_yet_account_authorization);
        } else {
            mAuthorizationTitle.setText(R.string.transaction_be_account_authorization);
        }

        // Operate "1" shows 可控制 and "2" shows 仅观看; other values keep the layout's text, and a null
        // value throws, as any switch on a null String does.
        switch (grantListBean.getGrantBean().getmGrantOperate()) {
            case "1":
                mGrantAuthority.setText("可控制");
                break;
            case "2":
                mGrantAuthority.setText("仅观看");
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing without a presenter or bean; the cast needs the presenter type that
     * newPresenter returns.
     */
    private void cancelAuthorization() {
        if (mPresenter != null && grantListBean != null) {
            ((CancelGrantPresenter) mPresenter).cancelGrant2(grantListBean.getPadCode());
        }
    }

    @Override
    public void onCancelSuccess(JSONObject jsonObject) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(jsonObject.getString("resultInfo"));
        super.finishActivity();
        // Set in onActivityCreated, so non-null here. True returns to the main screen and sets the
        // global pad-list refresh flag; false opens the authorization management screen with true.
        if(backState) {
            GlobalJumpUtil.launchMain(mContext);
            GlobalUtil.needRefreshPadList = true;
            super.finishActivity();
        }else{
            launchActivity(AuthorizationManageActivity.getStartIntent(mContext,true));
        }
    }

    @Override
    public void onCancelError(String message) {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSessionOrApiError(JSONObject object) {
        // A timed-out session sends the user to login with result code "-1" and closes this
        // screen; nothing else is done.
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        // Otherwise the result code goes to the update check, then the progress bar is hidden and
        // resultInfo is shown.
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));

        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        ToastHelper.show(object.getString("resultInfo"));
    }

    /**
     * Overridable factory; whatever it returns must be a CancelGrantPresenter, because
     * cancelAuthorization casts to it.
     */
    protected CancelGrantPresenter newPresenter() {
        return new CancelGrantPresenterImpl();
    }

    @OnClick({R2.id.confirm_authorization})
    public void onViewClicked(View view) {
        int cId = view.getId();
        if (cId == R.id.confirm_authorization) {
            dialog = new BasicDialog();
            // OK shows the progress bar before the request, and the result callbacks hide it
            // again.
            dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                @Override
                public void onOkClicked() {
                    mProgressBar.setVisibility(View.VISIBLE);
                    cancelAuthorization();
                }
            });
            dialog.setCancelable(false);
            String tips;
            // Grant pad type "2" gets the longer prompt. A missing grant bean gets the shorter
            // one.
            if (grantListBean.getGrantBean() != null
                    && "2".equals(grantListBean.getGrantBean().getGrantPadType())) {
                tips="是否确认取消授权并通知授权用户";
            }else{
                tips="确定取消授权？";
            }
            // The dialog uses REQUEST_TYPE with the chosen prompt as its text and 确定 and 取消 as the
            // button labels.
            openDialog(this, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, tips, null,null,null,"确定","取消"));
        }
    }



}
