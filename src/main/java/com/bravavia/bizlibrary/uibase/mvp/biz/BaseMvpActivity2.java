/*
 * Extends the lifecycle activity with a single MVP presenter: onCreate obtains it from the
 * subclass's initPresenter after the superclass runs and binds this activity to it as view and
 * context, while onDestroy unbinds and drops it after the superclass runs.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

import android.os.Bundle;

import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public abstract class BaseMvpActivity2<P extends AbsPresenter> extends BaseLifeCycleActivity implements IBaseView<P> {


    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(initPresenter());
    }

    protected abstract P initPresenter();


    @Override
    public void setPresenter(P presenter) {
        // A null from initPresenter is allowed and leaves the activity without a presenter;
        // attachView and initContext are then skipped.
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

    /**
     * Delegates to FragmentUtil with the given fragment as the dialog's host.
     */
    public void openDialog(BaseMvpFragment context, BaseDialog dialog, Bundle bundle) {
        FragmentUtil.openDialog(context, dialog, bundle);
    }

}
