/*
 * Watches connectivity while an update download runs, and turns network changes into pause or
 * resume calls on a DownloadActionCallback plus tip, button and toast updates on a
 * VersionDownloadDialog. onStart stores the activity and registers either a ConnectivityManager
 * NetworkCallback (API 21 and up) or a CONNECTIVITY_ACTION receiver. onStop undoes that, cancels
 * the timer, clears queued work and drops the activity, so onStart must come first. Events feed
 * into handleNetWorkAvailable, which decides by network type, or into a five-second CountDownTimer
 * that polls availability each second and reports no network if still offline at the end. UI work
 * is posted to the main thread through scheduleCheck, whose subscriptions share one
 * CompositeDisposable.
 */
package com.bravavia.libversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravavia.bizlibrary.uibase.dialog.config.MessageDialogConfig;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogHelper;
import com.bravavia.bizlibrary.uibase.dialog.helper.DialogStyleUtils;
import com.bravavia.bizlibrary.uibase.dialog.template.MessageTemplate;
import com.bravavia.bizlibrary.utils.NetworkUtil;
import com.bravavia.libversion.ui.VersionDownloadDialog;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.concurrent.atomic.AtomicReference;

/**
 * @Description 版本更新的网络状态监听帮助类
 */
public class VerNetworkHelper {
    //网络类型标记
    public static final String NETWORK_WIFI = "Wi-Fi";
    /**
     * These labels are compared by equals against the string
     * AbstractNetworkHelper.getCurrentNetworkType returns, in handleNetWorkAvailable's switch and
     * in the toast dedupe checks, so they must match those values exactly.
     */
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_NO = "无";
    public static final String NETWORK_UNKNOWN = "未知";
    public static final String TAG = "VerNetworkHelper";
    /**
     * Set by onStart and nulled by onStop. Most uses first pass it to
     * LifeCycleChecker.isActivitySurvival, so late callbacks after onStop do nothing.
     */
    private FragmentActivity activity;
    private VersionDownloadDialog downloadDialog;
    /**
     * Last network type that a toast was shown for, used only to stop the same toast repeating.
     * onStop resets it so the next session's first change is announced again.
     */
    private AtomicReference<String> lastNetworkType;
    /**
     * 网络类型广播接收器
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * At most one countdown exists at a time, because startNetCheckCountDown cancels the previous
     * one before creating a new one.
     */
    private CountDownTimer netCheckTimer;
    /**
     * Holds every scheduleCheck subscription. onStop calls clear rather than dispose, so queued
     * main-thread tasks are dropped but the container stays usable after a later onStart.
     */
    private CompositeDisposable disposables;
    /**
     * Type the download was last allowed to run on. A value of Wi-Fi makes a later mobile network
     * pause the download instead of resuming it.
     */
    private String networkType;
    /**
     * Guards the pre-Lollipop receiver so it is registered and unregistered at most once per
     * session.
     */
    private boolean receiverRegistered;
    private NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    private DownloadActionCallback downloadActionCallback;

    public void setDownloadActionCallback(DownloadActionCallback downloadActionCallback) {
        this.downloadActionCallback = downloadActionCallback;
    }

    /**
     * The dialog is required: handleNetWorkAvailable and the scheduled tasks call it without a
     * null check.
     */
    VerNetworkHelper(VersionDownloadDialog versionDownloadDialog) {
        downloadDialog = versionDownloadDialog;
        disposables = new CompositeDisposable();
        lastNetworkType = new AtomicReference<>();
    }

    /**
     * 注册 NetworkCallback 监听
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void registerNetworkCallback() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // These callbacks come from ConnectivityManager rather than from a main-thread broadcast,
        // so timer starts and dialog updates are posted through scheduleCheck.
        networkCallback = new NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Rlog.d(TAG, "onAvailable:网络已连接");
                handleNetWorkAvailable();
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                Rlog.d(TAG, "onLosing:网络断开");
                if (downloadActionCallback != null) {
                    downloadActionCallback.onPauseDownload();
                }
                // A CountDownTimer needs a Looper thread. Starting it inside the scheduled
                // consumer creates it on the main thread.
                scheduleCheck(aLong -> recheckOnLosing(aLong));
            }

            private void recheckOnLosing(Integer aLong) throws Exception {
                startNetCheckCountDown();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Rlog.d(TAG, "onLost:网络断开");
                if (downloadActionCallback != null) {
                    downloadActionCallback.onPauseDownload();
                }
                // Same path as onLosing: pause now, then poll for five seconds on the main thread
                // before declaring the network gone.
                scheduleCheck(aLong -> recheckOnLost(aLong));
            }

            private void recheckOnLost(Integer aLong) throws Exception {
                startNetCheckCountDown();
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                Rlog.d(TAG, "onUnavailable:未发现可用网络");
                // With no network at all, the download is paused and the no-network tip, continue
                // button and toast are shown without any polling.
                notifyNetworkUnavailable();
            }
        };
        // A request built with no transport filter, so the callback reacts to Wi-Fi and cellular
        // networks alike.
        NetworkRequest request = new NetworkRequest.Builder().build();
        //获取系统ConnectivityManager
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        // While registered, connectivityManager is non-null. unregisterNetworkCallback uses that
        // as its "registered" flag.
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * 反注册 NetworkCallback
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void unregisterNetworkCallback() {
        // A null manager means nothing is registered, so a second onStop, or an onStop after
        // registerNetworkCallback returned early, is a no-op.
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            connectivityManager = null;
            networkCallback = null;
        }
    }

    /**
     * 注册广播接收器监听网络
     */
    private void registerConnectivityReceiver() {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        try {
            if (!receiverRegistered) {
                receiverRegistered = true;
                connectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                            Rlog.d(TAG, "CONNECTIVITY_ACTION");
                            if (!LifeCycleChecker.isActivitySurvival(activity)) {
                                return;
                            }
                            // Broadcast receivers run on the main thread, so here the countdown is
                            // started directly instead of through scheduleCheck.
                            if (NetworkUtil.isNetworkAvailable(activity)) {
                                handleNetWorkAvailable();
                            } else {
                                if (downloadActionCallback != null) {
                                    downloadActionCallback.onPauseDownload();
                                }
                                startNetCheckCountDown();
                            }
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//添加接收的网络广播类型
                activity.registerReceiver(connectivityReceiver, intentFilter);
            }
        } catch (Exception e) {
            Rlog.e(TAG, e.getMessage());
        }
    }

    /**
     * 解注册广播接收器
     */
    private void unregisterConnectivityReceiver() {
        if (activity == null) {
            return;
        }
        // The flag is cleared before unregistering, so a repeated call does not try to unregister
        // twice.
        if (receiverRegistered) {
            receiverRegistered = false;
            if (connectivityReceiver != null) {
                try {
                    activity.unregisterReceiver(connectivityReceiver);
                    connectivityReceiver = null;
                } catch (Exception e) {
                    Rlog.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Must be called before any other method here has an activity to work with. It picks the
     * callback API on Lollipop and up and the broadcast receiver below it.
     */
    public void onStart(FragmentActivity activity) {
        Rlog.d(TAG, "开始网络状态监听");
        this.activity = activity;
        Rlog.d(TAG, "onStart");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerNetworkCallback();
        } else {
            registerConnectivityReceiver();
        }
    }

    /**
     * Mirrors onStart's API-level choice so the same listener kind that was registered is removed.
     */
    public void onStop() {
        Rlog.d(TAG, "onStop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            unregisterNetworkCallback();
        } else {
            unregisterConnectivityReceiver();
        }
        cancelNetCheckCountDownTime();
        disposables.clear();
        if (lastNetworkType != null) {
            lastNetworkType.set("");
        }
        activity = null;
        Rlog.d(TAG, "结束网络状态监听");
    }

    /**
     * 处理网络可用的状态
     */
    public void handleNetWorkAvailable() {
        // Decides what a connected network means for the download. Wi-Fi resumes and records the
        // type. 2G, 3G or 4G right after Wi-Fi pauses and shows the continue button. A mobile type
        // with no prior Wi-Fi resumes. The none label pauses and polls again. An unknown type
        // changes nothing.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        String netType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
        Rlog.d(TAG, "网络类型：netType=" + netType);
        // The network tip is refreshed before the button check, so it updates even while the
        // download waits for the user.
        scheduleCheck(aLong -> updateNetTip(netType, aLong));
        boolean visiable = downloadDialog.btnContinueVisiable();
        Rlog.d(TAG, "继续下载按钮显示状态：" + visiable);
        // A visible continue button means the user must confirm. No event resumes the download
        // until onContinueDownloadClick hides the button.
        if (visiable) {
            return;
        }
        switch (netType) {
            //Wi-Fi
            case NETWORK_WIFI:
                networkType = netType;
                lastNetworkType.set(networkType);
                if (downloadActionCallback != null) {
                    downloadActionCallback.onResumeDownload();
                }
                break;
            //4G
            case NETWORK_4G:
                //3G
            case NETWORK_3G:
                //2G
            case NETWORK_2G:
                //之前是Wi-Fi，先暂停下载，再显示继续下载按钮
                if (NETWORK_WIFI.equals(networkType)) {
                    if (downloadActionCallback != null) {
                        downloadActionCallback.onPauseDownload();
                    }
                    // The pause happens now. The continue button and the "switched network" toast
                    // are shown later on the main thread by onNetworkSwitched.
                    scheduleCheck(aLong -> onNetworkSwitched(netType, aLong));
                } else {
                    // Reached at the first event after start (networkType null) or after the user
                    // confirmed mobile data. For example, confirming on 4G sets networkType to
                    // "4G", so the next 4G event lands here and resumes.
                    networkType = netType;
                    lastNetworkType.set(netType);
                    if (downloadActionCallback != null) {
                        downloadActionCallback.onResumeDownload();
                    }
                }
                break;
            //无网络
            case NETWORK_NO:
                // The connection was reported available but its type reads as none, so the
                // download is paused and availability is polled for another five seconds.
                if (downloadActionCallback != null) {
                    downloadActionCallback.onPauseDownload();
                }
                //做一个5秒倒计时
                scheduleCheck(aLong -> retryNetCheck(aLong));
                break;
            //未知网络
            case NETWORK_UNKNOWN:
            // An unknown type leaves the download state and networkType unchanged; only the tip
            // was updated above.
            default:

        }
    }

    private void updateNetTip(String netType, Integer aLong) throws Exception {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        downloadDialog.setNetTip(netType);
    }

    private void onNetworkSwitched(String netType, Integer aLong) throws Exception {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        downloadDialog.setBtnContinueVisiable(true);
        // Toasts once per change. For example, Wi-Fi to 4G shows the toast and stores "4G", and a
        // repeated 4G event only re-shows the button.
        if (netType.equals(lastNetworkType.get())) {
            return;
        }
        lastNetworkType.set(netType);
        String msg = String.format("检测到您已切换为%s网络，已为您暂停下载", netType);
        Rlog.d(TAG, msg);
        ToastHelper.show(msg);
    }

    private void retryNetCheck(Integer aLong) throws Exception {
        startNetCheckCountDown();
    }

    /**
     * 通知网络不可用
     */
    private void notifyNetworkUnavailable() {
        if (downloadActionCallback != null) {
            downloadActionCallback.onPauseDownload();
        }
        scheduleCheck(aLong -> showNoNetworkTip(aLong));
    }

    private void showNoNetworkTip(Integer aLong) throws Exception {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // A null tip is passed when there is no network type to display.
        downloadDialog.setNetTip(null);
        //显示继续下载
        downloadDialog.setBtnContinueVisiable(true);
        // Like onNetworkSwitched, the toast is skipped if the none state was already announced,
        // but the button is still shown each time.
        if (NETWORK_NO.equals(lastNetworkType.get())) {
            return;
        }
        lastNetworkType.set(NETWORK_NO);
        String msg = "当前无网络，已暂停下载。";
        Rlog.d(TAG, msg);
        ToastHelper.show(msg);
    }

    /**
     * 开始倒计时
     * 每个一秒检测一次网络是否可用
     */
    private void startNetCheckCountDown() {
        cancelNetCheckCountDownTime();// 重新计时，先把旧的取消，清除资源
        // Total 5000 ms with a 1000 ms interval, so availability is checked about once per second
        // for five seconds. The log's integer division turns, for example, 3998 ms left into 3 s.
        netCheckTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Rlog.d(TAG, "onTick=" + millisUntilFinished);
                Rlog.d(TAG, "检测一次网络，onTick=" + millisUntilFinished / 1000 + "s");
                if (!LifeCycleChecker.isActivitySurvival(activity)) {
                    // Cancelling is posted to the main thread rather than done inside onTick
                    // itself.
                    scheduleCheck(aLong -> cancelOnTickAbsent(aLong));
                    return;
                }
                boolean netAvailable = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
                Rlog.d(TAG, "netAvailable:" + netAvailable);
                if (netAvailable) {
                    // 如果检测到有网络，停止倒计时
                    scheduleCheck(aLong -> cancelOnTickAvailable(aLong));
                    // handleNetWorkAvailable runs at once, while the timer cancel it queued just
                    // above runs afterwards on the main thread.
                    handleNetWorkAvailable();
                }
            }

            private void cancelOnTickAbsent(Integer aLong) throws Exception {
                cancelNetCheckCountDownTime();
            }


            private void cancelOnTickAvailable(Integer aLong) throws Exception {
                cancelNetCheckCountDownTime();
            }

            @Override
            public void onFinish() {
                Rlog.d(TAG, "结束倒计时：onFinish");
                //结束倒计时，这个时候判断一下，如果还是没有网络，就告知
                if (LifeCycleChecker.isActivitySurvival(activity)) {
                    boolean netAvailable = NetworkUtil.isNetworkAvailable(activity.getApplicationContext());
                    if (!netAvailable) {
                        // Still offline after five seconds, so the user is told. The timer is not
                        // restarted, so polling stops until the next system network event.
                        notifyNetworkUnavailable();
                    }
                }
                scheduleCheck(aLong -> cancelOnFinish(aLong));
            }

            private void cancelOnFinish(Integer aLong) throws Exception {
                cancelNetCheckCountDownTime();
            }

        };
        netCheckTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelNetCheckCountDownTime() {
        // Null-safe and idempotent, so both onStop and every new countdown can call it freely.
        if (netCheckTimer != null) {
            netCheckTimer.cancel();
            netCheckTimer = null;
        }
    }

    /**
     * 异步发送一次事件，在主线程执行回调
     *
     * @param consumer 结果回调
     */
    private void scheduleCheck(Consumer<Integer> consumer) {
        // Emits once on a fresh thread and runs the consumer on the main thread. An exception
        // thrown by the consumer is routed to logError instead of crashing.
        Disposable rxSubscribe =
                Observable.create(VerNetworkHelper::emitOnce)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(consumer, VerNetworkHelper::logError);
        disposables.add(rxSubscribe);
    }

    /**
     * 执行一次
     *
     * @param emitter 任务
     * @throws Exception 异常
     */
    private static void emitOnce(ObservableEmitter<Integer> emitter) throws Exception {
        // Every consumer ignores this value; only the fact that an item arrives matters.
        emitter.onNext(1);
    }

    private static void logError(Throwable e) throws Exception {
        Rlog.e(TAG, e.getMessage());
    }

    /**
     * 显示流量提示
     */
    public void showFlowTipDialog(String netType) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        MessageDialogConfig config = new MessageDialogConfig()
                .setContent(String.format("当前为%s网络，是否继续下载", netType))
                .setBtnText1("取消")
                .setBtnText2("继续下载");
        // Button 1 (cancel) only closes the dialog, and button 2 (continue download) goes to
        // onContinueDownloadClick.
        new DialogHelper<>(DialogStyleUtils.getNoTitleStyleMessageDialog(activity, config), new MessageTemplate())
                .setListener1(VerNetworkHelper::dismissDialogOnClick)
                .setListener2(this::onContinueDownloadClick)
                .show(activity);
    }

    private static void dismissDialogOnClick(BaseDialog baseDialog, View view) {
        baseDialog.dismiss();
    }

    /**
     * 点击继续下载
     */
    private void onContinueDownloadClick(BaseDialog baseDialog, View view) {
        // The dialog is dismissed before the lifecycle check, so it closes even when the activity
        // is no longer alive.
        baseDialog.dismiss();
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // The button must be hidden first, or handleNetWorkAvailable would return early at its
        // visibility check.
        downloadDialog.setBtnContinueVisiable(false);
        // Recording the current type as approved stops the Wi-Fi-switch branch from pausing again.
        // For example, on 3G networkType becomes "3G", so handleNetWorkAvailable resumes the
        // download.
        networkType = AbstractNetworkHelper.getCurrentNetworkType(activity.getApplicationContext());
        //真正开始更新
        handleNetWorkAvailable();
    }

    public String getNetworkType() {
        return networkType;
    }

    /**
     * Implemented by the download owner. Pause can be called several times in a row for one
     * outage, since the callback, the timer and the unavailable path each pause independently.
     */
    public interface DownloadActionCallback {
        void onResumeDownload();

        void onPauseDownload();
    }
}
