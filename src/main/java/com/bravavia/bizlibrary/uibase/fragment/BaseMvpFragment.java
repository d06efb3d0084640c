/*
 * Base fragment that gives each subclass a presenter of type P, which initPresenter creates when
 * the fragment attaches and onDestroy detaches. Between those points mPresenter receives this
 * fragment as its view and the host activity as its context. cancelRequests forwards to the
 * presenter and does nothing once it is null.
 */
package com.bravavia.bizlibrary.uibase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public abstract class BaseMvpFragment<P extends AbsPresenter> extends BaseFragment implements IBaseView<P> {
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setPresenter(initPresenter());
    }

    /***set Presenter && attach view*/
    @Override
    public void setPresenter(P presenter) {
        // Called from onAttach after super.onAttach, so getActivity already returns the host
        // activity that initContext receives.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.initContext(getActivity());
        }
    }

    protected abstract P initPresenter();

    @Override
    public void startLoad() {

    }

    @Override
    public void endLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Because mPresenter is nulled after detachView, later cancelRequests calls do nothing.
        mPresenter = null;
    }

    @CallSuper
    public void cancelRequests() {
        if (this.mPresenter != null) {
            this.mPresenter.cancelNetworkRequests();
        }
    }


    public  void openDialog(BaseMvpFragment fragment, BaseDialog dialog, Bundle bundle) {
        FragmentUtil.openDialog(fragment, dialog, bundle);
    }

    protected String getUmengStatisticsName() {

        return this.getClass().getSimpleName();

    }


}
