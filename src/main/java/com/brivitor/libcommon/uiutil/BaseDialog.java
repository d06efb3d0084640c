/*
 * Serves as the base for dialog fragments: a subclass supplies a layout id and hooks, and this
 * class calls them in a fixed order. Arguments passed to setArguments and any saved state both go
 * to initOrRestoreState. onCreateView then calls initBefore, inflates the layout, binds views with
 * ButterKnife and calls inflateView. onStart sizes the window, onDetach recycles the dialog's
 * stored messages through DialogUtil, and show and dismiss use the fragment calls that tolerate
 * state loss.
 */
package com.brivitor.libcommon.uiutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends DialogFragment {
    protected Activity mActivity;
    protected View mRootView;
    /**
     * Holds the dialog that is handed to DialogUtil.preventDialogMemLeak in onDetach and then
     * cleared.
     */
    private Dialog mySavedDialog = null;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void setArguments(Bundle args) {
        try {
            super.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (args != null) {
            initOrRestoreState(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        if (savedInstance != null) {
            initOrRestoreState(savedInstance);
        }
        initBefore();
        // With the default false, the layout is inflated without a parent and is not attached to
        // the container.
        if (!isAddContainer()) {
            mRootView = inflater.inflate(getContentLayoutId(), null);
        } else {
            mRootView = inflater.inflate(getContentLayoutId(), container);
        }
        //使用ButterKnife框架
        unbinder = ButterKnife.bind(this, mRootView);
        inflateView(inflater, container, savedInstance);
        mySavedDialog = getDialog();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Cached here for dismiss, which does nothing while this is still null. super runs only
        // when the host activity exists and is not destroyed.
        mActivity = getActivity();
        if (mActivity != null && !mActivity.isDestroyed()) {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        // Sizes the window before super.onStart, which is where DialogFragment shows the dialog.
        setWindow();
        super.onStart();
        if (mySavedDialog == null) {
            mySavedDialog = getDialog();
        }
    }

    /**
     * 设置弹框大小等一些设置
     */
    public void setWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        if (window != null) {
            int width = dm.widthPixels;
            // Width is the screen width minus 5 percent, truncated: a 1080 px display gives 1080 -
            // 54 = 1026 px. The height keeps the window's current value.
            window.setLayout(width - (int)(dm.widthPixels * 0.05f), getDialog().getWindow().getAttributes().height);
        }

    }

    /**
     * Fragment被销毁的时候，解绑butter
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DialogUtil.preventDialogMemLeak(mySavedDialog);
        mySavedDialog = null;
    }

    /**
     * 未添加过同tag的弹框时，以允许状态丢失的方式添加并立即执行
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Skips the call when this instance is already added or being removed, or when any
            // fragment already holds the same tag. executePendingTransactions attaches the dialog
            // at once, so isAdded is true on return.
            if (!isAdded() && !isRemoving()) {
                Fragment fm = manager.findFragmentByTag(tag);
                if (fm == null) {
                    FragmentTransaction ft = manager.beginTransaction();
                    ft.add(this, tag);
                    ft.commitAllowingStateLoss();
                    manager.executePendingTransactions();
                }
            }
        } catch (Exception e) {
            // Exceptions from the transaction are logged and swallowed, so show does not throw.
            e.printStackTrace();
        }
    }

    /**
     * Activity未结束时，以允许状态丢失的方式关闭弹框
     */
    @Override
    public void dismiss() {
        if (mActivity != null && !mActivity.isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * 网络请求完毕
     */
    public void requestComplete() {
        //请根据对应的业务需求实现该方法
        dismiss();
    }


    public boolean isAddContainer() {
        return false;
    }

    /**
     * 显示内容布局资源Id
     *
     * @return contentLayoutId
     */
    public abstract int getContentLayoutId();

    /**
     * 初始化数据,一般在onCreateView中的最开始调用
     */
    public abstract void initBefore();

    /**
     * 从参数或保存的状态中初始化数据
     */
    protected abstract void initOrRestoreState(Bundle savedInstance);

    /**
     * 布局加载并绑定后调用
     */
    protected abstract void inflateView(LayoutInflater inflater,
                                        @Nullable ViewGroup container,
                                        @Nullable Bundle savedInstance);
}
