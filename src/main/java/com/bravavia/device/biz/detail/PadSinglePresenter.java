/*
 * Presents the state of the currently selected pad inside the host PadSingleFragment and reacts to
 * the pad requests made through PadDetailModel. refreshPadStatus reads the fragment's index, list
 * and current PadBean, then shows exactly one status panel (forbidden, maintenance, deep restart,
 * offline or screenshot loading) and updates the name, icon, remaining time and share hint. The
 * offline panel wires click listeners that call renewPad or loadPadDetail on the model, with a
 * rotating spinner shown while a renewal runs and a pulsing scale animation marking the failure
 * icon. The public result methods stop the spinner and restore the view, and the two notify
 * methods post a Boolean through the handler to handleMessage, which picks a toast or a
 * customer-service call. Every view access goes through the mHostFragment cast, so the host is
 * assumed to be a PadSingleFragment.
 */
package com.bravavia.device.biz.detail;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.biz.PadNameUtil;
import com.bravavia.device.helper.PadResourceHelper;
import com.bravavia.device.view.impl.PadFragment;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class PadSinglePresenter extends BaseFragBizPresenter implements BaseOuterHandler.IMsgCallback {

    /**
     * Routes ready/not-ready messages back to handleMessage; set to null in onDestroy, after which
     * both notify methods send nothing.
     */
    private BaseOuterHandler<PadSinglePresenter> handler;
    /**
     * Tag carried by every message this presenter sends; handleMessage ignores messages with any
     * other what value.
     */
    private final int messageCode = 9;

    public PadSinglePresenter() {
        // The presenter passes itself as the IMsgCallback, so messages sent on this handler arrive
        // in handleMessage.
        handler = new BaseOuterHandler<>(this);
    }

    @Override
    protected BaseFragBizModel getBizModel() {
        // Delegating to createModel lets a subclass supply its own model; mModel is later cast to
        // PadDetailModel, which createModel's return type guarantees.
        return createModel();
    }

    protected PadDetailModel createModel(){
        return new PadDetailModel();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and callback on the handler, so nothing
            // queued reaches handleMessage after destruction.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == messageCode) {
            // Both notify methods store a Boolean in obj, so this unboxing cast matches what is
            // sent for this message code.
            boolean isReady = (Boolean) msg.obj;
            // True shows a toast telling the user to refresh the list; false hands off to the
            // fragment's customer-service contact.
            if (isReady) {
                Rlog.d("PadBean","onclick,lianxihuifu");
                ToastHelper.show("\u4e91\u624b\u673a\u5df2\u7ecf\u6062\u590d\uff0c\u8bf7\u5237\u65b0\u4e91\u624b\u673a\u5217\u8868");
            } else {
                Rlog.d("PadBean", "onclick,lianxixiaoneng");
                ((PadSingleFragment) mHostFragment).contactCustomerService("kf_placeholder_setting_id");
            }

        }
    }

    public void refreshPadStatus() {
        // An index of -1 marks no valid selection and stops the refresh below.
        int index = ((PadSingleFragment) mHostFragment).getIndex();
        Rlog.d("PadTypedPresenter", "init, index=" + index);
        boolean isInvalid = index == -1;
        List<PadBean> list = ((PadSingleFragment) mHostFragment).getPadData();
        // Returns early when nothing is selected, the list is missing, or the index sits one past
        // the end; for a list of 3 items, index 3 returns here.
        if (isInvalid || list == null || index == list.size()) {
            return;
        }
        PadBean currentPad = ((PadSingleFragment) mHostFragment).getCurrentPad();
        if (currentPad == null) {
            Rlog.d("PadTypedPresenter", "init, return for null current pad");
            return;
        }
        Rlog.d("PadTypedPresenter", "init, padCode=" + currentPad.getPadCode());
        // The auth label and the hidden remind text are reset before the branch, so every refresh
        // starts with the remind hidden and only showMaintain can show it again.
        showAuthState(currentPad);
        hideRemind();
        // Anything other than the exact string "1", including null, counts as disabled.
        boolean isPadDisabled = !TextUtils.equals(currentPad.getEnableStatus(), "1");
        boolean isPadMaintain = currentPad.getMaintStatus() == 1;
        boolean isPadOffline = currentPad.getPadStatus() == 0;
        boolean isPadDepthRestart = currentPad.getDepthRestartStatus() == 1;
        Rlog.d("padStatus", currentPad.getPadName() + "isPadDisabled:" + isPadDisabled);
        Rlog.d("padStatus", currentPad.getPadName() + "isPadMaintain:" + isPadMaintain);
        Rlog.d("padStatus", currentPad.getPadName() + "isPadOffline:" + isPadOffline);
        Rlog.d("padStatus", currentPad.getPadName() + "isPadDepthRestart:" + isPadDepthRestart);
        // Priority is disabled, then maintenance, then deep restart, then offline, then normal; a
        // pad that is both under maintenance and offline shows only the maintenance panel, and an
        // offline pad in deep restart shows the restart panel.
        if (isPadDisabled) {
            showForbidden(currentPad);
        } else if (isPadMaintain) {
            showMaintain(currentPad);
        } else if (isPadDepthRestart) {
            showDepthRestart(currentPad);
        } else if (isPadOffline) {
            showOffline(currentPad);
        } else {
            showScreenshotLoading();
            Rlog.d("padStatus", currentPad.getPadName() + "\u6b63\u5e38\u4e91\u624b\u673a");
        }
        // These updates run after whichever branch was taken, so name, icon, remaining time and
        // share hint refresh in every state.
        updatePadName(currentPad);
        updatePadIcon(currentPad);
        updateRemainInfo(currentPad);
        updateShareHint(currentPad);

    }

    private void showAuthState(PadBean padBean){
        TextView mTvAuthState = ((PadSingleFragment) mHostFragment).mTvAuthState;
        if (mTvAuthState == null){
            return;
        }

        // A null grant status is mapped to "" because switching on a null String throws
        // NullPointerException; only "1" and "2" show a label, every other value hides it.
        switch (padBean.getPadGrantStatus() == null ? "" : padBean.getPadGrantStatus()){
            case "1":
                mTvAuthState.setText("\u5df2\u6388\u6743");
                mTvAuthState.setVisibility(View.VISIBLE);
                break;
            case "2":
                mTvAuthState.setText("\u88ab\u6388\u6743");
                mTvAuthState.setVisibility(View.VISIBLE);
                break;
            default:
                mTvAuthState.setVisibility(View.GONE);
                break;
        }
    }

    private void showForbidden(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).setScreenShotGone();
        ((PadSingleFragment) mHostFragment).hideScreenshot();
        // An empty function text makes showTips hide the function button in this state.
        showTips(R.drawable.device_icon_forbid_pad, "\u4e91\u624b\u673a\u5df2\u88ab\u7981\u7528", "");
        Rlog.d("padStatus", bean.getPadName() + "\u4e91\u624b\u673a\u5df2\u88ab\u7981\u7528");
        // The reason view is shown only when the remark is non-empty; otherwise it keeps whatever
        // visibility and text it already had.
        if (((PadSingleFragment) mHostFragment).tvForbidReason != null && !TextUtils.isEmpty(bean.getRemark())) {
            ((PadSingleFragment) mHostFragment).tvForbidReason.setText(bean.getRemark());
            ((PadSingleFragment) mHostFragment).tvForbidReason.setVisibility(View.VISIBLE);
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
    }

    private void showMaintain(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).hideScreenshot();
        showTips(R.drawable.basic_icon_maintain_pad, "\u672c\u53f0\u4e91\u624b\u673a\u6b63\u5728\u7ef4\u62a4\u4e2d", "");
        // The remind message comes from the parent PadFragment's DeviceBean, so without a parent
        // or a DeviceBean the remind text is not touched.
        PadFragment parentLayer = ((PadSingleFragment) mHostFragment).getPadFragment();
        if (parentLayer == null) {
            return;
        }
        DeviceBean deviceBean = parentLayer.getDeviceBean();
        if (deviceBean == null) {
            return;
        }
        String remindSwitch = bean.getRemindSwitch();
        String remindMessage = deviceBean.getRemindMessage();
        TextView mTvRemind = ((PadSingleFragment) mHostFragment).mTvRemind;
        // The remind text is shown only when this pad's remindSwitch is "1"; a null device message
        // is shown as empty text.
        if (mTvRemind != null && "1".equals(remindSwitch)) {
            mTvRemind.setVisibility(View.VISIBLE);
            remindMessage = remindMessage == null ? "" : remindMessage;
            mTvRemind.setText(remindMessage);
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
    }

    private void showOffline(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).hideScreenshot();
        String padCode = bean.getPadCode();
        // The stored flag is keyed by the pad code plus an underscore, e.g. pad code A1 reads key
        // "A1_".
        String key = padCode + "_";
        // The replace panel appears only when the stored value is "0" (a missing key also yields
        // the default "0") and the pad allows renewal with "1"; e.g. a stored "1" always leads to
        // the contact panel.
        if ("0".equals((String) CCSPUtil.get(mContext, key, "0")) && "1".equals(bean.getIsShowPadRenewalBtn())) {
            showAbnormalReplace(bean);
        } else {
            showAbnormalContact(bean);
        }
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
    }

    private void showDepthRestart(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }

        ((PadSingleFragment) mHostFragment).hideScreenshot();
        // Deep restart shows only an icon and text; the empty function text keeps the button
        // hidden.
        showTips(R.drawable.device_icon_depth_restart_pad, "\u6df1\u5ea6\u91cd\u542f\u4e2d\uff0c\u8bf7\u7a0d\u5019\u7247\u523b~", "");
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);
    }

    private void showAbnormalReplace(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }

        ((PadSingleFragment) mHostFragment).stopGetScreenShotAnimation();
        // The embedded newline splits the prompt over two lines in the tips view.
        showTips(R.drawable.device_icon_malfunction_pad, "\u68c0\u6d4b\u5230\u4f60\u7684\u4e91\u624b\u673a\u51fa\u73b0\u5f02\u5e38\uff0c\u662f\n\u5426\u66f4\u6362\u4e00\u53f0\u65b0\u7684\u4e91\u624b\u673a", "");
        // Starts the pulsing frame and mask around the failure icon; onReplaceClick stops it
        // before the spinner starts.
        startScaleAnimation();
        ((PadSingleFragment) mHostFragment).setControlEnabled(false);

        ImageView mImgTips = ((PadSingleFragment) mHostFragment).mImgTips;
        TextView mTvTips = ((PadSingleFragment) mHostFragment).mTvTips;
        // The replace listener is attached only when both tips views exist.
        if (mImgTips == null || mTvTips == null) {
            return;
        }

        // Each call replaces the image's listener, so the click renews the pad captured in this
        // call.
        mImgTips.setOnClickListener(v -> onReplaceClick(bean, v));
    }

    private void onReplaceClick(PadBean bean, View v) {
        // Clicks that ClickUtil reports as fast double clicks are dropped so one tap sends one
        // renewal.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        List<PadBean> list = ((PadSingleFragment) mHostFragment).getPadData();
        // Drops the click when the list is missing or the stored index is out of range, e.g. index
        // 3 on a 3-item list.
        if (list == null || list.size() <= ((PadSingleFragment) mHostFragment).getIndex()) {
            return;
        }
        ((PadSingleFragment) mHostFragment).mTvTips.setText("\u8bf7\u7a0d\u540e\uff0c\u66f4\u6362\u4e91\u624b\u673a\u4e2d");
        // Stopping the pulse before starting the spinner keeps both animations from running at
        // once; the spinner is stopped by the result callbacks.
        stopScaleAnimation();
        startRotateAnimation();
        ((PadDetailModel) mModel).renewPad(bean.getPadCode());
    }

    private void showAbnormalContact(PadBean bean) {
        if (mHostFragment == null) {
            return;
        }

        // The only state that passes function text, so the function button becomes visible here
        // and gets the contact listener below.
        showTips(R.drawable.device_icon_pad_abnormal, "\u68c0\u6d4b\u5230\u4f60\u7684\u4e91\u624b\u673a\u51fa\u73b0\u5f02\u5e38", "\u8054\u7cfb\u5ba2\u670d");
        if (((PadSingleFragment) mHostFragment).mTvFunction == null) {
            return;
        }

        ((PadSingleFragment) mHostFragment).mTvFunction.setOnClickListener(v -> onContactClick(bean, v));
    }

    /**
     * Handles the contact button: after the double-click and index guards, it requests the pad's
     * details again through the model.
     */
    private void onContactClick(PadBean bean, View v) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        Rlog.d("PadBean","onclick,lianxi");
        List<PadBean> list = ((PadSingleFragment) mHostFragment).getPadData();
        if (list == null || list.size() <= ((PadSingleFragment) mHostFragment).getIndex()) {
            return;
        }
        // Reached only after the double-click and list-range guards pass.
        Rlog.d("PadBean","onclick,lianxi----");
        ((PadDetailModel) mModel).loadPadDetail(bean.getPadCode(), null);
    }

    private void showScreenshotLoading() {
        if (mHostFragment == null) {
            return;
        }
        Rlog.d("PadBean","inflate,other");
        // A drawable of 0 makes showTips keep the previous image and only change the text.
        showTips(0, "\u6b63\u5728\u83b7\u53d6\u4e91\u624b\u673a\u622a\u56fe", "");
        ((PadSingleFragment) mHostFragment).startGetScreenShotAnimation();
        ((PadSingleFragment) mHostFragment).setControlEnabled(true);
    }

    /**
     * Each tips view is null-checked on its own, so any subset of them may be missing without
     * failing the call.
     */
    private void showTips(int drawable, String tips, String functionTxt) {
        Rlog.d("PadTypedPresenter", "initTipViews, " + drawable + ", " + tips + ", " + functionTxt + ", hashCode=" + hashCode());
        if (((PadSingleFragment) mHostFragment).mImgTips != null) {//tips图片
            ((PadSingleFragment) mHostFragment).mImgTips.setVisibility(View.VISIBLE);
            if (drawable != 0) {
                ((PadSingleFragment) mHostFragment).mImgTips.setImageResource(drawable);
            }
        }
        if (((PadSingleFragment) mHostFragment).mTvTips != null) {//tips文本
            ((PadSingleFragment) mHostFragment).mTvTips.setVisibility(View.VISIBLE);
            ((PadSingleFragment) mHostFragment).mTvTips.setText(tips);
        }
        // Only the empty string hides the button; a null functionTxt would count as shown and be
        // passed to setText.
        boolean isShow = !"".equals(functionTxt);

        if (((PadSingleFragment) mHostFragment).mTvFunction != null) {//tips功能按钮
            ((PadSingleFragment) mHostFragment).mTvFunction.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                ((PadSingleFragment) mHostFragment).mTvFunction.setText(functionTxt);
            }
        }
    }

    /**
     * The name is shortened through PadNameUtil.truncateName before display.
     */
    private void updatePadName(PadBean bean) {
        if (((PadSingleFragment) mHostFragment).mTvPadName == null) {
            return;
        }

        ((PadSingleFragment) mHostFragment).mTvPadName.setText(PadNameUtil.truncateName(bean));
    }

    /**
     * The state icon is chosen by PadResourceHelper from the whole bean.
     */
    private void updatePadIcon(PadBean bean) {
        if (((PadSingleFragment) mHostFragment).mIvPadState != null) {
            ((PadSingleFragment) mHostFragment).mIvPadState.setImageResource(PadResourceHelper.getIconResId(bean));
        }
    }

    /**
     * Color is set before text; both read the same remaining-time view.
     */
    private void updateRemainInfo(PadBean bean) {
        updateRemainTimeColor(bean);
        updateRemainTimeText(bean);
    }

    /**
     * An isShareScreen of 0 hides the share hint, any other value shows it.
     */
    private void updateShareHint(PadBean bean) {
        if (((PadSingleFragment) mHostFragment).tvHintShareScreen != null) {
            if (bean.getIsShareScreen() == 0) {
                ((PadSingleFragment) mHostFragment).tvHintShareScreen.setVisibility(View.GONE);
            } else {
                ((PadSingleFragment) mHostFragment).tvHintShareScreen.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateRemainTimeColor(PadBean bean) {// 更新时间颜色
        TextView mTvRemainTime = ((PadSingleFragment) mHostFragment).mTvRemainTime;
        // getResources on a fragment that is not attached throws IllegalStateException, so the
        // color update is skipped until it is added.
        boolean isCanUseFragment = ((PadSingleFragment) mHostFragment).isAdded();
        if (!isCanUseFragment || mTvRemainTime == null) {
            return;
        }
        // 剩余在线时间大于3,显示白色
        if (bean.getLeftOnlineTime() > 3) {
            // The comparison is strict: a value of 4 gives white, while exactly 3 falls to the
            // yellow branch.
            mTvRemainTime.setTextColor(((PadSingleFragment) mHostFragment).getResources()
                    .getColor(R.color.basic_white));
        } else {// 否则显示黄色
            mTvRemainTime.setTextColor(((PadSingleFragment) mHostFragment).getResources()
                    .getColor(R.color.basic_brivitor_gradual_yellow_r));
        }
    }

    private void updateRemainTimeText(PadBean bean) {
        TextView mTvRemainTime = ((PadSingleFragment) mHostFragment).mTvRemainTime;
        if (mTvRemainTime == null) {
            return;
        }
        // Text precedence is recovery status "0" first, then grant status "2", then the plain
        // leftTime string.
        String remainTime = bean.getLeftTime();
        String recoveryStatus = bean.getRecoveryStatus();
        if (!TextUtils.isEmpty(recoveryStatus) && "0".equals(recoveryStatus)) {
            mTvRemainTime.setText("\u4e91\u624b\u673a\u5df2\u8fc7\u671f");
        } else if ("2".equals(bean.getPadGrantStatus())) {
            // For granted pads the remaining span is computed locally, e.g. grant end 5000 minus
            // fragment timestamp 2000 passes 3000 to TimeUtil.getShowData for formatting.
            mTvRemainTime.setText(TimeUtil.getShowData(bean.getGrantEndTime()-((PadSingleFragment) mHostFragment).getTimeStamp()));
        } else {
            mTvRemainTime.setText(remainTime);

        }
    }

    /**
     * Stops the spinner, shows the server's resultInfo, and asks the parent PadFragment to reload
     * its data only when resultCode is "0".
     */
    public void onRequestSuccess(JSONObject json, String padCode) {
        stopRotateAnimation();
        ToastHelper.show(json.getString("resultInfo"));
        String resultCode = json.getString("resultCode");
        if ("0".equals(resultCode) && ((PadSingleFragment) mHostFragment).getPadFragment() != null) {
            ((PadSingleFragment) mHostFragment).getPadFragment().getData();
        }
    }

    /**
     * After stopping the spinner, restores the failure prompt and icon and makes the icon retry
     * the renewal for the same pad code; all three tips views must exist.
     */
    public void onRequestError(ErrorBean err, String padCode) {
        stopRotateAnimation();
        ToastHelper.show("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc");
        if (((PadSingleFragment) mHostFragment).mTvTips == null || ((PadSingleFragment) mHostFragment).mTvFunction == null || ((PadSingleFragment) mHostFragment).mImgTips == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).mTvTips.setText("\u68c0\u6d4b\u5230\u4f60\u7684\u4e91\u624b\u673a\u51fa\u73b0\u5f02\u5e38\uff0c\u662f\n\u5426\u66f4\u6362\u4e00\u53f0\u65b0\u7684\u4e91\u624b\u673a");
        ((PadSingleFragment) mHostFragment).mTvTips.setVisibility(View.VISIBLE);
        ((PadSingleFragment) mHostFragment).mImgTips.setImageResource(R.drawable.device_icon_malfunction_pad);
        ((PadSingleFragment) mHostFragment).mImgTips.setOnClickListener(v -> onRetryClick(padCode, v));
        // The pulse marks the icon as tappable again.
        startScaleAnimation();
    }

    /**
     * Retries with the pad code captured by onRequestError, shows the waiting text and hides the
     * function button before the request is sent.
     */
    private void onRetryClick(String padCode, View v) {
        ((PadSingleFragment) mHostFragment).mTvTips.setText("\u8bf7\u7a0d\u540e\uff0c\u66f4\u6362\u4e91\u624b\u673a\u4e2d");
        ((PadSingleFragment) mHostFragment).mTvFunction.setVisibility(View.GONE);
        ((PadDetailModel) mModel).renewPad(padCode);
    }

    /**
     * Used when a renewal result should leave the pad in the failure state: the server message is
     * shown and the icon is rewired for another renewal attempt.
     */
    public void onReplaceResult(JSONObject json, String padCode) {
        stopRotateAnimation();
        ToastHelper.show(json.getString("resultInfo"));
        if (((PadSingleFragment) mHostFragment).mTvTips == null || ((PadSingleFragment) mHostFragment).mTvFunction == null || ((PadSingleFragment) mHostFragment).mImgTips == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).mTvTips.setText("\u68c0\u6d4b\u5230\u4f60\u7684\u4e91\u624b\u673a\u51fa\u73b0\u5f02\u5e38\uff0c\u662f\n\u5426\u66f4\u6362\u4e00\u53f0\u65b0\u7684\u4e91\u624b\u673a");
        ((PadSingleFragment) mHostFragment).mTvTips.setVisibility(View.VISIBLE);
        ((PadSingleFragment) mHostFragment).mImgTips.setImageResource(R.drawable.device_icon_malfunction_pad);
        ((PadSingleFragment) mHostFragment).mImgTips.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // The views are re-checked at click time, but renewPad is called even if they are
                // gone.
                if (((PadSingleFragment) mHostFragment).mTvTips != null && ((PadSingleFragment) mHostFragment).mTvFunction != null) {
                    ((PadSingleFragment) mHostFragment).mTvTips.setText("\u8bf7\u7a0d\u540e\uff0c\u66f4\u6362\u4e91\u624b\u673a\u4e2d");
                    ((PadSingleFragment) mHostFragment).mTvFunction.setVisibility(View.GONE);
                }
                ((PadDetailModel) mModel).renewPad(padCode);
            }
        });

        // Pulses the icon again so it reads as tappable after the result.
        startScaleAnimation();
    }

    /**
     * Ready only when the bean exists and its pad status is 1; a null bean or any other status
     * sends false, which leads to the customer-service path.
     */
    public void notifyPadOnline(PadBean padBean) {
        if (padBean != null) {
            Rlog.d("PadDetail", "padBean  PadStatus:" + padBean.getPadStatus());
        }
        // Sending through the handler places the resulting toast or contact call in the handler's
        // message queue instead of running it inside this call.
        boolean isReady = false;
        if (padBean != null && padBean.getPadStatus() == 1) {
            isReady = true;
        }

        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = isReady;
            message.what = messageCode;
            handler.sendMessage(message);
        }
    }


    /**
     * Always sends false, so handleMessage takes the customer-service branch.
     */
    public void notifyPadNotReady(String errorInfo) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.obj = false;
        message.what = messageCode;
        handler.sendMessage(message);
    }

    //放大缩小动画
    private void startScaleAnimation() {
        // Both views are started together, so the animation runs only when both exist.
        if (((PadSingleFragment) mHostFragment).ivIconBgFrame == null || ((PadSingleFragment) mHostFragment).ivMask == null) {
            return;
        }
        // Scales from 80% to 120% around the view's center; with 500 ms per pass, REVERSE and
        // INFINITE, one grow-and-shrink cycle takes 1000 ms, and both views share this one
        // animation object.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, 1.2f, 0.8f, 1.2f, Animation.RELATIVE_TO_SELF
                , 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(500);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setInterpolator(new LinearInterpolator());
        ((PadSingleFragment) mHostFragment).ivIconBgFrame.setVisibility(View.VISIBLE);
        ((PadSingleFragment) mHostFragment).ivMask.setVisibility(View.VISIBLE);
        ((PadSingleFragment) mHostFragment).ivIconBgFrame.startAnimation(scaleAnim);
        ((PadSingleFragment) mHostFragment).ivMask.startAnimation(scaleAnim);
    }

    //隐藏旋转动画
    private void stopRotateAnimation() {
        // Besides hiding the spinner, this puts the failure icon back in place of the orange
        // background set by startRotateAnimation.
        if (((PadSingleFragment) mHostFragment).mImgTips == null || ((PadSingleFragment) mHostFragment).ivRotate == null) {
            return;
        }

        ((PadSingleFragment) mHostFragment).mImgTips.setImageResource(R.drawable.device_icon_malfunction_pad);
        ((PadSingleFragment) mHostFragment).ivRotate.clearAnimation();
        ((PadSingleFragment) mHostFragment).ivRotate.setVisibility(View.GONE);
    }

    //旋转动画
    private void startRotateAnimation() {
        // Both the tips image and the rotate view are changed, so both must exist.
        if (((PadSingleFragment) mHostFragment).mImgTips == null || ((PadSingleFragment) mHostFragment).ivRotate == null) {
            return;
        }

        // Turns from 0 to 359 degrees around the center, with one turn per 1000 ms, repeating at
        // constant speed because of the linear interpolator.
        RotateAnimation rotateAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());

        ((PadSingleFragment) mHostFragment).mImgTips.setImageResource(R.drawable.device_icon_bg_orange);
        ((PadSingleFragment) mHostFragment).ivRotate.setImageResource(R.drawable.device_icon_rotate);
        ((PadSingleFragment) mHostFragment).ivRotate.setVisibility(View.VISIBLE);
        ((PadSingleFragment) mHostFragment).ivRotate.startAnimation(rotateAnim);
    }

    //隐藏缩放动画
    public void stopScaleAnimation() {
        // Clears and hides both pulse views; it is public, so code outside this presenter can also
        // end the pulse.
        if (((PadSingleFragment) mHostFragment).ivMask == null || ((PadSingleFragment) mHostFragment).ivIconBgFrame == null) {
            return;
        }
        ((PadSingleFragment) mHostFragment).ivMask.clearAnimation();
        ((PadSingleFragment) mHostFragment).ivMask.setVisibility(View.GONE);
        ((PadSingleFragment) mHostFragment).ivIconBgFrame.clearAnimation();
        ((PadSingleFragment) mHostFragment).ivIconBgFrame.setVisibility(View.GONE);
    }

    /**
     * Called on every refresh so a remind left over from an earlier maintenance state does not
     * remain visible.
     */
    private void hideRemind(){
        TextView mTvRemind = ((PadSingleFragment) mHostFragment).mTvRemind;
        if (mTvRemind != null) {
            mTvRemind.setVisibility(View.GONE);
        }
    }

}
