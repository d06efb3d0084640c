/*
 * Picks, applies and stores which of three named lines (cmccLine, cuLine, ctLine) the hosting play
 * fragment connects through, and offers a faster one when checks find it. Setup checks the IDC
 * domain data and the pad's control info to set switchLineValid, then loads candidate addresses.
 * probeLine turns the saved or chosen line name into a host and port from the control info list.
 * onLineCheckResult turns a list of timed lines into either a short tip (errorCode -1) or a modal
 * choice dialog. A check CountDownTimer turns the LineSwitcher back on after 3, 20 or 60 minutes,
 * depending on whether the user acted, and the current line name is stored per pad code through
 * CCSPUtil.
 */
package com.bravavia.device.biz.play.switchline;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.ControlBean;
import com.bravavia.basic.bean.ControlInfoBean;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.HostPortUtil;
import com.bravavia.device.R;
import com.bravavia.device.bean.ExSwitchLineBean;
import com.bravavia.device.bean.SwitchLineBean;
import com.bravavia.device.biz.play.PlayControlHelper;
import com.bravavia.device.dialog.PadLineDialog;
import com.bravavia.device.dialog.SwitchLineDialog;
import com.bravavia.device.global.GlobalDeviceState;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.Arrays;
import java.util.List;

public class SwitchLinePresenter extends BaseFragBizPresenter {
    private String idcId;
    private String cmccLine;
    private String cuLine;
    private String ctLine;
    private String defaultLine;
    /**
     * Set to true whenever a new line is applied and cleared only by resetSwitchLine;
     * showLineSwitchedToast toasts and saves the line only while it is true.
     */
    private boolean switching = false;
    private PadLineDialog padLineDialog;
    /**
     * Null means not yet resolved, and initCurrentLine then rebuilds it from the name saved for
     * this pad. A line with an empty name means no line is preferred, and probeLine answers "1"
     * for it.
     */
    private SwitchLineBean currentLine;
    private SwitchLineDialog switchLineDialog;
    private SwitchLineCheckTimer checkTimer;
    private SwitchLineTipTimer tipTimer;
    /**
     * Written only by checkSwitchDataCorrect; startSwitch does nothing while it is false, and
     * every delay sample carries it to the switcher.
     */
    private boolean switchLineValid = false;
    private LineSwitcher lineController = new LineSwitcher();

    @Override
    protected BaseFragBizModel getBizModel() {
        return newBizModel();
    }

    /**
     * Factory hook that builds a fresh model on each call, so a subclass can return its own model
     * type.
     */
    protected LineSwitchBizModel newBizModel() {
        return new LineSwitchBizModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View view, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, view, savedInstanceState);
        // A pad of grade "4" with a cloud game bean skips all line setup: the switcher is never
        // attached and switchLineValid stays false, so startSwitch does nothing for it.
        if (((SwPlayFragment)mHostFragment).dataHolder().mCloudGameBean != null && "4".equals(((SwPlayFragment)mHostFragment).dataHolder().mPadGrade)){
            return;
        }
        lineController.attach(((SwPlayFragment)mHostFragment), this);
        // The order matters. checkSwitchDataCorrect stores a defaultLine that has not been
        // checked, clearLineCandidates nulls it, and loadIdcLines sets it again only if it passes
        // isValidHostPort; it stays null when no IDC entry matches.
        checkSwitchDataCorrect();
        clearLineCandidates();
        loadIdcLines();
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers stops their onFinish callbacks from touching the fragment's views
        // after teardown.
        lineController.release();
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
        super.onDestroy();
    }


    public boolean isSwitchDialogShowing(){
        // Tests isResumed rather than null, because the dialog object stays assigned after it has
        // been dismissed.
        return switchLineDialog!=null&& switchLineDialog.isResumed();
    }

    /**
     * 应用线路
     */
    public void switchToPendingLine() {
        // Applies the candidate that onLineCheckResult stored as the tag on tvLineInfo, without
        // reconnecting here; switching stays true, so a later showLineSwitchedToast saves the new
        // line.
        switching = true;
        // 隐藏提示框
        ((SwPlayFragment)mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        // 取消提示计时器
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // 将待选线路应用到当前线路
        if (((SwPlayFragment)mHostFragment).tvLineInfo.getTag() instanceof SwitchLineBean) {
            setCurrentLine((SwitchLineBean) ((SwPlayFragment)mHostFragment).tvLineInfo.getTag());
            ((SwPlayFragment)mHostFragment).tvLineInfo.setTag(null);
        }
        ToastHelper.show("正在为您切换网络");
    }

    /**
     * 忽略线路
     */
    public void dismissNetSwitchTip() {
        // 隐藏提示框
        ((SwPlayFragment)mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        ((SwPlayFragment)mHostFragment).tvLineInfo.setTag(null);
        // 取消提示计时器
        if (tipTimer != null) {
            // Ignoring the tip counts as no operation: startLineCheckTimer(false) puts the next
            // check 3 minutes out for the first two ignores in a row, and an hour out after that.
            tipTimer.cancel();
        }
        // 重新开始定时探测线路
        startLineCheckTimer(false);
    }


    /**
     * 重置状态
     */
    public void resetSwitchLine() {
        // 隐藏提示框
        if (((SwPlayFragment)mHostFragment).rlNetSwitchTip != null) {
            ((SwPlayFragment)mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        }

        // The reset counts as an acted-on switch: startLineCheckTimer(true) drops a stored ignore
        // count of exactly 1 to 0 and puts the next check 20 minutes out.
        if (tipTimer != null) {
            tipTimer.cancel();
        }
        // 重新开始定时探测线路
        startLineCheckTimer(true);
        // Rebuilds validity and candidates in the same order as onCreateView and clears the
        // switcher's results. Nulling currentLine makes the next probeLine read the saved name
        // again.
        checkSwitchDataCorrect();
        clearLineCandidates();
        loadIdcLines();
        lineController.clearResults();
        currentLine = null;

        switching = false;
    }


    /**
     * Apart from the reset in initCurrentLine, a chosen line is written to CCSPUtil only here, and
     * only while switching is true.
     */
    public void showLineSwitchedToast() {
        if (switching && currentLine != null) {
            ToastHelper.show("已切换线路：" + ExSwitchLineHelper.getInstance().getLineCode(currentLine.getLineName()));
            saveCurrentLine();
        }
    }

    /**
     * 服务器下发控制信息，检测并尝试切换地址
     * 0 - 使用当前线路,1 - 当前线路为空,2 - 线路地址无效
     */
    public String[] probeLine(ControlBean controlBean, int index, int errorCode) {
        // When currentLine is null, this loads it from the saved name and falls back to an empty
        // name if the saved line has no valid address at index.
        initCurrentLine(index);
        String[] args = new String[3];
        // 当前线路为空
        if (TextUtils.isEmpty(currentLine == null ? "" : currentLine.getLineName())) {
            args[0] = "1";
            return args;
        }
        String res[] = probeLine(controlBean, index);
        String host = res[0];
        // res[1] always comes from String.valueOf of an int, so parseInt cannot fail here. A null
        // host with port -1 means the line name matched nothing valid. Example: a currentLine
        // "cuLine" with a valid control address returns its host and port and reports "host-port".
        int port = Integer.parseInt(res[1]);

        if (host != null && port != -1) {
            reportLineSwitch(host + "-" + port);
            args[0] = "0";
            args[1] = host;
            args[2] = String.valueOf(port);
            return args;
        }
        // An errorCode of -1 is shown to the user as the fixed code 3101001, not as -1.
        if (errorCode == -1) {
            ToastHelper.show("连接小貓手机失败，请重连或联系客服。错误码:3101001", ((SwPlayFragment)mHostFragment).getDirection());
        } else {
            ToastHelper.show("连接小貓手机失败，请重连或联系客服。错误码:" + errorCode, ((SwPlayFragment)mHostFragment).getDirection());
        }
        ((SwPlayFragment)mHostFragment).onInitLinesFailed("控制节点三线地址" + currentLine.getLineName() + "错误");
        args[0] = "2";
        return args;
    }

    /**
     *
     * @param index 控制信息列表中的下标
     */
    public void showPadLineDialog(int index) {
        // Created once and reused; its selection callback goes to switchToLine, which reconnects
        // and restarts the check timer.
        if (padLineDialog == null) {
            padLineDialog = new PadLineDialog();
            padLineDialog.setListener(this::switchToLine);
        }
        // 可用地址检测
        ControlBean controlBean = ((SwPlayFragment)mHostFragment).dataHolder().mControlBean;
        if (controlBean == null || controlBean.getControlInfoList() == null || controlBean.getControlInfoList().size() == 0) {
            ToastHelper.show("无可切换的线路");
            return;
        }
        // index is used without a bounds check, so it must lie inside the control info list.
        ControlInfoBean controlInfoBean = controlBean.getControlInfoList().get(index);
        if (TextUtils.isEmpty(controlInfoBean.getCmccLine()) && TextUtils.isEmpty(controlInfoBean.getCtLine()) && TextUtils.isEmpty(controlInfoBean.getCuLine())) {
            ToastHelper.show("无可切换的线路");
            return;
        }
        // Refreshes the candidates before the list is built. Nothing is cleared first, so if no
        // IDC entry matches now, candidates from an earlier load are kept.
        loadIdcLines();
        // 封装成线路数据集合
        List<ExSwitchLineBean> lineBeans = ExSwitchLineHelper.getInstance().buildLineList(controlInfoBean,defaultLine,ctLine,cmccLine,cuLine);

        // The current line name preselects its entry in the dialog; an empty string preselects
        // nothing by name.
        padLineDialog.showWithSelection(((SwPlayFragment)mHostFragment).getFragmentManager(), lineBeans, ((SwPlayFragment)mHostFragment).dataHolder().mPadCode,currentLine != null ? currentLine.getLineName() : "");
        ((SwPlayFragment)mHostFragment).hideFunctionDialog();
    }

    /**
     * Unlike selectLine, this starts the player with -1 and restarts the check timer in the
     * switched mode, 20 minutes out.
     */
    private void switchToLine(SwitchLineBean lineBean) {
        switching = true;
        setCurrentLine(lineBean);
        ((SwPlayFragment)mHostFragment).stopPlay(false);
        ((SwPlayFragment)mHostFragment).initPlayer(-1);
        if (((SwPlayFragment)mHostFragment).isInitPlayerSuccess()) {
            ((SwPlayFragment)mHostFragment).connect();
        }
        startLineCheckTimer(true);
    }

    public String getCurrentLineName() {
        return currentLine == null ? "" : currentLine.getLineName();

    }

    public void startSwitch(int errorCode) {
        // Does nothing unless both the IDC data and the control info passed
        // checkSwitchDataCorrect.
        if (switchLineValid)
            lineController.startSwitch(errorCode);
    }

    public void startLineCheckTimer(boolean isSwitchValid) {
        // The switcher stays off until the new timer's onFinish turns it back on.
        lineController.setSwitchEnabled(false);
        if (!isSwitchValid) {
            // net_no_operate_count counts ignored tips in a row. Trace: 0, ignore, becomes 1 with
            // a 3-minute wait; 1, ignore, becomes 2 with a 3-minute wait; 2, ignore, stays 2 with
            // a 1-hour wait.
            int operateCount = (int) CCSPUtil.get(mContext, "net_no_operate_count", 0);
            if (operateCount < 2) {
                CCSPUtil.put(mContext, "net_no_operate_count", ++operateCount);
                checkTimer = new SwitchLineCheckTimer(180000, 60000);
                Rlog.d("switchLine", String.format("第%s次没有操作，下次检测在3分钟后", operateCount));
            } else {
                checkTimer = new SwitchLineCheckTimer(3600000, 60000);
                Rlog.d("switchLine", "超过连续两次没有操作，下次检测在1小时后");
            }
        } else {
            // Only a count of exactly 1 is reset. A count of 2 survives a switch, so the next
            // ignore after it again waits an hour.
            if ((int) CCSPUtil.get(mContext, "net_no_operate_count", 0) == 1) {
                // 曾经operateCount==1
                CCSPUtil.put(mContext, "net_no_operate_count", 0);
            }
            // 1,200,000 ms is 20 minutes. The 60-second interval only drives the tick logging.
            checkTimer = new SwitchLineCheckTimer(1200000, 60000);
            Rlog.d("switchLine", "已切换线路，下次检测在20分钟后");
        }
        checkTimer.start();
    }

    public void onDelaySample(int delay) {
        // The validity flag travels with each sample, so the switcher can act on it per sample.
        lineController.onDelaySample(delay,switchLineValid);
    }

    void setSwitching(boolean switching) {
        this.switching = switching;
    }

    SwitchLineBean getCurrentLine() {
        return currentLine;
    }

    private void initCurrentLine(int index) {
        if (currentLine == null) {
            // The key is "current_pad_line_" plus the pad code, the same key saveCurrentLine
            // writes.
            String currentLineName = (String) CCSPUtil.get(SingletonHolder.APPLICATION, "current_pad_line_" + ((SwPlayFragment)mHostFragment).dataHolder().mPadCode, "");
            currentLine = new SwitchLineBean(ExSwitchLineHelper.getInstance().getLineCode(currentLineName), currentLineName, -1);
            Rlog.d("currentLine", "读取最后保存线路" + "_current_pad_line_" + ((SwPlayFragment)mHostFragment).dataHolder().mPadCode + "_" + ExSwitchLineHelper.getInstance().getLineCode(currentLineName));
            // 当前线路不可用
            if (!isLineAvailable(currentLine, index)) {
                setCurrentLine(new SwitchLineBean(ExSwitchLineHelper.getInstance().getLineCode(""), "", -1));
                saveCurrentLine();
            }
        }
    }

    /**
     * Returns false when there is no control info, which makes initCurrentLine drop the saved
     * line. An empty name counts as available. One of the three known names counts only if its
     * address at index passes isValidHostPort.
     */
    private boolean isLineAvailable(SwitchLineBean switchLineBean, int index) {
        ControlBean controlBean = ((SwPlayFragment)mHostFragment).dataHolder().mControlBean;
        if (controlBean == null || controlBean.getControlInfoList() == null || controlBean.getControlInfoList().size() == 0) {
            return false;
        }
        if (!TextUtils.isEmpty(switchLineBean.getLineName())) {
            String line = "";
            if (TextUtils.equals(switchLineBean.getLineName(), "cmccLine")) {
                line = controlBean.getControlInfoList().get(index).getCmccLine();
            } else if (TextUtils.equals(switchLineBean.getLineName(), "ctLine")) {
                line = controlBean.getControlInfoList().get(index).getCtLine();
            } else if (TextUtils.equals(switchLineBean.getLineName(), "cuLine")) {
                line = controlBean.getControlInfoList().get(index).getCuLine();
            }
            return HostPortUtil.isValidHostPort(line);
        }
        return true;
    }

    /**
     * Only the three known names resolve; any other name leaves host null and port -1, which
     * probeLine treats as outcome "2".
     */
    private String[] probeLine(ControlBean controlBean, int index) {
        String host = null;
        int port = -1;
        if (TextUtils.equals(currentLine.getLineName(), "cmccLine")) {
            Rlog.d("switchLine", "switch cmcc " + controlBean.getControlInfoList().get(index).getCmccLine());
            if (HostPortUtil.isValidHostPort(controlBean.getControlInfoList().get(index).getCmccLine())) {
                host = HostPortUtil.getHost(controlBean.getControlInfoList().get(index).getCmccLine());
                port = HostPortUtil.getPort(controlBean.getControlInfoList().get(index).getCmccLine());
            }
        } else if (TextUtils.equals(currentLine.getLineName(), "cuLine")) {
            Rlog.d("switchLine", "switch cu " + controlBean.getControlInfoList().get(index).getCuLine());
            if (HostPortUtil.isValidHostPort(controlBean.getControlInfoList().get(index).getCuLine())) {
                host = HostPortUtil.getHost(controlBean.getControlInfoList().get(index).getCuLine());
                port = HostPortUtil.getPort(controlBean.getControlInfoList().get(index).getCuLine());
            }
        } else if (TextUtils.equals(currentLine.getLineName(), "ctLine")) {
            Rlog.d("switchLine", "switch ct " + controlBean.getControlInfoList().get(index).getCtLine());
            if (HostPortUtil.isValidHostPort(controlBean.getControlInfoList().get(index).getCtLine())) {
                host = HostPortUtil.getHost(controlBean.getControlInfoList().get(index).getCtLine());
                port = HostPortUtil.getPort(controlBean.getControlInfoList().get(index).getCtLine());
            }
        }
        return new String[]{host, String.valueOf(port)};
    }

    private void clearLineCandidates() {
        // Nulls the candidates first because loadIdcLines writes them only when an entry matches;
        // without this, old addresses would survive a miss.
        cmccLine = null;
        cuLine = null;
        ctLine = null;
        this.defaultLine = null;
    }

    /**
     * Uses only the first entry whose idcCode matches, and keeps each address only if
     * isValidHostPort passes, otherwise null. An empty list or empty idcCode returns with the
     * fields unchanged.
     */
    private void loadIdcLines() {
        String idcCode = ((SwPlayFragment)mHostFragment).dataHolder().idcCode;
        Rlog.d("switchLine", "idcCode:" + idcCode);
        List<IdcDomainInfo> idcList = GlobalDeviceState.getInstance().getIdcDomainList();
        if (idcList == null || idcList.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(idcCode)) {
            return;
        }
        for (IdcDomainInfo idcDomainInfo : idcList) {
            if (idcDomainInfo != null && TextUtils.equals(idcDomainInfo.getIdcCode(), idcCode)) {
                Rlog.d("switchLine", "cmccLine:" + idcDomainInfo.getCmccLine());
                Rlog.d("switchLine", "cuLine:" + idcDomainInfo.getCuLine());
                Rlog.d("switchLine", "ctLine:" + idcDomainInfo.getCtLine());
                Rlog.d("switchLine", "defaultLine:" + idcDomainInfo.getDefaultLine());
                cmccLine = HostPortUtil.isValidHostPort(idcDomainInfo.getCmccLine()) ? idcDomainInfo.getCmccLine() : null;
                cuLine = HostPortUtil.isValidHostPort(idcDomainInfo.getCuLine()) ? idcDomainInfo.getCuLine() : null;
                ctLine = HostPortUtil.isValidHostPort(idcDomainInfo.getCtLine()) ? idcDomainInfo.getCtLine() : null;
                defaultLine = HostPortUtil.isValidHostPort(idcDomainInfo.getDefaultLine()) ? idcDomainInfo.getDefaultLine() : null;
                break;
            }
        }
    }

    /**
     * switchLineValid ends true only when an IDC entry matching idcCode has all three addresses
     * valid and every control info entry for the pad also has all three valid.
     */
    private void checkSwitchDataCorrect() {
        // 检测idc信息是否完整
        boolean isIdcDomainCorrect = false;
        String idcCode = ((SwPlayFragment)mHostFragment).dataHolder().idcCode;
        Rlog.d("switchLine", "idcCode:" + idcCode);
        List<IdcDomainInfo> idcList = GlobalDeviceState.getInstance().getIdcDomainList();
        if (idcList == null || idcList.size() <= 0) {
            isIdcDomainCorrect = false;
        } else if (TextUtils.isEmpty(idcCode)) {
            isIdcDomainCorrect = false;
        } else {
            for (IdcDomainInfo idcInfo : idcList) {
                if (idcInfo != null && TextUtils.equals(idcInfo.getIdcCode(), idcCode)) {
                    Rlog.d("switchLine", "cmccLine:" + idcInfo.getCmccLine());
                    Rlog.d("switchLine", "cuLine:" + idcInfo.getCuLine());
                    Rlog.d("switchLine", "ctLine:" + idcInfo.getCtLine());
                    // A matching entry with a bad address does not stop the loop, so a later entry
                    // with the same code can still pass. Only a passing entry updates the
                    // switcher's lines, defaultLine and idcId.
                    isIdcDomainCorrect = HostPortUtil.isValidHostPort(idcInfo.getCmccLine())
                            && HostPortUtil.isValidHostPort(idcInfo.getCuLine())
                            && HostPortUtil.isValidHostPort(idcInfo.getCtLine());
                    if (isIdcDomainCorrect) {
                        this.lineController.updateLines(idcInfo);
                        this.defaultLine = idcInfo.getDefaultLine();
                        this.idcId = idcInfo.getId();
                        break;
                    }
                }
            }
        }

        // 检测控制信息是否完整
        boolean isControlInfoCorrect = true;
        ControlBean padControlsBean = PlayControlHelper.findControlByPadCode(((SwPlayFragment)mHostFragment).dataHolder().deviceBean, ((SwPlayFragment)mHostFragment).dataHolder().mPadCode);
        // A missing or empty control list counts as incomplete; a single null entry or bad address
        // fails the whole list.
        if (padControlsBean == null || padControlsBean.getControlInfoList() == null || padControlsBean.getControlInfoList().size() <= 0) {
            isControlInfoCorrect = false;
        } else {
            for (ControlInfoBean controlInfoBean : padControlsBean.getControlInfoList()) {
                if (controlInfoBean == null
                        || !HostPortUtil.isValidHostPort(controlInfoBean.getCmccLine())
                        || !HostPortUtil.isValidHostPort(controlInfoBean.getCuLine())
                        || !HostPortUtil.isValidHostPort(controlInfoBean.getCtLine())) {
                    isControlInfoCorrect = false;
                    break;
                }
            }
        }
        // The non-short-circuit & on two booleans gives the same result as &&.
        switchLineValid = isIdcDomainCorrect & isControlInfoCorrect;
        Rlog.d("switchLine", "switchLineDataCorrect: IdcDomain " + (isIdcDomainCorrect ? "true" : "false"));
        Rlog.d("switchLine", "switchLineDataCorrect: control info " + (isControlInfoCorrect ? "true" : "false"));
        Rlog.d("switchLine", "switchLineDataCorrect: " + (switchLineValid ? "true" : "false"));
    }

    /**
     * 当前网络不佳，弹窗提示切换线路
     */
    void onLineCheckResult(int errorCode, List<SwitchLineBean> switchLineBeans) {
        // A resumed padLineDialog means the user is choosing by hand; it is checked again below to
        // drop this result.
        boolean isModeShowing = false;
        if (padLineDialog != null && padLineDialog.isResumed()) {
            isModeShowing = true;
        }
        Rlog.d("switchLine", "errorCode=" + errorCode + "\n" +
                "是否处于手动切换线路：" + isModeShowing + "\n" +
                (errorCode == -1 ? "非模态弹窗" : "模态弹窗") +
                (isModeShowing ? "禁止展示" : "允许展示"));
        // 是否处于手动切换
        if (padLineDialog != null && padLineDialog.isResumed()) {
            return;
        }

        if (errorCode == -1) {
            // 非模态弹窗
            int minTime = 1500;
            SwitchLineBean fastestLine = null;
            for (SwitchLineBean lineBean : switchLineBeans) {
                if (lineBean != null) {
                    if (lineBean.getTime() < minTime) {
                        minTime = lineBean.getTime();
                        fastestLine = lineBean;
                    }
                }
            }
            // The tip appears only when the fastest line differs from the current one; the default
            // text is the one for cmccLine.
            if (fastestLine != null && (currentLine == null || !TextUtils.equals(fastestLine.getLineName(), currentLine.getLineName()))) {
                String lineTips = "移动      " + minTime + "ms";
                if (TextUtils.equals(fastestLine.getLineName(), "cuLine")) {
                    lineTips = "联通      " + minTime + "ms";
                } else if (TextUtils.equals(fastestLine.getLineName(), "ctLine")) {
                    lineTips = "电信      " + minTime + "ms";
                }
                // At or below 60 ms the text gets the first colour, and at or below 130 ms the
                // second. Above 130 ms the text keeps whatever colour it had before.
                if (minTime <= 60) {
                    ((SwPlayFragment)mHostFragment).tvLineInfo.setTextColor(mContext.getResources().getColor(R.color.basic_color_02aa95));
                } else if (minTime <= 130) {
                    ((SwPlayFragment)mHostFragment).tvLineInfo.setTextColor(mContext.getResources().getColor(R.color.basic_color_ffb300));
                }
                ((SwPlayFragment)mHostFragment).tvLineInfo.setText(lineTips);
                ((SwPlayFragment)mHostFragment).tvLineInfo.setTag(fastestLine);
                ((SwPlayFragment)mHostFragment).rlNetSwitchTip.setVisibility(View.VISIBLE);
                // The tag holds the candidate for switchToPendingLine. After 5 seconds the tip
                // timer hides the tip and counts it as ignored.
                showNetSwitchTip();
            }

        } else {
            // 模态弹窗
            // 选择线路弹窗
            switchLineDialog = new SwitchLineDialog();
            // OK reconnects through selectLine with this errorCode; cancel shows the error and
            // finishes the host.
            switchLineDialog.setOkListener(switchLineBean -> {
                selectLine(errorCode, switchLineBean);
            });
            switchLineDialog.setCancelListener(() -> {
                showConnectFailed(errorCode);
            });
            // Sorts the list in place into cmccLine, cuLine, ctLine order before the preselection
            // is chosen.
            sortLinesByCarrier(switchLineBeans);
            int selectIndex = 0;
            // Preselects the fastest line after sorting, with ties going to the earlier carrier.
            // Example: times 80, 50, 50 select index 1. Index 0 is read without a null check, so
            // the first slot must hold a line.
            int minTime = switchLineBeans.get(selectIndex).getTime();
            for (int i = 1; i < switchLineBeans.size(); i++) {
                if (switchLineBeans.get(i) != null) {
                    if (switchLineBeans.get(i).getTime() < minTime) {
                        selectIndex = i;
                        minTime = switchLineBeans.get(i).getTime();
                    }
                }
            }
            switchLineDialog.showSwitchLines(((SwPlayFragment)mHostFragment).getFragmentManager(), switchLineBeans, selectIndex);
        }
    }

    /**
     * Passes the dialog's errorCode to initPlayer; unlike switchToLine, it does not restart the
     * check timer.
     */
    private void selectLine(int errorCode, SwitchLineBean switchLineBean) {
        switching = true;
        setCurrentLine(switchLineBean);
        ((SwPlayFragment)mHostFragment).stopPlay(false);
        ((SwPlayFragment)mHostFragment).initPlayer(errorCode);
        if (((SwPlayFragment)mHostFragment).isInitPlayerSuccess()) {
            ((SwPlayFragment)mHostFragment).connect();
        }
    }


    /**
     * Cancelling the modal choice ends the session by finishing the host fragment.
     */
    private void showConnectFailed(int errorCode) {
        ToastHelper.show("连接小貓手机失败，请重连或联系客服。错误码:" + errorCode, ((SwPlayFragment)mHostFragment).getDirection());
        ((SwPlayFragment)mHostFragment).finish();
    }

    /**
     * 线路切换上报
     */

    private void reportLineSwitch(String domain) {
        // 上报数据
        StringBuilder builder = new StringBuilder();
        // Sends one comma-separated key:value string under the event "lineSwitching". domain is
        // "host-port", and an idcId never set by checkSwitchDataCorrect is appended as "null".
        builder.append("idcId:").append(idcId)
                .append(",padCode:").append(((SwPlayFragment)mHostFragment).dataHolder().mPadCode)
                .append(",userIp:").append(PhoneMessageUtil.getIPAddress(mContext))
                .append(",mtype:").append(PhoneMessageUtil.getDeviceBrand()).append("-").append(PhoneMessageUtil.getSystemModel())
                .append(",domain:").append(domain)
                .append(",time:").append(System.currentTimeMillis());
        StatisticsHelper.statisticsStatInfo("lineSwitching", builder.toString());
    }

    private void sortLinesByCarrier(List<SwitchLineBean> switchLineBeans) {
        // The array is sized to the input, so nulls and unknown names leave null slots at the end.
        // Example: [ctLine, null, cmccLine] becomes [cmccLine, ctLine, null]. Lines with the same
        // name keep their original order.
        SwitchLineBean[] switchLineBeanList = new SwitchLineBean[switchLineBeans.size()];
        int index = 0;
        for (SwitchLineBean switchLineBean : switchLineBeans)
            if (switchLineBean != null)
                if (TextUtils.equals(switchLineBean.getLineName(), "cmccLine"))
                    switchLineBeanList[index++] = switchLineBean;
        for (SwitchLineBean switchLineBean : switchLineBeans)
            if (switchLineBean != null)
                if (TextUtils.equals(switchLineBean.getLineName(), "cuLine"))
                    switchLineBeanList[index++] = switchLineBean;
        for (SwitchLineBean switchLineBean : switchLineBeans)
            if (switchLineBean != null)
                if (TextUtils.equals(switchLineBean.getLineName(), "ctLine"))
                    switchLineBeanList[index++] = switchLineBean;
        switchLineBeans.clear();
        switchLineBeans.addAll(Arrays.asList(switchLineBeanList));
        Rlog.d("switchLine", "排序后线路数：" + switchLineBeans.size());
    }

    private void showNetSwitchTip() {
        // A 5-second lifetime for the tip; its ticks do nothing.
        tipTimer = new SwitchLineTipTimer(5000, 1000);
        tipTimer.start();
    }

    private void setCurrentLine(SwitchLineBean switchLineBean) {
        this.currentLine = switchLineBean;
    }

    private void saveCurrentLine() {
        // A null currentLine is saved as an empty name, which initCurrentLine later reads as no
        // preferred line.
        CCSPUtil.put(SingletonHolder.APPLICATION, "current_pad_line_" + ((SwPlayFragment)mHostFragment).dataHolder().mPadCode, currentLine != null ? currentLine.getLineName() : "");
        Rlog.d("currentLine", "保存当前线路_current_pad_line_" + ((SwPlayFragment)mHostFragment).dataHolder().mPadCode + "_" + ExSwitchLineHelper.getInstance().getLineCode(currentLine != null ? currentLine.getLineName() : ""));
    }

    /**
     * Hides the net switch tip when it runs out and counts that as the user ignoring it.
     */
    private class SwitchLineTipTimer extends CountDownTimer {
        SwitchLineTipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Returns early when isHostSurvival() is false, so the views of a host that has gone
            // are not touched.
            if (!isHostSurvival())return;
            startLineCheckTimer(false);
            ((SwPlayFragment)mHostFragment).tvLineInfo.setTag(null);
            ((SwPlayFragment)mHostFragment).rlNetSwitchTip.setVisibility(View.GONE);
        }
    }

    /**
     * Waits out the check interval, logging the seconds left once a minute.
     */
    private class SwitchLineCheckTimer extends CountDownTimer {
        SwitchLineCheckTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Rlog.d("switchLineTimer", (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            if (!isHostSurvival())return;
            // Turns back on the switcher that startLineCheckTimer turned off, allowing the next
            // check.
            lineController.setSwitchEnabled(true);
        }
    }

}
