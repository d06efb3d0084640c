/*
 * Activity base that splits its work across several business presenters and relays each lifecycle
 * callback to all of them. Presenters come from getLifeCyclePresenters at onCreate or from
 * addLifeCyclePresenter, live in one list, and are bound to this activity before super.onCreate.
 * Every relayed callback first runs the super implementation, then stamps the callback name on
 * each presenter and sorts the list by that name's priorities, then calls the matching
 * onBeforePresenters hook where one exists, and finally calls the presenters in sorted order.
 * onDestroy empties the list after relaying.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseLifeCycleActivity extends BaseLayoutActivity {

    /**
     * The order changes from callback to callback because the list is sorted in place each time.
     */
    private List<BaseActBizPresenter> mLifeCyclerObservers = new ArrayList<>();

    /**
     * Every presenter must carry the same name before sorting, because compareTo reads only the
     * caller's name. Collections.sort is stable, so presenters with equal priority keep the order
     * left by the previous sort.
     */
    private void sortPresenters(String methodName){
        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            presenter.setCurrentExecutingMethod(methodName);
        }

        Collections.sort(mLifeCyclerObservers);
    }

    private void initLifeCycleObservers(){
        // Binds every presenter in the list at this point, including any added earlier through
        // addLifeCyclePresenter.
        mLifeCyclerObservers.addAll(getLifeCyclePresenters());
        for(BaseActBizPresenter activityPresenter : mLifeCyclerObservers){
            activityPresenter.setHostActiivty(this);
        }
    }

    /**
     * Override to supply the presenters created at onCreate; the default adds none.
     */
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters(){
        return new ArrayList<>(0);
    }

    protected void addLifeCyclePresenter(BaseActBizPresenter presenter){
        // A presenter whose exact runtime class is already registered is dropped, so each class
        // appears at most once through this path.
        if(checkPresenterExist(presenter.getClass())){
            return;
        }
        mLifeCyclerObservers.add(presenter);
    }

    /**
     * Matches on exact class with ==, so a subclass of a registered presenter class does not count
     * as present; a null class counts as present.
     */
    protected boolean checkPresenterExist(Class<?> presenterClass){
        if(presenterClass == null){
            return true;
        }

        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            if(presenter.getClass() == presenterClass){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first registered presenter whose class is exactly the given one, or null when
     * none matches or the class is null.
     */
    protected BaseActBizPresenter getPresenter(Class<?> presenterClass){
        if(presenterClass == null){
            return null;
        }

        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            if(presenter.getClass() == presenterClass){
                return presenter;
            }
        }

        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Presenters are collected and given their host before super.onCreate, so they already
        // hold the activity while the base class creates it.
        initLifeCycleObservers();
        super.onCreate(savedInstanceState);
        // Example: if presenter B sets onCreate to 5 and presenter A sets nothing, B's onCreate
        // runs before A's.
        sortPresenters("onCreate");
        onBeforePresentersCreate();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sortPresenters("onNewIntent");
        onBeforePresentersNewIntent();
        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            presenter.onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sortPresenters("onStart");
        onBeforePresentersStart();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sortPresenters("onRestart");
        onBeforePresentersRestart();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        sortPresenters("onResume");
        onBeforePresentersResume();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        sortPresenters("onPause");
        onBeforePresentersPause();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sortPresenters("onStop");
        onBeforePresentersStop();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        sortPresenters("onDestroy");
        onBeforePresentersDestroy();
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onDestroy();
        }
        // Emptying the list means any callback relayed after onDestroy reaches no presenter.
        mLifeCyclerObservers.clear();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // This relay and the window-detach, multi-window, save and restore relays have no
        // onBeforePresenters hook.
        sortPresenters("onAttachedToWindow");
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        sortPresenters("onDetachedFromWindow");
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onDetachedFromWindow();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        sortPresenters("onBackPressed");
        onBeforePresentersBackPressed();
        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            presenter.onBackPressed();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);

        sortPresenters("onMultiWindowModeChanged");
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        sortPresenters("onSaveInstanceState");
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        sortPresenters("onRestoreInstanceState");
        for (BaseActBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sortPresenters("onActivityResult");
        // This hook runs after the sort and before any presenter receives the result.
        onPresentersActivityResultFinish();
        for(BaseActBizPresenter presenter : mLifeCyclerObservers){
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hooks for subclasses, each run after the presenters are sorted and before they are called;
     * all default to doing nothing.
     */
    protected void onPresentersActivityResultFinish(){}
    protected void onBeforePresentersCreate(){}
    protected void onBeforePresentersNewIntent(){}
    protected void onBeforePresentersStart(){}
    protected void onBeforePresentersRestart(){}
    protected void onBeforePresentersResume(){}
    protected void onBeforePresentersPause(){}
    protected void onBeforePresentersStop(){}
    protected void onBeforePresentersDestroy(){}
    protected void onBeforePresentersBackPressed(){}
}
