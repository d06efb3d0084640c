package com.bravavia.transaction.add.view.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.CommonJsonUtil;
import com.bravavia.basic.bean.GrantBean;
import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.activity.AuthorizationInfoActivity;
import com.bravavia.transaction.add.fragment.AuthorizationGuideFragment;
import com.bravavia.transaction.add.presenter.AuthorizationPresenter;
import com.bravavia.transaction.add.presenter.impl.AuthorizationPresenterImpl;
import com.bravavia.transaction.add.view.AuthorizationView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * @作用: 授权 — grants one of the user's own pads: first the two ways (AuthorizationGuideFragment:
 * to another account, or by a grant code someone redeems), then the form: the account (for an
 * account grant), what the grantee may do ("1" control, "2" view only) and for how many days
 * (at least 1, at most the days the pad has left). The server checks the same rules. When the pad
 * is already granted, or once the grant is made, the grant's details open
 * (AuthorizationInfoActivity) and this screen closes.
 */
public class AuthorizationFragment extends BaseMvpFragment implements AuthorizationView {

    private static final String PAD_TAG = "pad";
    /**
     * 86,400,000 ms in one day.
     */
    private static final long DAY_MS = 24L * 3600L * 1000L;

    private PadBean pad;
    /** True for a grant to an account, false for a grant code; null before a way is chosen. */
    private Boolean accountMode;
    private LinearLayout formLayout;
    private View guideContainer;
    private TextView formTitle;
    private EditText accountInput;
    private EditText daysInput;
    private TextView daysHint;
    private RadioGroup operateGroup;
    private Button confirmButton;
    private ProgressBar progress;

    public static AuthorizationFragment newInstance(PadBean pad) {
        AuthorizationFragment fragment = new AuthorizationFragment();
        Bundle args = new Bundle();
        args.putSerializable(PAD_TAG, pad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound to the main looper, so showForm, which changes views, runs on the UI thread whatever
     * thread the guide posts from. Message codes other than these two are ignored.
     */
    private final Handler guideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AuthorizationGuideFragment.GO_ACCOUNT_AUTHOR_AUTHORIZATION) {
                showForm(true);
            } else if (msg.what == AuthorizationGuideFragment.GO_AUTHOR_AUTHORIZATION_MODE) {
                showForm(false);
            }
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return new AuthorizationPresenterImpl();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_authorization;
    }

    @Override
    protected void inflateView(View rootView) {
        // A missing argument or a missing pad leaves pad null, and the check below then closes the
        // screen.
        pad = getArguments() == null ? null : (PadBean) getArguments().getSerializable(PAD_TAG);
        guideContainer = rootView.findViewById(R.id.guide_container);
        formLayout = (LinearLayout) rootView.findViewById(R.id.ll_form);
        formTitle = (TextView) rootView.findViewById(R.id.tv_form_title);
        accountInput = (EditText) rootView.findViewById(R.id.et_account);
        daysInput = (EditText) rootView.findViewById(R.id.et_days);
        daysHint = (TextView) rootView.findViewById(R.id.tv_days_hint);
        operateGroup = (RadioGroup) rootView.findViewById(R.id.rg_operate);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // Returning before anything else reads pad keeps leftDays and the listeners from ever
        // seeing null.
        if (pad == null) {
            ToastHelper.show("云手机信息为空");
            finishActivity();
            return;
        }
        ((TextView) rootView.findViewById(R.id.pad_name)).setText(pad.getPadName());
        ((TextView) rootView.findViewById(R.id.pad_code)).setText(pad.getPadCode());
        ((TextView) rootView.findViewById(R.id.pad_left_time)).setText(leftDays() + "天");
        // Example: with 10 days left the hint reads 1-10. An expired pad gives 1-0, and then no
        // entry passes confirm.
        daysHint.setText("可授权1-" + leftDays() + "天");
        AuthorizationGuideFragment guide = new AuthorizationGuideFragment();
        guide.setMessageHandler(guideHandler);
        // commitAllowingStateLoss doesn't throw if the state is already saved, but the transaction
        // may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.guide_container, guide).commitAllowingStateLoss();
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    confirm();
                }
            }
        });
        // The spinner stays until one of the onAuthorizationInfo callbacks hides it.
        progress.setVisibility(View.VISIBLE);
        ((AuthorizationPresenter) mPresenter).getAuthorizationInfo2(pad.getPadCode());
    }

    /** Whole days the pad has left (what a grant may last at most). */
    private int leftDays() {
        long left = pad.getExpireTime() - System.currentTimeMillis();
        // Partial days round up. Example: 36 hours left is 129,600,000 ms, one whole day plus a
        // remainder, so 2. Exactly 24 hours gives 1, and an expired pad gives 0.
        return left <= 0 ? 0 : (int) (left / DAY_MS) + (left % DAY_MS > 0 ? 1 : 0);
    }

    private void showForm(boolean forAccount) {
        accountMode = forAccount;
        guideContainer.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
        formTitle.setText(forAccount ? "授权给指定账号" : "生成授权码");
        accountInput.setVisibility(forAccount ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        // Nothing is sent until the guide has chosen a way.
        if (accountMode == null) {
            return;
        }
        String account = accountInput.getText().toString().trim();
        if (accountMode && TextUtils.isEmpty(account)) {
            ToastHelper.show("请输入被授权账号");
            return;
        }
        int days;
        // Empty or non-numeric input becomes 0, which fails the range check below.
        try {
            days = Integer.parseInt(daysInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            days = 0;
        }
        // leftDays is read again here, so the upper limit follows the clock while the screen is
        // open.
        if (days <= 0 || days > leftDays()) {
            ToastHelper.show("请输入1-" + leftDays() + "之间的授权天数");
            return;
        }
        // Only the view-only button yields "2". The control button or no selection yields "1".
        String operate = operateGroup.getCheckedRadioButtonId() == R.id.rb_view ? "2" : "1";
        // The button stays disabled until an onConfirm callback re-enables it, so only one grant
        // request is in flight at a time.
        confirmButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // The presenter's parameter names do not match what it sends: the code grant takes
        // (padCode, grantOperate, grantDays), the account grant (padCode, account, grantOperate, grantDays).
        if (accountMode) {
            ((AuthorizationPresenter) mPresenter).confirmAccountAuthorization2(pad.getPadCode(), account, operate, days);
        } else {
            ((AuthorizationPresenter) mPresenter).confirmCodeAuthorization2(pad.getPadCode(), operate, days);
        }
    }

    /** Opens the grant's details with the grant the server reports, and closes this screen. */
    private void showGrant(JSONObject response) {
        GrantBean grant = CommonJsonUtil.grantInfo(response);
        // Without a parsed grant the screen stays open.
        if (grant == null) {
            return;
        }
        GrantListBean grantList = new GrantListBean(pad.getExpireTime(), pad.getLeftRecoveryDays(),
                pad.getLeftOnlineTime(), pad.getLeftControlTime(), pad.getLeftTimeInHour(),
                pad.getLeftTimeInMinute(), pad.getPadCode(), pad.getPadName(), pad.getRecoveryStatus(), grant);
        // Flags the pad list for reload, since this pad's grant state has changed.
        GlobalUtil.needRefreshPadList = true;
        launchActivity(AuthorizationInfoActivity.getStartIntent(mContext, grantList, false, true));
        finishActivity();
    }

    private boolean sessionOut(JSONObject response) {
        // On a timed-out session the user is sent to log in and this screen closes. Returning true
        // tells the caller to skip its own message.
        if (SessionUtil.isSessionTimeout(mContext, response)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            finishActivity();
            return true;
        }
        return false;
    }

    public void onAuthorizationInfoSuccess(JSONObject response) {
        progress.setVisibility(View.GONE);
        GrantBean grant = CommonJsonUtil.grantInfo(response);
        // A pad with a live grant or an outstanding grant code shows its grant instead of the form.
        if (grant != null && ("1".equals(grant.getmGrantStatus()) || !TextUtils.isEmpty(grant.getmGrantCode()))) {
            showGrant(response);
        }
    }

    public void onAuthorizationInfoFail(String msg) {
        progress.setVisibility(View.GONE);
        ToastHelper.show(msg);
    }

    public void onAuthorizationInfoErrorCode(JSONObject response) {
        progress.setVisibility(View.GONE);
        if (!sessionOut(response)) {
            ToastHelper.show(response.getString("resultInfo"));
        }
    }

    public void onConfirmSuccess(JSONObject response) {
        progress.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
        // accountMode is checked for null before unboxing. confirm only sends once a way is
        // chosen, so it is set by now.
        ToastHelper.show(accountMode != null && accountMode ? "授权成功" : "授权码已生成");
        showGrant(response);
    }

    public void onConfirmFail(String msg) {
        progress.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
        ToastHelper.show(msg);
    }

    public void onConfirmErrorCode(JSONObject response) {
        progress.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
        if (!sessionOut(response)) {
            ToastHelper.show(response.getString("resultInfo"));
            // getInteger gives null when resultCode is missing, and the update check is then
            // skipped.
            Integer code = response.getInteger("resultCode");
            if (code != null) {
                UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(code);
            }
        }
    }
}
