/*
 * Measures latency to three carrier lines and hands the results to the presenter when a round is
 * triggered, either by a sustained high delay or by an error code. onDelaySample averages incoming
 * delay samples and calls startSwitch, which tests the three lines concurrently on io threads and
 * starts a 1.5 s timer. Each measured delay is appended to the shared results list. When the timer
 * finishes, it cancels unfinished tests and either passes the results to the presenter or, for an
 * error-triggered round with no line under 100 ms, shows the error and closes the fragment. attach
 * must run first, and updateLines must run before a round so the hosts are set.
 */
package com.bravavia.device.biz.play.switchline;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.NetDelayHelper;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.device.HostPortUtil;
import com.bravavia.device.bean.SwitchLineBean;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class LineSwitcher {
    /**
     * When false, delay sampling is ignored; startSwitch itself does not check this flag.
     */
    private boolean switchEnabled = true;
    /**
     * Non-null only while a test round is running, and serves as the guard against starting
     * overlapping rounds.
     */
    private LineTestTimer timer;
    private int sampleCount = 0;
    private int totalDelay = 0;
    /**
     * Appended to from io threads and read in the timer callback, hence the copy-on-write list.
     */
    private List<SwitchLineBean> results = new CopyOnWriteArrayList<>();
    private String cuLine, ctLine, cmccLine;
    private Context context;
    private SwitchLinePresenter callback;
    private SwPlayFragment fragment;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Must precede the other calls, because startSwitch and the line tests dereference the
     * fragment and presenter without null checks.
     */
    void attach(SwPlayFragment fragment, SwitchLinePresenter presenter) {
        this.fragment = fragment;
        this.callback = presenter;
        this.context = fragment.getActivity();
    }

    void clearResults() {
        results.clear();
    }

    /**
     * Cancelling the timer means onFinish never fires for this round, and clearing the disposables
     * drops the pending line tests.
     */
    void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        disposables.clear();
    }

    void updateLines(IdcDomainInfo domainInfo) {
        cmccLine = domainInfo.getCmccLine();
        cuLine = domainInfo.getCuLine();
        ctLine = domainInfo.getCtLine();
    }

    void setSwitchEnabled(boolean enabled) {
        this.switchEnabled = enabled;
    }

    // Averages five delay samples (each capped at 500 ms) and starts a line test when the mean exceeds 300 ms.
    void onDelaySample(int delay, boolean networkAvailable) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return;
        }
        // Samples that arrive while disabled, offline or mid-round are dropped without touching
        // the counters.
        if (switchEnabled && networkAvailable && timer == null) {
            if (sampleCount < 5) {
                delay = Math.min(delay, 500);
                totalDelay += delay;
                sampleCount++;
            } else if (sampleCount == 5) {
                if (totalDelay / 5 > 300) {
                    Rlog.d("switchLine", "5s延时：" + (totalDelay / 5));
                    FileUtils.writeTextToFile("5s延时：" + (totalDelay / 5) + "\r\n",
                            LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
                    startSwitch(-1);
                }
                // The counters reset whether or not a round started, so each window covers five
                // fresh samples.
                sampleCount = 0;
                totalDelay = 0;
            }
        }
    }

    void startSwitch(int errorCode) {
        Rlog.d("switchLine", "errorCode:" + errorCode);
        FileUtils.writeTextToFile("errorCode:" + errorCode + "\r\n",
                LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
        // No round is started or updated while the presenter's switch dialog is open.
        if (callback.isSwitchDialogShowing()) {
            return;
        }
        if (timer != null) {
            // A running round keeps its error code unless a real one (not -1) arrives, so an error
            // seen mid-round still decides whether the fragment closes at the end.
            if (errorCode != -1) {
                timer.setErrorCode(errorCode);
            }
        } else {
            callback.setSwitching(false);
            results.clear();
            Rlog.d("switchLine", "clear data");
            // The test packet size comes from preferences and defaults to 8.
            int pkgSize = (int) CCSPUtil.get(context, "net_test_package_size", 8);
            // The three tests run concurrently, and only those that finish before the timer's 1500
            // ms deadline reach results.
            testLine(pkgSize, cmccLine, "cmccLine", "移动");
            testLine(pkgSize, cuLine, "cuLine", "联通");
            testLine(pkgSize, ctLine, "ctLine", "电信");
            timer = new LineTestTimer(1500, 1000);
            timer.setErrorCode(errorCode);
            // Records the pad at round start so onFinish can ignore the results if the pad has
            // changed in the meantime.
            timer.setPadCode(fragment.dataHolder().mPadCode);
            timer.start();
        }
    }

    private void testLine(final int pkgSize, final String line, final String lineName, final String name) {
        Disposable dis = Flowable.<Integer>create(
                l -> emitDelay(pkgSize, line, lineName, l), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(integer -> onLineDelay(lineName, name, integer));
        disposables.add(dis);
    }

    private void emitDelay(int pkgSize, String line, String lineName, FlowableEmitter<Integer> l) throws Exception {
        Integer delay = measureDelay(pkgSize, line, lineName);
        l.onNext(delay);
    }

    private void onLineDelay(String lineName, String name, Integer integer) throws Exception {
        recordDelay(integer, lineName, name);
    }

    // Returns -9999 when the fragment is no longer alive.
    private Integer measureDelay(int pkgSize, String line, String lineName) {
        if (!LifeCycleChecker.isFragmentSurvival(fragment)) {
            return -9999;
        }
        Rlog.d("switchLine", "test " + lineName);
        String padCode = fragment.dataHolder().mPadCode;
        return NetDelayHelper.getNetDelay(HostPortUtil.getHost(line),
                HostPortUtil.getPort(line), pkgSize, padCode, line);
    }

    private void recordDelay(int delay, String lineName, String name) {
        // -9999 is the sentinel from measureDelay; it is dropped, as are results that arrive after
        // the host is gone.
        if (delay == -9999 || callback == null || !callback.isHostSurvival()) {
            return;
        }
        SwitchLineBean curLine = callback.getCurrentLine();
        String str = name + "      " + delay + "ms";
        // The entry for the line currently in use gets an extra marker in its display text.
        if (curLine != null && TextUtils.equals(curLine.getLineName(), lineName)) {
            str = name + "      " + delay + "ms    当前线路";
        }
        // Skips the result once the worker thread is interrupted, as can happen when onFinish or
        // release disposes the pending tests.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        results.add(new SwitchLineBean(str, lineName, delay));
        Rlog.d("switchLine", str);
        FileUtils.writeTextToFile(str + "\r\n",
                LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
    }

    public class LineTestTimer extends CountDownTimer {
        int errorCode = -1;
        String padCode;

        LineTestTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setPadCode(String padCode) {
            this.padCode = padCode;
        }

        /**
         * Intermediate ticks are unused; only onFinish acts.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!LifeCycleChecker.isFragmentSurvival(fragment) || callback == null) {
                return;
            }
            Rlog.d("switchLine", "1.5s倒计时结束");
            Rlog.d("switchLine", "end errorCode:" + errorCode);
            FileUtils.writeTextToFile("1.5s倒计时结束\r\n",
                    LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
            // Cancels tests still running at the deadline and nulls the timer so that the next
            // startSwitch can begin a new round.
            disposables.clear();
            timer = null;
            if (TextUtils.equals(padCode, fragment.dataHolder().mPadCode)) {
                if (results.size() > 0) {
                    Rlog.d("switchLine", "成功线路数：" + results.size());
                    boolean lowDelay = false;
                    for (SwitchLineBean result : results) {
                        // A single line under 100 ms is enough to hand the whole list to the
                        // presenter; e.g. results of 80 ms and 250 ms qualify, while 120 ms and
                        // 250 ms do not.
                        if (result != null && result.getTime() < 100) {
                            lowDelay = true;
                            break;
                        }
                    }
                    if (lowDelay) {
                        callback.onLineCheckResult(errorCode, results);
                        return;
                    }
                }
                // Reached when no line is fast enough: a delay-triggered round (-1) then ends
                // silently, while an error-triggered one shows the code and closes the fragment.
                if (LifeCycleChecker.isFragmentSurvival(fragment) && errorCode != -1) {
                    ToastHelper.show("连接青禾云机失败，请重连或联系客服。错误码:" + errorCode, fragment.getDirection());
                    fragment.finish();
                }
            }
        }
    }
}
