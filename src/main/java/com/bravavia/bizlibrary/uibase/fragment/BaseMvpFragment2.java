/*
 * Keeps the same presenter lifecycle as BaseMvpFragment, built on BaseLifeCycleFragment instead of
 * BaseFragment. initPresenter runs on attach, and the presenter gets this fragment as its view and
 * the activity as its context. onDestroy detaches the presenter and drops it.
 */
package com.bravavia.bizlibrary.uibase.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseLifeCycleFragment;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public abstract class BaseMvpFragment2<P extends AbsPresenter> extends BaseLifeCycleFragment implements IBaseView<P> {
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setPresenter(initPresenter());
    }

    /***set Presenter && attach view*/
    @Override
    public void setPresenter(P presenter) {
        // Called after super.onAttach, so getActivity is the host activity that initContext
        // receives; if initPresenter returns null, the fragment has no presenter.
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
        mPresenter = null;
    }

    @CallSuper
    public void cancelRequests() {
        if (this.mPresenter != null) {
            this.mPresenter.cancelNetworkRequests();
        }
    }


    /**
     * Opens the dialog through FragmentUtil on the fragment passed in, which need not be this one.
     */
    public void openDialog(BaseMvpFragment2 fragment, BaseDialog dialog, Bundle bundle) {
        FragmentUtil.openDialog(fragment, dialog, bundle);
    }

    protected String getUmengStatisticsName() {

        // Returns the subclass's simple name; for example, a subclass OrderListFragment yields
        // "OrderListFragment".
        return this.getClass().getSimpleName();

    }


}
