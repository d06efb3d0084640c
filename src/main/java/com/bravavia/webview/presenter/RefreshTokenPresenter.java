/*
 * Abstract presenter bound to a TaoTokenView that exposes a single token-refresh request.
 */
package com.bravavia.webview.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.webview.view.TaoTokenView;

public abstract class RefreshTokenPresenter extends AbsPresenter<TaoTokenView> {
    public abstract void refreshToken2();
}
