/*
 * Measures network delay to IDC domains about once an hour and uploads the results, plus delay
 * records kept in a local file. checkReportInterval drives each cycle: it uploads the stored file
 * on a pool thread, compares the time now with the last test time under net_delay_statistics_time,
 * and requests the domain list, which returns through onIdcDomainsLoaded. Every wait goes through
 * scheduleDelayCheck, which posts message 100 with a delay; handleMessage replaces the single
 * ReportCountDownTimer, whose onFinish calls checkReportInterval again. A connectivity receiver
 * also triggers the file upload.
 */
package com.bravavia.app.biz.networkdelay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.gc.SoManager;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.helper.NetworkReportedHelper;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.AesUtils;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.jalvinia.libnetwork.utils.PermissionUtils;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.io.File;
import java.util.List;

/**
 * 检测并上报网络延时
 */
public class NetworkDelayPresenter extends BaseActBizPresenter implements BaseOuterHandler.IMsgCallback {

    /**
     * Only one timer exists at a time: handleMessage cancels the old one before starting a new
     * one, and onDestroy cancels it for good.
     */
    private ReportCountDownTimer countDownTimer;
    private BaseOuterHandler<NetworkDelayPresenter> handler = new BaseOuterHandler<>(this);
    // 网络状态变化广播
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the standard connectivity action is acted on; the other registered actions
            // reach this method but are ignored, and an upload is tried only when an active
            // network exists and is available.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) SingletonHolder.APPLICATION
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    return;
                }
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null || !info.isAvailable()) {
                    return;
                }
                reportUnreportedDelayAsync();
            }
        }
    };

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    protected IdcDomainModel createBizModel() {
        return new IdcDomainModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first check runs as soon as the presenter is created, so a test is due at once when
        // the stored time is 0 or over an hour old.
        checkReportInterval();
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (handler != null) {
            // Clearing pending messages and nulling the handler turns scheduleDelayCheck into a
            // no-op, so a pool thread finishing reportNetworkDelays after teardown cannot start
            // the timer again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 100 carries the delay in milliseconds as a Long; a running timer is replaced, so
        // the latest schedule wins.
        if (msg.what == 100) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new ReportCountDownTimer((Long) msg.obj, 1000);
            countDownTimer.start();
        }
    }

    private class ReportCountDownTimer extends CountDownTimer {
        ReportCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Once the host activity is gone the next check is skipped, which ends the hourly
            // loop.
            if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
                return;
            }
            checkReportInterval();
        }
    }

    private void checkReportInterval() {
        Rlog.d("statisticsNetworkDelayInfo", "getValidIdcDomain;");
        // 先上报本地未上报的延时数据
        reportUnreportedDelayAsync();
        long last_time = (long) SPUtils.get(mHostActivity, "net_delay_statistics_time", 0L);
        long now_time = System.currentTimeMillis();
        Rlog.d("statisticsNetworkDelayInfo", "last_time:" + last_time);
        Rlog.d("statisticsNetworkDelayInfo", "now_time:" + now_time);
        final long oneHour = 60 * 60 * 1000;
        boolean need_test;
        // Example: a last test 20 minutes ago gives need_test false and a wait of 60 - 20 = 40
        // minutes; a stored 0 or a time over an hour old gives need_test true. A current time
        // earlier than the stored one, as after a clock change, resets the stored time to 0 so the
        // following check counts as due.
        if (now_time <= last_time || now_time - last_time < oneHour) {
            need_test = false;
            if (now_time < last_time) { // 时间飞跃、可能时间被调整
                SPUtils.put(mHostActivity, "net_delay_statistics_time", 0L);
            } else {
                long delay = oneHour - (now_time - last_time);
                scheduleDelayCheck(delay);
            }
        } else { // 超过一小时
            // 去更新域名列表
            need_test = true;
        }
        // The list is requested on every check, even with no test due, so the device component
        // still receives domains; need_test only decides whether onIdcDomainsLoaded runs a test.
        if (mModel != null) {
            ((IdcDomainModel) mModel).requestValidIdcDomains(need_test);
        }
    }

    private void reportUnreportedDelayAsync() {
        // Started both from checkReportInterval and from the connectivity receiver, so the file
        // work runs off the calling thread.
        RFThreadPool.runInPool(this::reportUnreportedDelay);
    }

    private void reportUnreportedDelay() {
        // isNetworkConnected returns whether the storage permission is granted; the check is
        // repeated before reading and before clearing, and the method leaves the file untouched
        // whenever it fails.
        if (!isNetworkConnected()) {
            return;
        }
        // 提交延迟信息
        boolean isReport = true;
        Rlog.d("statisticsNetworkDelayInfo", "checkUnReportNetworkDelay;");
        File batchReportFile = new File(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
        long batchReportFileSize = batchReportFile.length();
        if (batchReportFileSize > 0) {
            Rlog.d("statisticsNetworkDelayInfo", "fileSize:" + batchReportFile.length());
            // 超过100k时，只有不到1M且是WIFI才上报，否则直接清空
            if (batchReportFile.length() > 100 * 1024
                    && (batchReportFile.length() >= 1000 * 1024 || !AbstractNetworkHelper.isWifi(SingletonHolder.APPLICATION))) {
                FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
                isReport = false;
            }
        } else {
            isReport = false;
        }
        Rlog.d("statisticsNetworkDelayInfo", "isReport:" + isReport);
        if (!isNetworkConnected()) {
            return;
        }
        if (isReport) {
            String netWork_report = FileUtils.readString(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            if (!isNetworkConnected()) {
                return;
            }
            // The file is cleared right after reading and before sending, so records read here are
            // not read again by a later call.
            FileUtils.clearInfoForFile(LocationUtile.getInstance(SingletonHolder.APPLICATION).NETWORK_DELAY_REPORT_PATH);
            // Each CRLF-separated line is one encrypted record, decrypted on its own before being
            // sent.
            String[] netWorkReports = netWork_report.split("\r\n");
            for (String netWorkReport : netWorkReports) {
                Rlog.d("statisticsNetworkDelayInfo", "读取本地  ping:" + netWorkReport);
                // 上报延迟接口
                String lastNetWorkReport = AesUtils.decrypt(netWorkReport);
                Rlog.d("statisticsNetworkDelayInfo", "解密  ping:" + lastNetWorkReport);
                StatisticsHelper.statisticsAppNetDelayInfo(lastNetWorkReport);
            }
        }
    }

    /**
     * 拿到域名列表，需要判断是否发送检测网络延迟发送给Sever
     */
    void onIdcDomainsLoaded(boolean toReport, List<IdcDomainInfo> domainInfos) {
        // A non-empty list is always passed to the DeviceComponent as idc_domain_info, whether or
        // not a test is due.
        if (domainInfos != null && domainInfos.size() > 0) {
            CC.obtainBuilder("DeviceComponent")
                    .setActionName("pad_fragment")
                    .setContext(mHostActivity)
                    .addParam("purpose_name", "idc_domain_info")
                    .addParam("idcDomainInfo", domainInfos)
                    .build()
                    .call();
            // 上报网络延迟
            if (toReport) { // 判断是否可以上报网络延迟
                // When isLoadNetworkTestSoSuccess is false, the check is retried after one minute
                // rather than an hour.
                if (SoManager.getInstance().isLoadNetworkTestSoSuccess()) {
                    reportDelayAsync(domainInfos);
                } else {
                    scheduleDelayCheck(1000 * 60);
                }
            }
        } else if (toReport) { // 没拿到域名列表，下个周期再检测
            // Without a list a due test is retried in an hour; when no test is due, nothing is
            // scheduled here.
            scheduleDelayCheck(60 * 60 * 1000);
        }
    }

    private void reportDelayAsync(List<IdcDomainInfo> domainInfos) {
        RFThreadPool.runInPool(() -> reportNetworkDelays(domainInfos));
    }

    private void reportNetworkDelays(List domainInfos) {
        // Runs on a pool thread. Null entries, helper exceptions (only the message is printed) and
        // empty results are skipped, so one failing domain does not stop the others.
        for (Object object : domainInfos) {
            IdcDomainInfo idcDomainInfo = (IdcDomainInfo) object;
            if (idcDomainInfo == null) {
                continue;
            }
            String json = "";
            try {
                json = NetworkReportedHelper.getNetworkDelayInfo(idcDomainInfo);
                Rlog.d("statisticsNetworkDelayInfo", "json:" + json);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            if (mModel != null) {
                StatisticsHelper.statisticsAppNetDelayInfo(json);
            }
        }
        // The test time is stored after the loop even when no domain gave a result, so the next
        // full test waits an hour.
        SPUtils.put(mHostActivity, "net_delay_statistics_time", System.currentTimeMillis());
        scheduleDelayCheck(60 * 60 * 1000);
    }

    private void scheduleDelayCheck(long time) {
        if (handler != null) {
            // Every delay, from any caller, ends up in handleMessage as message 100, which keeps
            // the single timer in one place.
            Message timerMessage = new Message();
            timerMessage.what = 100;
            timerMessage.obj = time;
            handler.sendMessage(timerMessage);
        }
    }

    /**
     * 注册网络状态变化广播
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        filter.addAction("android.net.ethernet.STATE_CHANGE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        ((MainActivity) mHostActivity).registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // Unregistering throws if the receiver is not registered; the exception is printed and
            // the field is nulled so a second call does nothing.
            try {
                ((MainActivity) mHostActivity).unregisterReceiver(networkReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            networkReceiver = null;
        }
    }

    private boolean isNetworkConnected() {
        return PermissionUtils.hasStoragePermission(mHostActivity);
    }

}
