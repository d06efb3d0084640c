package com.bravavia.bizlibrary.uibase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Common fragment base, the fragment side of BaseActivity: inflates getContentLayoutId(), binds
 * the ButterKnife views and hands the root view to inflateView. mContext and mActivity are the
 * host activity from onAttach to onDetach.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    /** Root view of the layout, set before inflateView runs. */
    protected View mRootView;
    private Unbinder unbinder;

    /** 布局内容id */
    protected abstract int getContentLayoutId();

    /**
     * Sets up the views of the layout; mRootView and the bound views are ready here.
     */
    protected void inflateView(View rootView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context. It stays set after onDetach; only mActivity is cleared.
        mContext = context;
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        int layoutId = getContentLayoutId();
        // A layout id of 0 means the subclass builds its view itself in its own onCreateView.
        if (layoutId == 0) {
            // With 0, mRootView stays null, nothing is bound and inflateView is not called.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        mRootView = inflater.inflate(layoutId, container, false);
        // Binding happens before inflateView, so the bound fields are ready there.
        unbinder = ButterKnife.bind(this, mRootView);
        inflateView(mRootView);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // The fragment may outlive its view, for example on the back stack. After unbind, the
        // bound fields are cleared and must not be used.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Set to null so a later onDestroyView without a new view unbinds nothing.
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public void launchActivity(Intent intent) {
        // startActivity on a detached fragment throws IllegalStateException, hence the host check.
        if (getActivity() != null) {
            startActivity(intent);
        }
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        if (getActivity() != null) {
            // Started from the activity, so the result reaches the activity's onActivityResult,
            // not this fragment's.
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Sets the host activity's result code, if there still is a host.
     */
    protected void setActivityResult(int resultCode) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
        }
    }

    /**
     * Finishes the host activity, if there still is one.
     */
    public void finishActivity() {
        Activity activity = getActivity();
        // isFinishing avoids finishing the same activity twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
