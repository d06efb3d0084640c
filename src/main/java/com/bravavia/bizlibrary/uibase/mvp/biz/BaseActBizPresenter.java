/*
 * Base for one slice of an activity's business logic, driven by BaseLifeCycleActivity, which binds
 * it through setHostActiivty and then forwards each activity callback to the matching no-op hook
 * here. Before each forward the activity stamps the callback name through
 * setCurrentExecutingMethod and sorts its presenters; compareTo then orders them by the per-method
 * priority set with setMethodPriority, highest first. A subclass supplies its model by overriding
 * getBizModel, and onDestroy tears that model down.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc  : 主业务模块化presenter
 * </pre>
 */
public abstract class BaseActBizPresenter<A extends BaseLifeCycleActivity, M extends BaseActBizModel> implements Comparable<BaseActBizPresenter> {

    protected M mModel;
    protected A mHostActivity;
    private String mCurrentExecutingMethod = null;
    /**
     * Maps a lifecycle method name to its priority; a name with no entry counts as 1.
     */
    private Map<String, Integer> lifecyclePrioritys = new HashMap<>();

    public void setCurrentExecutingMethod(String methodName) {
        mCurrentExecutingMethod = methodName;
    }

    @Override
    public int compareTo(BaseActBizPresenter o) {
        int result = 0;
        if (o == null || mCurrentExecutingMethod == null) {
            return result;
        }

        Integer sourceLevel = lifecyclePrioritys.get(mCurrentExecutingMethod);
        sourceLevel = null == sourceLevel ? 1 : sourceLevel;
        Integer targetLevel = (Integer) o.getLifecyclePriorities().get(mCurrentExecutingMethod);
        targetLevel = null == targetLevel ? 1 : targetLevel;

        result = targetLevel - sourceLevel;
        return result;
    }

    private Map<String, Integer> getLifecyclePriorities() {
        return lifecyclePrioritys;
    }

    /**
     * 设置方法运行的优先级别，默认均为1 最后方法均从大到小执行
     * @param methodName activity实例方法名
     * @param priority 该方法运行优先级
     */
    public void setMethodPriority(String methodName, int priority) {
        lifecyclePrioritys.put(methodName, priority);
    }

    public void setHostActiivty(A activity) {
        mHostActivity = activity;
        // getBizModel is called again on each call, so binding twice replaces the earlier model.
        mModel = getBizModel();

        if (mModel != null) {
            mModel.setContext(mHostActivity);
            mModel.setPresenter(this);
        }
    }

    @CallSuper
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        mCurrentExecutingMethod = null;
    }

    protected M getBizModel() {
        return null;
    }

    public boolean isHostSurvival() {
        return LifeCycleChecker.isActivitySurvival(mHostActivity);
    }

    public A getHostActivity() {
        return mHostActivity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onRestart() {

    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {

    }

    public void onBackPressed() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
