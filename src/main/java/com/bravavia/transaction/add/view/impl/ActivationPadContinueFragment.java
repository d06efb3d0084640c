/*
 * Lets the user enter a code, pick one of their devices from a popup list and submit both through
 * the presenter, then reacts to the presenter's callbacks. inflateView wires the keyboard helper,
 * the captcha helper and a watcher that enables the apply button only while the input is
 * non-empty, then starts loading. loadPadList clears padList and asks the presenter for devices.
 * onDeviceResolved appends the devices that pass a grade and grant filter, then initDeviceList
 * builds the adapter and popup and refreshSelectedDevice shows the current pick. On apply, the
 * code goes either to checkVerifyCodeStyle or to checkActivationCodeContinue via submitContinue.
 * Later callbacks can switch on needValidCode and validCodeUrl so the image-code dialog resubmits
 * with the typed code.
 */
package com.bravavia.transaction.add.view.impl;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.adapter.DeviceSelectAdapter;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.helper.PadLevelHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.presenter.ActivationCodePresenter;
import com.bravavia.transaction.add.presenter.impl.ActivationCodePresenterImpl;
import com.bravavia.transaction.add.view.ActivationCodeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.sys.KeyBoardHelper;
import com.brivitor.libcommon.uiutil.BaseTimeCountUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the presenter's results through the ActivationCodeView callbacks below; padList, the
 * adapter's select position, activationCode, needValidCode and validCodeUrl are the state those
 * callbacks and the click handler share.
 */
public class ActivationPadContinueFragment extends BaseMvpFragment implements ActivationCodeView {
    @BindView(R.id.activation_code)
    EditText mActivationCode;
    @BindView(R.id.apply)
    Button mApply;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.ll_select_device)
    LinearLayout mSelectDeviceView;
    @BindView(R.id.iv_select_device_level)
    ImageView mSelectDeviceLevel;
    @BindView(R.id.tv_select_device_name)
    TextView mSelectDeviceName;
    @BindView(R.id.rl_hint_content)
    RelativeLayout mRlHintContent;
    @BindView(R.id.iv_up_down_show)
    ImageView mIvUpDownShow;
    /**
     * Stays null until padList has at least one entry, so tapping the device selector does nothing
     * before devices arrive.
     */
    private PopupWindow devicePopupWindow;
    private View deviceListView;
    private RecyclerView deviceRecyclerView;
    private DeviceSelectAdapter deviceSelectAdapter;
    private BaseTimeCountUtil timeCounter;

    /**
     * Filled only by onDeviceResolved; the adapter's select position is used as an index into this
     * list.
     */
    private List<PadBean> padList = new ArrayList<>();//所有可用小貂
    private BasicDialog dialog;
    /**
     * Set, trimmed, on each apply tap and reused by submitContinue and the image-code dialog, so
     * both send the code from the last tap.
     */
    private String activationCode;
    private KeyBoardHelper keyBoardHelper;
    private com.geetest.sdk.GT3GeetestUtils geeTest;
    /**
     * Gates the captcha failure dialog in the error callbacks and is reset to false after a remove
     * error, or after a bind error once that dialog was shown.
     */
    private boolean captchaInProgress;
    /**
     * Built as stored hostUrl (falling back to AppBuildConfig.HOST_ADDRESS) plus "/fingerauth"
     * plus the path from a response; showValidCodeDialog returns early while it is empty.
     */
    private String validCodeUrl;
    private CommValidCodeDialog validCodeDialog;
    /**
     * Set true only in onDeviceRemoved; once true, every apply tap asks the presenter for
     * checkVerifyCodeStyle instead of calling submitContinue.
     */
    private boolean needValidCode = false;

    @Override
    protected AbsPresenter initPresenter() {
        // Delegates to the overridable createPresenter so the presenter type can be swapped
        // without touching this hook.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_activation_pad_continue;
    }

    @Override
    protected void inflateView(View rootView) {
        keyBoardHelper = new KeyBoardHelper(getActivity());
        // onCreate runs before the listener is attached; onDestroy releases the helper with
        // onDestory.
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(keyBoardListener);
        // Released in onDestroy through destory.
        geeTest = new com.geetest.sdk.GT3GeetestUtils(mContext);
        //添加输入框的内容变化监听接口
        mActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher can fire while the fragment is detached, and getResources below
                // needs an attached fragment.
                if (getContext() == null || !isAdded() || !LifeCycleChecker.isFragmentSurvival
                        (ActivationPadContinueFragment
                                .this)) {
                    return;
                }
                // Any character, even a space, enables the button; the apply handler trims and
                // re-checks for an empty code.
                if (TextUtils.isEmpty(s.toString())) {
                    mApply.setBackground(getResources()
                            .getDrawable(R.drawable.base_bg_filley_gradual_gray_5dp));
                    mApply.setEnabled(false);
                } else {
                    mApply.setBackground(getResources()
                            .getDrawable(R.drawable.base_bg_fillet_gradual_red));
                    mApply.setEnabled(true);
                }
            }
        });
        // On first inflation padList is still empty, so this returns at once; the popup is really
        // built when onDeviceResolved calls it again.
        initDeviceList();
        loadPadList();
    }

    /**
     * 初始化Device列表
     */
    private void initDeviceList() {
        //列表为空时不初始化
        if (padList == null || padList.size() == 0) {
            // Leaves devicePopupWindow and deviceSelectAdapter null, which the click handler,
            // refreshSelectedDevice and submitContinue all check for.
            return;
        }
        deviceListView = LayoutInflater.from(mContext).inflate(R.layout.transaction_list_device_select, null, false);
        deviceRecyclerView = (RecyclerView) deviceListView.findViewById(R.id.list);
        deviceSelectAdapter = new DeviceSelectAdapter(mContext, padList);
        deviceSelectAdapter.setSelectDrawable(R.drawable.transaction_icon_net_woek_select_device);
        deviceSelectAdapter.setSelectTextColor(R.color.basic_white);
        deviceRecyclerView.setAdapter(deviceSelectAdapter);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        deviceSelectAdapter.setDeviceSelectListener(new DeviceSelectAdapter.DeviceSelectListener() {
            @Override
            public void onSelectPosition(int position) {
                // The popup can outlive the fragment's attached state, so a late selection is
                // ignored.
                if (!LifeCycleChecker.isFragmentSurvival(ActivationPadContinueFragment
                        .this) || !isAdded()) {
                    return;
                }
                // Dismisses before refreshing so the label updates to the new pick after the list
                // closes.
                if (devicePopupWindow != null && devicePopupWindow.isShowing()) {
                    devicePopupWindow.dismiss();
                }
                refreshSelectedDevice();
            }
        });
        int height;
        // Caps the popup at five rows plus top and bottom padding; 8 devices give 5 * px_135 + 2 *
        // padding_larger, 3 devices give 3 * px_135 + 2 * padding_larger, and longer lists scroll
        // inside.
        if (padList.size() > 5) {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * 5 + getResources()
                    .getDimensionPixelSize(R.dimen
                            .padding_larger) * 2;
        } else {
            height = getResources().getDimensionPixelSize(R.dimen.px_135) * padList.size() +
                    getResources().getDimensionPixelSize(R.dimen.padding_larger) * 2;
        }
        // Each call creates a new popup, replacing any earlier one.
        devicePopupWindow = new PopupWindow(deviceListView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // Shows the adapter's initial select position in the selector right away.
        refreshSelectedDevice();
    }

    /**
     * 刷新选择的device
     */
    private void refreshSelectedDevice() {
        // Runs only once the adapter exists and the bound views are still set, since the bindings
        // null them on unbind.
        if (deviceSelectAdapter == null|| padList == null || padList.size() == 0 || mSelectDeviceName == null|| mSelectDeviceLevel ==
                null) {
            return;
        }
        int selectPosition = deviceSelectAdapter.getSelectPosition();
        // An out-of-range position leaves the name and icon as they were.
        if (padList.size() > selectPosition) {
            String name;
            PadBean deviceBean = padList.get(selectPosition);
            name = deviceBean.getPadName();
            if (name != null) {
                // Counts display width: characters 32 to 122 count 1, all others count 2, and the
                // text is updated to the prefix while the total is at most 16; ten wide characters
                // reach 16 after eight, so eight are shown, and "Pad" plus wide characters shows 3
                // + 6 of them (15), since the next would make 17.
                int count = 0;
                for (int i = 0; i < name.length(); i++) {
                    char ch = name.charAt(i);
                    if (ch >= 32 && ch <= 122) {
                        count++;
                    } else {
                        count = count + 2;
                    }
                    //名称最多显示16个字符宽度
                    if (count <= 16) {
                        String substring = name.substring(0, i+1);
                        mSelectDeviceName.setText(substring);
                    }
                }
            }
            // Grade "1" picks its icon from the pad type via PadLevelHelper; other grades map to
            // fixed drawables, and an unknown grade keeps whatever icon was set before.
            switch (deviceBean.getPadGrade()) {
                case "1":
                    mSelectDeviceLevel.setImageResource(PadLevelHelper.getVipPadIconWithText(deviceBean.getPadType()));
                    break;
                case "2":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_experience);
                    break;
                case "3":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_super_vip);
                    break;
                case "4":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_game);
                    break;
                case "5":
                    mSelectDeviceLevel.setImageResource(R.drawable.basic_icon_pad_gvip);
                    break;
                default:
                    break;
            }
            // Made visible even for an unmatched grade, showing the previous image.
            mSelectDeviceLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取小貂列表
     */
    private void loadPadList() {
        ((ActivationCodePresenter) mPresenter).isActivationNeedValidCode();
        // onDeviceResolved appends rather than replaces, so clearing here keeps a reload from
        // duplicating devices.
        padList.clear();
        ((ActivationCodePresenter) mPresenter).loadDeviceList();
    }

    @OnClick({R.id.apply, R.id.ll_select_device, R.id.rl_up_down_show})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps on top of the debouncing listeners in the binding class.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.apply:
                activationCode = mActivationCode.getText().toString().trim();
                if (activationCode.isEmpty()) {
                    ToastHelper.show("请输入激活码");
                    return;
                }
                // Refuses to submit without at least one device that passed the filter in
                // onDeviceResolved.
                if (padList.size() <= 0) {
                    ToastHelper.show("您当前没有小貂手机");
                    return;
                }
                // The prefix has no effect on the check; "armeabi" matches armeabi and armeabi-v7a
                // but not arm64-v8a or x86, so those ABIs get the warning dialog first.
                String cpu_abi = "CPU_ABI: " + Build.CPU_ABI;
                if (!cpu_abi.contains("armeabi")) {
                    String content = getResources().getString(R.string.transaction_will_cpu_model_activation_pad);
                    dialog = new BasicDialog();
                    // Only the OK button has a listener, so cancelling leaves nothing submitted.
                    dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            // Same branch as the no-dialog path below: the presenter chooses the
                            // captcha style when an image code is required, otherwise the spinner
                            // shows and the code is sent directly.
                            if (needValidCode && null != mPresenter) {
                                ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                            } else {
                                mProgress.setVisibility(View.VISIBLE);
                                submitContinue();
                            }
                        }
                    });
                    openDialog(this, dialog, dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, content, null,
                            null, null, "确定", "取消"));
                } else {
                    if (needValidCode && null != mPresenter) {
                        ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                    } else {
                        mProgress.setVisibility(View.VISIBLE);
                        submitContinue();
                    }
                }
                break;
            case R.id.ll_select_device:
                // Opens only when the popup exists and is hidden, anchored directly below the
                // selector with no offset.
                if (devicePopupWindow != null && !devicePopupWindow.isShowing()) {
                    devicePopupWindow.showAsDropDown(mSelectDeviceView, 0, 0);
                }
                break;
            case R.id.rl_up_down_show:
                // Expands the hint; nothing in this class collapses it again.
                mIvUpDownShow.setVisibility(View.INVISIBLE);
                mRlHintContent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    /**
     * 显示图片验证码对话框
     */
    private void showValidCodeDialog() {
        // validCodeUrl only gates the dialog here; the dialog is given its own fixed path below.
        if (TextUtils.isEmpty(validCodeUrl) || !LifeCycleChecker.isFragmentSurvival(ActivationPadContinueFragment.this) || !isAdded()) {
            return;
        }
        validCodeDialog = new CommValidCodeDialog();
        validCodeDialog.setOkClickeListener(new CommValidCodeDialog.OkClickeListener() {

            @Override
            public void onOkClicked(String validCode, View view) {
                // An empty entry keeps the dialog open with a toast.
                if (StringUtil.isEmpty(validCode)) {
                    String imageCode = getResources().getString(R.string.basic_must_fill_in_image_captcha);
                    ToastHelper.show(imageCode);
                } else {
                    validCodeDialog.dismiss();
                    // Same request as submitContinue, but with the typed image code and a final
                    // argument of 1 instead of 0; an out-of-range selection sends nothing.
                    if (mPresenter != null && padList != null && deviceSelectAdapter != null && padList.size() > deviceSelectAdapter.getSelectPosition()) {
                        PadBean deviceBean = padList.get(deviceSelectAdapter.getSelectPosition());
                        String selectPadCode = deviceBean.getPadCode();
                        ((ActivationCodePresenter) mPresenter).checkActivationCodeContinue(activationCode, validCode, selectPadCode, "", "", "", 1);
                    }
                }
            }
        });
        // Not cancelable, so it closes only through OK with a non-empty code.
        validCodeDialog.setCancelable(false);
        openDialog(this, validCodeDialog, validCodeDialog.getArgumentsBundle(null, 11, "/fingerauth/images/getActivationImage.html"));
        // Clears any previously typed code and raises the keyboard after the dialog is opened.
        validCodeDialog.emptyImageCode();
        validCodeDialog.showSoftInput();
    }

    /**
     * 条件满足时显示验证码对话框
     *
     * @param isShow 是否要显示验证码
     */
    private void showValidCodeIf(boolean isShow) {
        if (isShow) {
            showValidCodeDialog();
        }
    }

    private void submitContinue() {
        // Needs a built adapter and an in-range selection; otherwise nothing is sent.
        if (mPresenter != null && padList != null && deviceSelectAdapter != null && padList.size() > deviceSelectAdapter
                .getSelectPosition()) {
            PadBean deviceBean = padList.get(deviceSelectAdapter.getSelectPosition());
            String selectPadCode = deviceBean.getPadCode();
            Rlog.d("activation", "续费小貂手机：" + selectPadCode);
            ((ActivationCodePresenter) mPresenter).checkActivationCodeContinue
                    (activationCode, "", selectPadCode, "", "", "", 0);
        }
    }

    /**
     * Overridable factory used by initPresenter.
     */
    protected ActivationCodePresenter createPresenter() {
        return new ActivationCodePresenterImpl();
    }

    // 键盘收起时恢复申请按钮的底部边距
    private KeyBoardHelper.OnKeyBoardStatusChangeListener keyBoardListener = new KeyBoardHelper
            .OnKeyBoardStatusChangeListener() {
        public void onKeyBoardPop(int keyheight) {
            // Keyboard heights under 250 are ignored.
            if (keyheight < 250) {
                return;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            mApply.setLayoutParams(params);
        }

        public void onKeyBoardClose(int screenHeight) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mApply.getLayoutParams();
            // padding_double is read as a float dimension and truncated to whole pixels.
            params.bottomMargin = (int) getResources().getDimension(R.dimen.padding_double);
            mApply.setLayoutParams(params);
        }
    };

    @Override
    public void onDeviceLoaded(JSONObject jsonResult) {
        mProgress.setVisibility(View.GONE);
        // The local shadows the field; the field gets host plus "/fingerauth" plus this path.
        String validCodeUrl = jsonResult.getString("validCodeUrl");
        this.validCodeUrl = CCSPUtil.get(mContext, "hostUrl",
                AppBuildConfig.HOST_ADDRESS) + "/fingerauth" + validCodeUrl;
    }

    @Override
    public void onDeviceResolved(DeviceBean deviceBean) {
        // Each non-null entry is logged, then filtered; padList is only appended to here.
        List<PadBean> data = deviceBean.getPadList();
        for (int i = 0; i < data.size(); i++) {
            PadBean padBean = data.get(i);
            if (padBean != null) {
                Rlog.d("activation", "padList:" + data.get(i).getPadName() + "" +
                        "等级：" + data.get(i).getPadGrade());
                //只保留等级为5或1的设备
                if (!"2".equals(padBean.getPadGrantStatus())) {
                    if ("5".equals(data.get(i).getPadGrade())) {
                        this.padList.add(padBean);
                    } else if ("1".equals(data.get(i).getPadGrade())) {
                        this.padList.add(padBean);
                    }
                }
            }
        }
        // Builds the popup now that padList may be non-empty.
        initDeviceList();
    }

    @Override
    public void onDeviceUpdated(JSONObject jsonResult) {
        // Marks the shared pad list as needing a refresh before this screen closes.
        GlobalUtil.needRefreshPadList = true;
        ToastHelper.show(jsonResult.getString("resultInfo"));
        mProgress.setVisibility(View.GONE);
        // Hides the keyboard while getActivity is still available; a failure is only logged, so
        // finishing and launching the main screen still happen.
        try {
            InputMethodUtil.hideActivitySoftInput(getActivity());
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        super.finishActivity();
        GlobalJumpUtil.launchMain(mContext);
    }

    @Override
    public void onDeviceError(String error) {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceUpdateError(String error) {
    }

    @Override
    public void onDeviceRemoved(JSONObject jsonResult) {
        // Any exception in the body, for example a missing resultCode whose null fails unboxing in
        // the == 1 test, is only logged, with no toast.
        try {
            mProgress.setVisibility(View.GONE);
            // Shows the captcha failure dialog whenever a captcha round is in progress.
            if (geeTest != null && captchaInProgress) {
                geeTest.showFailedDialog();
            }
            if (jsonResult.getInteger("resultCode") == 1) {
                int bizCode = jsonResult.getIntValue("bizCode");
                switch (bizCode) {
                    // These three codes leave the switch and fall through to the session check,
                    // the toast and the update check.
                    case 1102054:
                    case 1102055:
                    case 1102056:
                        break;
                    case 1102057://需要图片验证码
                        // Later apply taps now go through checkVerifyCodeStyle; the URL is
                        // replaced only when the response carries a new path, and the early return
                        // skips the toast.
                        needValidCode = true;
                        if (jsonResult.getString("validCodeUrl") != null) {
                            this.validCodeUrl = CCSPUtil.get(mContext, "hostUrl",
                                    AppBuildConfig.HOST_ADDRESS) + "/fingerauth" +
                                    jsonResult.getString("validCodeUrl");
                        }
                        if (null != mPresenter) {
                            ((ActivationCodePresenter) mPresenter).checkVerifyCodeStyle(true);
                        }
                        return;
                    default:
                        break;
                }
            }
            // A timed-out session goes to login with result code "-1" and closes this screen
            // instead of showing the server text.
            if(SessionUtil.isSessionTimeout(mContext, jsonResult)){
                GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
                super.finishActivity();
                return;
            }
            ToastHelper.show(jsonResult.getString("resultInfo"));
            // Passes the server's resultCode to the update helper.
            UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonResult.getInteger("resultCode"));
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
    }

    @Override
    public void onDeviceRemoveError(String errorMsg) {
        // mProgress is null after the bindings are cleared, hence the check here.
        if (null != mProgress) {
            mProgress.setVisibility(View.GONE);
        }
        captchaInProgress = false;
        // Always asks for the image-code dialog, which returns early if no validCodeUrl has been
        // built.
        showValidCodeIf(true);
    }

    @Override
    public void onDeviceBound(JSONObject jsonResult) {
        mProgress.setVisibility(View.GONE);
        // A timed-out session hides the keyboard first, while getActivity is still valid, then
        // goes to login and closes.
        if(SessionUtil.isSessionTimeout(mContext, jsonResult)){
            InputMethodUtil.hideActivitySoftInput(getActivity());
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonResult.getInteger("resultCode"));
    }

    @Override
    public void onDeviceBindError(String errorMsg) {
        // Shows the captcha failure dialog only while a round is in progress, and ends the round.
        if (geeTest != null && captchaInProgress) {
            geeTest.showFailedDialog();
            captchaInProgress = false;
        }
        mProgress.setVisibility(View.GONE);
        // Shows a generic connection-failure message; errorMsg is not used.
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timeCounter is only cancelled here when it is set.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        // Pairs with onCreate in inflateView and with the GT3GeetestUtils created there.
        keyBoardHelper.onDestory();
        if (null != geeTest) {
            geeTest.destory();
        }
    }
}
