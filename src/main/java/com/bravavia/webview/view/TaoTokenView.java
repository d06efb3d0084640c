/*
 * Declares the view callback that receives a token refresh result.
 */
package com.bravavia.webview.view;

import android.support.annotation.Nullable;

import com.bravavia.basic.bean.TaoAccessTokenBean;
import com.bravavia.bizlibrary.uibase.mvp.IBaseView;
import com.bravavia.webview.presenter.RefreshTokenPresenter;

public interface TaoTokenView extends IBaseView{

    /**
     * The bean may be null, so implementers must check it before use.
     */
    void onRefreshTokenResult(@Nullable TaoAccessTokenBean taoAccessTokenBean);
}
