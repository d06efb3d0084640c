/*
 * Shows a full-screen overlay on a parent view with a simulated startup progress bar while an
 * advertisement image loads. startup requests the ad and starts a timer that first fires after 800
 * ms and then every 67 ms, advancing a step counter and a display value. The bar holds at 90 until
 * setAdLoaded(true), then climbs to 100, and when the internal value reaches 110 the overlay
 * detaches itself and resets. attachTo must be called for the overlay to appear. stopStartup
 * resets the state for reuse; destroy also drops the activity.
 */
package com.bravavia.device.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ListObserver;
import com.bravavia.device.R;
import com.bravavia.device.widget.PadSplashLayout;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PadSplashHelper {
    private Activity activity;
    /**
     * Step-counter threshold; once the counter passes it, progress is capped at 90 until the ad is
     * loaded.
     */
    private final AtomicInteger targetProgress;
    /**
     * Set only from outside through setAdLoaded; showAdvertisement does not set it. It alone lets
     * progress climb past 90.
     */
    private final AtomicBoolean adLoaded;
    private Timer progressTimer;
    /**
     * Grows by progressStep on each tick, so it tracks roughly the milliseconds elapsed since the
     * first tick.
     */
    private final AtomicInteger stepCounter;
    /**
     * Grows by 2 per tick and may reach 110; values above 100 are shown as 100.
     */
    private final AtomicInteger displayProgress;
    private CompositeDisposable disposables;
    private PadSplashLayout splashLayout;
    private ViewGroup parentView;
    private boolean attached;
    /**
     * 一共转3秒
     */
    private final int maxWaitProgress = 3000;
    /**
     * 更新频率（毫秒）
     */
    private final int progressStep = 67;

    /**
     * The overlay is built at once with the activity as its context but is not attached; attachTo
     * does that.
     */
    public PadSplashHelper(Activity activity) {
        this.activity = activity;
        targetProgress = new AtomicInteger(maxWaitProgress);
        adLoaded = new AtomicBoolean(false);
        stepCounter = new AtomicInteger(0);
        displayProgress = new AtomicInteger(0);
        disposables = new CompositeDisposable();
        initSplashLayout();
    }

    private void initSplashLayout() {
        //初始化Splash视图
        splashLayout = new PadSplashLayout(activity);
        splashLayout.setProgress(0);
        splashLayout.setStatusTip("");
        //设置背景
        setupBackground();
        splashLayout.setInterceptTouch(true);
    }

    public boolean isAttached() {
        return this.attached;
    }

    /**
     * Ignored for a null parent or while already attached, so a different parent cannot take the
     * overlay until detach runs.
     */
    public void attachTo(ViewGroup parent) {
        if (parent == null) return;
        if (!attached) {
            this.parentView = parent;
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            parent.addView(splashLayout, lp);
            attached = true;
        }
    }

    public void detach() {
        if (parentView != null) {
            parentView.removeView(splashLayout);
            parentView = null;
            attached = false;
        }
    }

    /**
     * Cancels the timer and the ad request and resets all counters and adLoaded, but leaves the
     * overlay attached. The finishing path in the timer therefore calls detach first.
     */
    public void stopStartup() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        resetProgress();
        disposables.clear();
        if (splashLayout != null) {
            splashLayout.setProgress(0);
            splashLayout.setStatusTip("");
        }
    }

    /**
     * Counters are not reset here. startup should not run after this, because loadAdvertisement
     * reads preferences through the now-null activity.
     */
    public void destroy() {
        Rlog.d("PadSplashHelper", "destroy");
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        disposables.clear();
        detach();
        activity = null;
    }

    public void startup() {
        Rlog.d("PadSplashHelper", "startup");
        splashLayout.setProgress(0);
        loadAdvertisement("");
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int progress;
                String statusTip = "";
                // getAndAdd returns the previous value, so the tick that carries the counter past
                // the target still takes this branch.
                if (stepCounter.getAndAdd(progressStep) < targetProgress.get()) {
                    displayProgress.getAndAdd(2);
                    if (stepCounter.get() >= targetProgress.get()) {
                        // On the 45th tick the counter goes from 2948 to 3015, and display (2 x 45
                        // = 90) is pinned at exactly 90.
                        displayProgress.set(90);
                    }
                if (displayProgress.get() < 90) {
                        progress = displayProgress.get();
                    } else {
                        progress = 90;
                    }
                } else {
                    // Without the ad flag, the bar holds at 90 on every tick, however long loading
                    // takes.
                    if (!adLoaded.get()) {
                        progress = 90;
                        displayProgress.set(90);
                    } else {
                        // From 90, each tick adds 2: the bar shows 92 to 100, then stays at 100
                        // while the internal value runs from 102 to 110.
                        displayProgress.getAndAdd(2);
                        if (displayProgress.get() > 100) {
                            progress = 100;
                        } else {
                            progress = displayProgress.get();
                        }
                    }
                }
                // At 30 or below, the first tip is used; from 31 to 60, the building-environment
                // tip is shown; above 60, the tip stays at its initial value.
                if (progress <= 30) statusTip = "";
                else if (progress <= 60)
                    statusTip = "正在构建运行环境…";

                final int finalProgress = progress;
                final String finalStatusTip = statusTip;
                // TimerTask runs on the timer's own thread, so view updates are sent to the main
                // thread through this observable.
                subscribeProgress(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) throws Exception {
                        if (splashLayout != null) {
                            splashLayout.setProgress(finalProgress);
                            splashLayout.setStatusTip(finalStatusTip);
                        }
                        // Reached 10 ticks after the ad flag is set (90 to 110 at 2 per tick),
                        // about 670 ms. The timer then cancels itself through stopStartup.
                        if (displayProgress.get() >= 110) {
                            detach();
                            stopStartup();
                        }
                    }
                });
            }
        }, 800, progressStep);
    }

    public void setupBackground() {
        int w = DisplayUtil.getScreenWidth(splashLayout.getContext());
        int h = DisplayUtil.getScreenHeight(splashLayout.getContext());
        splashLayout.loadSplashImage(R.mipmap.device_bg_startup, w, h);
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded.set(adLoaded);
    }

    /**
     * Only the first image is used, and an empty or null list leaves the default background in
     * place.
     */
    private void showAdvertisement(List<AdvertisementImage> advertisements) {
        if (advertisements == null || advertisements.size() == 0) return;
        AdvertisementImage image = advertisements.get(0);
        String url = image.getSixPictureUrl();
        int w = DisplayUtil.getScreenWidth(splashLayout.getContext());
        int h = DisplayUtil.getScreenHeight(splashLayout.getContext());
        resetTargetProgress();
        splashLayout.loadSplashImage(url, w, h);
    }

    private void resetTargetProgress() {
        targetProgress.set(maxWaitProgress);
    }

    /**
     * subscribeOn(mainThread) makes the source body run on the main thread. The returned
     * disposable is not kept, so these updates are not cancelled by disposables.
     */
    private void subscribeProgress(ObservableOnSubscribe source) {
        Observable.create(source)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void resetProgress() {
        targetProgress.set(maxWaitProgress);
        adLoaded.set(false);
        stepCounter.set(0);
        displayProgress.set(0);
    }

    private void loadAdvertisement(String type) {
        // The user id, access token and session id come from stored preferences. The request is
        // added to disposables so that stopStartup and destroy cancel it. An error or logout
        // resets only the target, so the bar keeps holding at 90 until setAdLoaded(true).
        int userId = (int) CCSPUtil.get(activity, "userId", 0);
        String girl = CCSPUtil.get(activity, "access_token", "").toString();
        String sessionId = CCSPUtil.get(activity, "session_id", "").toString();
                disposables.add(
                DataManager.instance()
                        .getAdvertisingImages(type, userId, girl, sessionId)
                        .subscribeWith(new ListObserver<AdvertisementImage>("getAd", AdvertisementImage.class) {
                            @Override
                            public void onErrorCode(String msg) {
                                resetTargetProgress();
                            }

                            @Override
                            protected void onLoginOut(String msg) {
                                resetTargetProgress();
                            }

                            @Override
                            public void onSuccess(List<AdvertisementImage> advertisements) {
                                showAdvertisement(advertisements);
                            }
                        })
        );
    }
}
