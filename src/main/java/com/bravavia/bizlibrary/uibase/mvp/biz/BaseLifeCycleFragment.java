/*
 * Fans each fragment lifecycle callback out to a list of BaseFragBizPresenter objects after the
 * fragment's own handling. The list is filled at onAttach from getLifeCyclePresenters plus any
 * presenter added earlier through addLifeCyclePresenter, and it is emptied at the end of
 * onDestroy. For most callbacks the fragment first runs the superclass method, then tags every
 * presenter with the callback name and sorts the list, then calls a protected onBefore hook a
 * subclass may override, and finally calls the matching presenter method in sorted order. The
 * save, restore, multi-window and visibility callbacks follow the same path without a hook.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.bizlibrary.uibase.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 *
 *   功能描述:  fragment生命周期代理
 *   说明:  1  空差容错
 *          2 优先级有序执行
 *
 */
public abstract class BaseLifeCycleFragment extends BaseFragment {


    /**
     * Shared by every dispatch method, and its order changes on each sort, so it reflects the
     * ordering for the last callback dispatched; addLifeCyclePresenter keeps one entry per
     * concrete class, but the addAll in initLifeCycleObservers does no such check.
     */
    private List<BaseFragBizPresenter> mLifeCyclerObservers = new ArrayList<>();


    /**
     * 分发生命周期函数
     * 1 对于同一个生命周期的回调执行优先级进行排序
     *
     * @param lifecycle
     */
    private void sortPresenters(String lifecycle) {
        // The callback name is set on every presenter before sorting so that the ordering the
        // presenters define through their comparison can differ from one callback to the next.
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.setCurrentExecutingMethod(lifecycle);
        }
        // Collections.sort is stable, so presenters that compare equal keep their current relative
        // order.
        Collections.sort(mLifeCyclerObservers);
    }


    private void initLifeCycleObservers() {

        // Appends on each onAttach, so presenters added earlier through addLifeCyclePresenter stay
        // ahead of these until the first sort.
        mLifeCyclerObservers.addAll(getLifeCyclePresenters());
        for (BaseFragBizPresenter mLifeCyclerObserver : mLifeCyclerObservers) {
            // Only presenters in the list at this point get the host set here; one added later
            // through addLifeCyclePresenter does not.
            mLifeCyclerObserver.setHostFragment(this);
        }
    }

    /**
     * Subclass hook; the default empty list means only presenters added through
     * addLifeCyclePresenter take part.
     */
    protected List<? extends BaseFragBizPresenter> getLifeCyclePresenters() {
        return new ArrayList<>(0);
    }

    protected void addLifeCyclePresenter(BaseFragBizPresenter presenter) {
        // Deduplicates by exact runtime class, so a second instance of the same class is dropped,
        // while an instance of a subclass counts as a different class and is added.
        if (!checkPresenterExist(presenter.getClass())) {
            mLifeCyclerObservers.add(presenter);
        }
    }

    protected boolean checkPresenterExist(Class<?> clz) {
        // A null class reports as present, so callers treat it as nothing to add.
        if (clz == null) {
            return true;
        }
        for (BaseFragBizPresenter mLifeCyclerObserver : mLifeCyclerObservers) {
            if (mLifeCyclerObserver.getClass() == clz) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the exact runtime class as checkPresenterExist does, so passing a superclass or
     * interface token finds nothing; returns null for a null class or when no entry matches.
     */
    protected BaseFragBizPresenter getPresenter(Class<?> clz) {
        if (clz == null) {
            return null;
        }
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            if (presenter.getClass() == clz) {
                return presenter;
            }
        }
        return null;
    }


    @Override
    public void onAttach(Context context) {

        // Presenters are gathered and given their host before super.onAttach so the list is ready
        // when this method dispatches to them below.
        initLifeCycleObservers();

        super.onAttach(context);
        sortPresenters(LifeCycleConstants.ON_ATTACH);
        onBeforePresentersAttach();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onAttach(context);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        sortPresenters(LifeCycleConstants.ON_CREATE);
        onBeforePresentersCreate();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onCreate(savedInstanceState);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // onBeforeCreateView goes out before the list is sorted for this callback, so it runs in
        // the order left by the previous sort, which is onCreate in a normal start.
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onBeforeCreateView();
        }
        // The view built by the superclass is handed to each presenter as its content view and
        // returned unchanged.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        sortPresenters(LifeCycleConstants.ON_CREATE_VIEW);
        onBeforePresenterCreateView();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onCreateView(inflater, contentView, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        sortPresenters(LifeCycleConstants.ON_VIEW_CREATED);
        onBeforePresenterViewCreated();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {


        super.onActivityCreated(savedInstanceState);
        sortPresenters(LifeCycleConstants.ON_ACTIVITY_CREATED);
        onBeforePresentersActivityCreated();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onActivityCreated(savedInstanceState);
        }
    }


    @Override
    public void onStart() {

        super.onStart();
        sortPresenters(LifeCycleConstants.ON_START);
        onBeforePresentersStart();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        sortPresenters(LifeCycleConstants.ON_RESUME);
        onBeforePresentersResume();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        sortPresenters(LifeCycleConstants.ON_PAUSE);
        onBeforePresentersPause();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        sortPresenters(LifeCycleConstants.ON_STOP);
        onBeforePresentersStop();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        sortPresenters(LifeCycleConstants.ON_DESTROY_VIEW);
        onBeforePresentersDestroyView();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        sortPresenters(LifeCycleConstants.ON_DESTROY);
        onBeforePresentersDestroy();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onDestroy();
        }
        // Cleared after dispatch, so the onDetach that follows reaches only presenters added again
        // in between, and the next onAttach rebuilds the list.
        mLifeCyclerObservers.clear();
    }

    @Override
    public void onDetach() {

        super.onDetach();
        sortPresenters(LifeCycleConstants.ON_DETATCH);
        onBeforePresentersDetatch();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onDetach();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);
        sortPresenters(LifeCycleConstants.ON_SAVEINSTANCESTATE);
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {


        super.onViewStateRestored(savedInstanceState);
        sortPresenters(LifeCycleConstants.ON_VIEW_STATE_RESTORED);
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onViewStateRestored(savedInstanceState);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {


        super.onMultiWindowModeChanged(isInMultiWindowMode);
        sortPresenters(LifeCycleConstants.ON_MULTI_WINDOW_MODE_CHANGED);
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sortPresenters(LifeCycleConstants.ON_ACTIVITYRESULT);
        onBeforePresentersActivityResult();
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before onAttach, when the list holds only presenters added through
        // addLifeCyclePresenter.
        sortPresenters(LifeCycleConstants.SET_USER_VISIBLE_HINT);
        for (BaseFragBizPresenter presenter : mLifeCyclerObservers) {
            presenter.setUserVisibleHint(isVisibleToUser);
        }
    }

    protected void onBeforePresenterCreateView() {

    }

    protected void onBeforePresenterViewCreated() {

    }

    ;


    protected void onBeforePresentersActivityCreated() {

    }

    protected void onBeforePresentersStart() {

    }

    protected void onBeforePresentersActivityResult() {

    }

    ;
    protected void onBeforePresentersAttach() {

    }

    ;

    protected void onBeforePresentersCreate() {

    }

    ;

    protected void onBeforePresentersResume() {

    }

    ;

    protected void onBeforePresentersPause() {

    }

    ;

    protected void onBeforePresentersStop() {

    }

    ;

    protected void onBeforePresentersDestroyView() {

    }

    ;


    protected void onBeforePresentersDestroy() {

    }

    ;

    protected void onBeforePresentersDetatch() {

    }

    ;


}
