/*
 * Drives the screen for applying for a try-play pad. On inflation it asks the presenter for a game
 * list and shows it in a two-column grid; the user then requests a voice verification call and
 * submits the received code. The send button calls refresh, and onImageCodeRequired opens an
 * image-code dialog whose confirmation calls applyTryPlay. The apply text calls showPadDetail
 * after an optional ABI warning. Unlike the normal-pad screen, the clicked view travels through
 * the presenter and back into the callbacks, which re-enable it, and the resend countdown is
 * started through messageHandler. Timed-out sessions go to login and finish the activity.
 */
package com.bravavia.transaction.add.view.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.geetest.sdk.GT3GeetestUtils;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.b.BaseViewAnimatorFragment;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.adapter.GameListAdapter;
import com.bravavia.transaction.add.presenter.ApplyTryPlayPadPresenter;
import com.bravavia.transaction.add.presenter.impl.ApplyTryPlayPadPresenterImpl;
import com.bravavia.transaction.add.view.ApplyTryPlayPadView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.jsonutil.JsonUtils;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

/**
 * @DESC 申请试玩机碎片
 */
public class ApplyTryPlayPadFragment extends BaseViewAnimatorFragment implements ApplyTryPlayPadView, BaseOuterHandler.IMsgCallback {

    /**
     * statusView shows resultInfo; applyGameText submits the typed voice code.
     */
    private TextView statusView, applyGameText;
    private EditText smsCodeInput;
    private TextView smsTimeView;
    private Button sendSmsCodeButton;
    /**
     * Replaced on every successful send and started later by handleMessage; onDestroy cancels the
     * latest one.
     */
    private BaseTimeCountUtil timeCounter;
    private ProgressBar progressBar;
    private RecyclerView gameListView;
    /**
     * Label shown only when the game list is non-empty.
     */
    private TextView gameToastView;
    private boolean isLoading = false;
    /**
     * Latest ABI warning dialog; its OK listener submits the code and view captured when the
     * dialog was built.
     */
    private BasicDialog dialog;
    // 极验证管理器
    private GT3GeetestUtils geeTestManager;
    /**
     * Picks the geetest dialogs or the image-code dialog in the send callbacks;
     * onImageCodeRequired sets it false before showing the image-code dialog.
     */
    private boolean geeTestEnabled = false;
    /**
     * Null until onImageCodeRequired first runs; the callbacks null-check it.
     */
    private CommValidCodeDialog validCodeDialog;
    /**
     * Built with this fragment as its IMsgCallback, so messages it sends come back to
     * handleMessage; onDestroy clears it and sets it to null.
     */
    private BaseOuterHandler<ApplyTryPlayPadFragment> messageHandler = new BaseOuterHandler<>(this);

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Message 1 is posted by onSendCodeSuccess only after it has assigned timeCounter, so the
     * counter is non-null when started; other message codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                getTimeCounter().start();
                break;
        }
    }

    private BaseTimeCountUtil getTimeCounter() {
        return timeCounter;
    }

    @Override
    @SuppressLint("InflateParams")
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        // Inflated with a null parent, hence the InflateParams suppression; it is attached to the
        // container below.
        View contentView = View.inflate(mContext, R.layout.transaction_fragment_add_game_test_pad, null);
        geeTestManager = new GT3GeetestUtils(mContext);
        // bindViews also attaches the click listeners, so views are found before any handler can
        // run.
        bindViews(contentView);
        // The game list request starts as soon as the view is built; its result arrives in
        // showGameListResult.
        loadGameList();
        // The container is looked up by id in the base fragment's root view rather than through a
        // binding.
        ViewGroup container = mRootView.findViewById(R.id.content_container);
        container.addView(contentView);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_fragment_view_animator;
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    private void loadGameList() {
        ((ApplyTryPlayPadPresenter) mPresenter).loadData();
    }

    /**
     * LinearLayoutManager.VERTICAL is the same orientation value StaggeredGridLayoutManager uses,
     * so items fill two columns and scroll vertically; each call installs a new adapter over any
     * earlier one.
     */
    private void showGameList(List<String> gameList) {
        GameListAdapter adapter = new GameListAdapter(mContext, gameList);
        gameListView.setLayoutManager(new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL));
        gameListView.setAdapter(adapter);
    }

    /**
     * Only hands the base fragment's load manager to the presenter; the game list request comes
     * from inflateView.
     */
    @Override
    protected void loadPage() {
        ((ApplyTryPlayPadPresenter) mPresenter).setLoadManager(mDataLoadManager);
    }

    private void bindViews(View rootView) {
        statusView = rootView.findViewById(R.id.status);
        applyGameText = rootView.findViewById(R.id.apply_game);
        smsCodeInput = rootView.findViewById(R.id.et_sms_code);
        gameToastView = rootView.findViewById(R.id.tv_game_toast);
        sendSmsCodeButton = rootView.findViewById(R.id.send_sms_code_game);
        smsTimeView = rootView.findViewById(R.id.sms_time);
        progressBar = rootView.findViewById(R.id.progress);
        gameListView = (RecyclerView) rootView.findViewById(R.id.recyclerview_game_list);
        setClickListeners();
    }

    private void setClickListeners() {
        sendSmsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fast repeat taps are dropped. Otherwise refresh restarts the presenter's request
                // instead of calling loadData, which inflateView already used for the game list.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mPresenter != null) {
                    ((ApplyTryPlayPadPresenter) mPresenter).refresh();
                }
            }
        });
        applyGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // A zero-length code shows a toast; a code made only of spaces is still submitted.
                final String code = smsCodeInput.getText().toString();
                if (!"".equals(code) && !code.isEmpty()) {
                    // Only Build.CPU_ABI matters, since the prefix has no armeabi: "armeabi-v7a"
                    // submits at once, while "arm64-v8a" or "x86" shows the warning and submits
                    // only on OK.
                    String cpuAbi = "CPU_ABI: " + Build.CPU_ABI;
                    if (!cpuAbi.contains("armeabi")) {
                        String message = getResources().getString(R.string.transaction_will_cpu_model_normal_pad);
                        dialog = new BasicDialog();
                        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                            @Override
                            public void onOkClicked() {
                                submitVoiceCode(code, view);
                            }
                        });
                        openDialog(ApplyTryPlayPadFragment.this, dialog,
                                dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, message, null, null, null, "确定", "取消"));
                    } else {
                        submitVoiceCode(code, view);
                    }
                } else {
                    ToastHelper.show("请输入语音验证码");
                }
            }
        });
    }

    /**
     * Builds a fresh image-code dialog each time. On OK, an empty code only toasts; otherwise the
     * OK view is disabled and passed with the image code to applyTryPlay, and a send callback
     * re-enables it.
     */
    private void showValidCodeDialog() {
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {
            @Override
            public void onOkClicked(String imageCode, View view) {
                if ("".equals(imageCode)) {
                    ToastHelper.show("请填写图像验证码");
                } else {
                    view.setClickable(false);
                    ((ApplyTryPlayPadPresenter) mPresenter).applyTryPlay(view, imageCode, "4","","","",1);
                }
            }
        });
        // Back presses and outside taps do not close it; onSendCodeSuccess dismisses it.
        validCodeDialog.setCancelable(false);
        openDialog(ApplyTryPlayPadFragment.this, validCodeDialog,
                validCodeDialog.getArgumentsBundle("点击确认你将收到一个免费语音验证码电话", 9, ""));
    }

    /**
     * Disables the apply view and passes it to showPadDetail, so the apply callbacks can re-enable
     * that same view.
     */
    private void submitVoiceCode(String code, View view) {
        view.setClickable(false);
        ((ApplyTryPlayPadPresenter) mPresenter).showPadDetail(view, code);
    }

    /**
     * 获取游戏列表
     */
    @Override
    public void showGameListResult(JSONObject result) {
        // resultInfo is read as a string list from the JSON text. Null or empty hides the label
        // and leaves the grid without an adapter; three names, for example, show the label and a
        // two-column grid of three cells.
        progressBar.setVisibility(View.GONE);
        List<String> gameList = JsonUtils.getStringList(String.valueOf(result), "resultInfo", null);
        if (gameList == null || gameList.size() < 1) {
            gameToastView.setVisibility(View.GONE);
        } else {
            gameToastView.setVisibility(View.VISIBLE);
            showGameList(gameList);
        }
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(errorMsg);
    }

    @Override
    public void showApplyResult(JSONObject result) {
        progressBar.setVisibility(View.GONE);
        statusView.setText(result.getString("resultInfo"));
        sendSmsCodeButton.setClickable(true);
        applyGameText.setClickable(true);
    }

    /**
     * A timed-out session goes to login with "-1" and closes the activity. Otherwise resultInfo is
     * shown and both controls are locked until showApplyResult re-enables them, with send greyed
     * and apply brown with white text.
     */
    @Override
    public void showApplyFailure(final JSONObject result) {
        progressBar.setVisibility(View.GONE);
        boolean isSessionTimeout = SessionUtil.isSessionTimeout(mContext, result);
        if (isSessionTimeout) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            statusView.setText(result.getString("resultInfo"));
            sendSmsCodeButton.setClickable(false);
            applyGameText.setClickable(false);

            sendSmsCodeButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_f7);
            sendSmsCodeButton.setTextColor(getResources().getColor(R.color.text_describe_general));
            applyGameText.setBackgroundResource(R.drawable.basic_bg_fillet_brown);
            applyGameText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Stops the spinner and toasts the message; no control is re-enabled here.
     */
    @Override
    public void showSendError(String ResultInfo) {
        progressBar.setVisibility(View.GONE);
        ToastHelper.show(ResultInfo);
    }

    /**
     * Closes the geetest flow or the image-code dialog and toasts resultInfo. It then builds a new
     * countdown from 1000 * 60 = 60000 and 1000 on the send button and smsTimeView.
     */
    @Override
    public void onSendCodeSuccess(JSONObject result, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showSuccessDialog();
        } else if (view != null && validCodeDialog != null) {//点击确认按钮后
            view.setClickable(true);
            validCodeDialog.dismiss();
        }
        ToastHelper.show(result.getString("resultInfo"));
        timeCounter = new BaseTimeCountUtil(
                BaseTimeCountUtil.SECOND, "秒后可重新获取", sendSmsCodeButton, smsTimeView, 1000 * 60, 1000) {
            @Override
            protected void afFinish() {
            }
        };
        timeCounter.setText("获取语音验证码");
        // The start is posted through messageHandler rather than called here, so it runs on a
        // later turn of the message loop; once onDestroy nulls the handler, nothing is posted.
        Message msg = new Message();
        msg.what = 1;
        if (messageHandler != null) {
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Re-enables the view only when geetest is off; no toast is shown.
     */
    @Override
    public void onSendCodeError(String resultInfo, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showFailedDialog();
        } else if (view != null) {
            view.setClickable(true);
        }
    }

    /**
     * With geetest off, resets the image-code dialog and re-enables its OK view. For resultCode 1
     * with one of the three listed bizCode values it then restarts the request through refresh,
     * and it toasts resultInfo in every case.
     */
    @Override
    public void onImageCodeError(JSONObject result, View view) {
        if (geeTestManager != null && geeTestEnabled) {
            geeTestManager.showFailedDialog();
        } else if (view != null && validCodeDialog != null) {
            view.setClickable(true);
            validCodeDialog.verifyError();
            validCodeDialog.emptyImageCode();
            validCodeDialog.setImageCode();
            validCodeDialog.showSoftInput();
        }
        // getIntValue yields 0 for a missing key, so such a response skips the restart.
        if (result.getIntValue("resultCode") == 1) {
            int bizCode = result.getIntValue("bizCode");
            if (bizCode == 1102054 ||
                    bizCode == 1102055 ||
                    bizCode == 1102056) {
                // Here geeTestManager.showFailedDialog() can run a second time for the same response.
                if (geeTestManager != null && geeTestEnabled) {
                    geeTestManager.showFailedDialog();
                }
                if (mPresenter != null) {
                    ((ApplyTryPlayPadPresenter) mPresenter).refresh();
                }
            }
        }
        ToastHelper.show(result.getString("resultInfo"));
    }

    /**
     * The view passed back is the apply control disabled in submitVoiceCode. After re-enabling it,
     * this hides the keyboard, opens main, sets the pad-list and personal-info flags and finishes
     * the activity.
     */
    @Override
    public void onApplySuccess(JSONObject result, View view) {
        view.setClickable(true);
        ToastHelper.show(result.getString("resultInfo"));
        InputMethodUtil.hideActivitySoftInput(getActivity());
        GlobalJumpUtil.launchMain(mContext);
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        super.finishActivity();
    }

    /**
     * Only re-enables the view so the code can be submitted again.
     */
    @Override
    public void onApplyError(String messageInfo, View view, String detailedError) {
        view.setClickable(true);
    }

    /**
     * Re-enables the view first so both branches leave it usable; a timed-out session goes to
     * login, otherwise resultInfo is toasted and resultCode goes to UpdateApkUtil.isNeedUpdata.
     */
    @Override
    public void onApplyFailure(JSONObject resultJson, View view) {
        view.setClickable(true);
        boolean isSessionTimeout = SessionUtil.isSessionTimeout(mContext, resultJson);
        if (isSessionTimeout) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        } else {
            ToastHelper.show(resultJson.getString("resultInfo"));
            UpdateApkUtil updateUtil = UpdateApkUtil.getInstance(getFragmentManager());
            updateUtil.isNeedUpdata(resultJson.getInteger("resultCode"));
        }
    }

    /**
     * Turns geetest off so the send callbacks take the image-code dialog path, then opens that
     * dialog.
     */
    @Override
    public void onImageCodeRequired(String appID) {
        geeTestEnabled = false;
        showValidCodeDialog();
    }

    /**
     * Overridable factory used by initPresenter; every cast of mPresenter assumes an
     * ApplyTryPlayPadPresenter.
     */
    protected ApplyTryPlayPadPresenter createPresenter() {
        return new ApplyTryPlayPadPresenterImpl();
    }

    @Override
    protected int getRequestCount() {
        return 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        // removeCallbacksAndMessages(null) drops a pending start message, and nulling the field
        // makes onSendCodeSuccess skip posting after destruction.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        //极验证管理器
        if (geeTestManager != null) {
            geeTestManager.destory();
        }
    }

    @Override
    public void handleEmptyResult(JSONObject response) {

    }
}
