/*
 * Runs a ten-second exit countdown on the play fragment's drop-menu tip. startCountdown shows the
 * tip and ticks once a second on the main thread, updating the exit button's label, then hides the
 * tip and finishes the host when the countdown runs out. Clicking continue hides the tip, resumes
 * control and cancels the countdown; clicking exit hides the tip and finishes at once. Listeners
 * are bound in onCreateView, so the host's tip views must exist by then, and the subscription is
 * disposed in onDestroy.
 */
package com.bravavia.device.biz.play.exittip;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ExitCountdownPresenter extends BaseFragBizPresenter<SwPlayFragment,BaseFragBizModel>{
    private Disposable disposable;


    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        bindListeners();
    }

    @Override
    public void onDestroy() {
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
    }

    public void startCountdown() {
        mHostFragment.mDropMenuTip.setVisibility(View.VISIBLE);
        // intervalRange(0, 11, 0, 1, SECONDS) emits 0 at once and then 1 to 10 one second apart,
        // 11 values in all, and completes after the last. The label therefore runs from 10s down
        // to 0s, and the finish runs about ten seconds after the start.
        disposable = Observable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::onCountdownFinish)
                .subscribe();
    }

    private void onCountdownTick(Long tick) throws Exception {
        // Ticks and the finish can arrive after the host is gone, so all UI work is skipped unless
        // isHostSurvival() holds.
        if (isHostSurvival()){
            mHostFragment.mDropPlayTip.setText("关闭(" + (10 - tick)+"s)");
        }
    }

    private void onCountdownFinish() throws Exception {
        if (isHostSurvival()) {
            mHostFragment.mDropMenuTip.setVisibility(View.GONE);
            mHostFragment.finish();
        }
    }


    private void bindListeners() {
        mHostFragment.mDropMenuTip.setOnTouchListener((view1, event) -> consumeTouch(view1, event));
        mHostFragment.mContinuePlayTip.setOnClickListener(this::onContinueClick);
        mHostFragment.mDropPlayTip.setOnClickListener(this::onExitClick);
    }

    /**
     * Returning true consumes every touch on the tip overlay, so while it is visible the touch
     * stops there and does not reach the views beneath it.
     */
    private static boolean consumeTouch(View view1, MotionEvent event) {
        return true;
    }

    private void onContinueClick(View view) {
        mHostFragment.mDropMenuTip.setVisibility(View.GONE);
        Rlog.d("EventCode", "continue_play");
        mHostFragment.onContinueControl();
        cancelCountdown();
    }

    private void onExitClick(View view) {
        mHostFragment.mDropMenuTip.setVisibility(View.GONE);
        mHostFragment.finish();
    }

    /**
     * Disposing stops both the remaining ticks and the finish action. The field is kept here and
     * disposed again in onDestroy.
     */
    private void cancelCountdown() {
        if (disposable != null){
            disposable.dispose();
        }
    }
}
