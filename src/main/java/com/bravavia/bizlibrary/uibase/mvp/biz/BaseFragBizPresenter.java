/*
 * Fragment counterpart of the activity business presenter: the host fragment binds it with
 * setHostFragment and forwards its callbacks to the no-op hooks here, which subclasses override.
 * Ordering works the same way: setCurrentExecutingMethod stamps the running callback, and
 * compareTo sorts presenters by the priority given to that name with setMethodPriority, highest
 * first, treating a missing priority as 1. getBizModel supplies an optional model, which onDestroy
 * tears down.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFragBizPresenter<F extends BaseLifeCycleFragment, M extends BaseFragBizModel> implements Comparable<BaseFragBizPresenter> {

    protected F mHostFragment;
    /**
     * Holds the fragment's activity, taken when the host is set; it stays null if a null fragment
     * is passed.
     */
    protected Context mContext;
    private String mCurrentExecutingMethod = null;
    protected M mModel;
    private Map<String, Integer> lifecyclePrioritys = new HashMap<>();

    public void setCurrentExecutingMethod(String methodName) {
        mCurrentExecutingMethod = methodName;
    }

    @Override
    public int compareTo(BaseFragBizPresenter o) {
        int result = 0;
        if(o == null || mCurrentExecutingMethod == null){
            return result;
        }

        Integer sourceLevel = lifecyclePrioritys.get(mCurrentExecutingMethod);
        sourceLevel = null == sourceLevel ? 1 : sourceLevel;
        Integer targetLevel = (Integer) o.getLifecyclePriorities().get(mCurrentExecutingMethod);
        targetLevel = null == targetLevel ? 1 : targetLevel;

        result = targetLevel - sourceLevel;
        return result;
    }

    private Map<String, Integer> getLifecyclePriorities(){
        return lifecyclePrioritys;
    }


    public void setMethodPriority(String methodName, int priority){
        lifecyclePrioritys.put(methodName, priority);
    }

    public void setHostFragment(F fragment) {
        mHostFragment = fragment;
        if (mHostFragment != null) {
            mContext = mHostFragment.getActivity();
        }
        // The model, when one is returned, gets the fragment's getContext() value, while mContext
        // above holds getActivity().
        mModel = getBizModel();

        if (mModel != null) {
            mModel.setContext(mHostFragment.getContext());
            mModel.setPresenter(this);
        }
    }

    @CallSuper
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }

        // Clearing the method name makes compareTo return 0 until a new name is set.
        mCurrentExecutingMethod = null;
    }

    protected M getBizModel() {
        return null;
    }

    public boolean isHostSurvival() {
        return LifeCycleChecker.isFragmentSurvival(mHostFragment);
    }

    public F getHostFragment(){
        return mHostFragment;
    }

    public void onAttach(Context context) {

    }

    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    public void onBeforeCreateView(){

    }

    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {


    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    }

    public void setUserVisibleHint(boolean isVisibleToUser){

    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {

    }

    public void onDestroyView() {

    }

    public void onDetach() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onBackPressed() {

    }
}
