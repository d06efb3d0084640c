/*
 * Presenter-aware activity. After BaseLayoutActivity has built the views, onCreate obtains a
 * presenter from initPresenter and attaches this view and context to it; onDestroy detaches it and
 * drops the reference. startLoad and endLoad are empty defaults for the IBaseView contract.
 */
package com.bravavia.bizlibrary.uibase.activity;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public abstract class BaseMvpActivity<P extends AbsPresenter> extends BaseLayoutActivity implements IBaseView<P> {

    protected P mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P presenter = initPresenter();
        setPresenter(presenter);
    }

    protected abstract P initPresenter();

    @Override
    public void setPresenter(P presenter) {
        // Attaching happens only for a non-null result, so a subclass may return null and run
        // without a presenter.
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.initContext(this);
        }
    }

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

    public void openDialog(BaseMvpFragment fragment, BaseDialog dialog, Bundle bundle) {
        FragmentUtil.openDialog(fragment, dialog, bundle);
    }
}
