/*
 * Runs an authorization screen, marked deprecated, where the user types a code, ticks an agreement
 * box and submits through an ActivationCheckPresenter built as PadGrantPresenter. On creation it
 * registers a keyboard listener that lifts the container by the keyboard height and asks the
 * presenter to check activation. The apply click rejects an empty code or an unticked agreement
 * before submitting with mode 1. onOrderPaid toasts, flags the pad list for refresh, opens main
 * and finishes. Timeouts go to login, and other replies toast resultInfo and pass resultCode to
 * the update helper.
 */
package com.bravavia.transaction.add.view.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.presenter.ActivationCheckPresenter;
import com.bravavia.transaction.add.presenter.impl.PadGrantPresenter;
import com.bravavia.transaction.add.view.ActivationCheckView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

@Deprecated
public class AddAuthorizationPadFragment extends BaseMvpFragment implements ActivationCheckView {

    @BindView(R.id.authorization_code)
    EditText mInputCode;
    @BindView(R.id.brivitor_agreement)
    TextView mTvAgreement;
    @BindView(R.id.is_agree_ctrl)
    CheckBox mIsAgreeCtrl;
    @BindView(R.id.contetn)
    LinearLayout mContent;
    @BindView(R.id.apply)
    Button mApply;
    @BindView(R.id.authorization_fragmentContainer)
    LinearLayout authorizationFragmentContainer;
    private KeyBoardHelper keyBoardHelper;
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void onKeyBoardPop(int keyBoardHeight) {
            // Keyboard heights reported below 250 are ignored.
            if (keyBoardHeight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            // The bottom margin becomes the reported height, e.g. a height of 700 gives a 700
            // margin; closing resets it to 0.
            mlp.bottomMargin = keyBoardHeight;
            authorizationFragmentContainer.setLayoutParams(mlp);
        }

        @Override
        public void onKeyBoardClose(int keyBoardHeight) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) authorizationFragmentContainer.getLayoutParams();
            mlp.bottomMargin = 0;
            authorizationFragmentContainer.setLayoutParams(mlp);
        }
    };

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_authorization_pad;
    }

    @Override
    protected void inflateView(View view) {
        // bindViews does nothing; the view fields are filled by the matching _ViewBinding class.
        bindViews(view);

        keyBoardHelper = new KeyBoardHelper(getActivity());
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        requestInitData();
    }

    @Override
    public void onOrderLoaded(JSONObject data) {
        String url = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) +
                "/fingerauth" + data.getString("validCodeUrl");
    }

    @Override
    public void onOrderError(String errorInfo) {

    }

    @Override
    public void onOrderCreated(JSONObject data) {
        // On timeout, resultInfo is toasted, login opens with "-1", and the activity finishes
        // before the update check.
        if (SessionUtil.isSessionTimeout(mContext, data)) {
            ToastHelper.show(data.getString("resultInfo"));
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        UpdateApkUtil.getInstance(getFragmentManager())
                .isNeedUpdata(data.getInteger("resultCode"));
    }

    @Override
    public void onOrderCreateError(String errorInfo) {

    }

    @Override
    public void onOrderPaid(JSONObject data) {
        ToastHelper.show(data.getString("resultInfo"));
        // Any exception from hiding the keyboard, e.g. with no activity attached, is swallowed so
        // navigation still happens.
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception e) {

        }
        GlobalJumpUtil.launchMain(mContext);
        GlobalUtil.needRefreshPadList = true;
        super.finishActivity();
    }

    @Override
    public void onOrderPayError(String errorInfo) {
        // Only the generic server-failure message is shown; errorInfo is not displayed.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));

    }

    @Override
    public void onOrderCancelled(JSONObject data) {
        // resultCode -8888 shows the base_server_in_maintenance string and returns before the
        // session and update checks; the reply must carry resultCode, since it is unboxed.
        if (data.getInteger("resultCode") == -8888) {
            ToastHelper.show(getResources().getString(R.string.base_server_in_maintenance));
            return;
        } else if (SessionUtil.isSessionTimeout(mContext, data)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        } else {
            // resultInfo is toasted whether or not validCodeUrl is present.
            if (data.getString("validCodeUrl") == null) {
                ToastHelper.show(data.getString("resultInfo"));
            } else {
                ToastHelper.show(data.getString("resultInfo"));
                String url = CCSPUtil.get(mContext, "hostUrl", AppBuildConfig.HOST_ADDRESS) +
                        "/fingerauth" + data.getString("validCodeUrl");
            }
        }
        // Reached for every reply except -8888 and timeouts.
        UpdateApkUtil.getInstance(getFragmentManager())
                .isNeedUpdata(data.getInteger("resultCode"));
    }

    /**
     * mPresenter is cast and called with no null check, so it must already be set when inflateView
     * runs.
     */
    private void requestInitData() {
        ((ActivationCheckPresenter) mPresenter).checkActivation();
    }

    @OnClick(value = {R.id.brivitor_agreement, R.id.apply})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // A click on brivitor_agreement passes the double-click check and does nothing further
        // here.
        if (view.getId() == R.id.apply) {
            String inputCode = mInputCode.getText().toString().trim();
            // The code is trimmed, so whitespace-only input gets the empty-code toast.
            if (inputCode.isEmpty()) {
                ToastHelper.show("授权码不能为空");
                return;
            }
            // The agreement box must be ticked; otherwise a toast is shown and nothing is sent.
            if (mIsAgreeCtrl.isChecked()) {
                submitAuthorizationCode();
            } else {
                ToastHelper.show("需要同意协议");
            }
        }
    }

    /**
     * Re-reads and trims the field, then submits it with empty extra fields and mode 1.
     */
    private void submitAuthorizationCode() {
        String code = mInputCode.getText().toString().trim();
        ((ActivationCheckPresenter) mPresenter).checkActivationCode(code,
                "", "", "", "", 1);
    }

    /**
     * Factory used by initPresenter; being protected, a subclass can supply another presenter.
     */
    protected ActivationCheckPresenter createPresenter() {
        return new PadGrantPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void bindViews(View view) {

    }
}
