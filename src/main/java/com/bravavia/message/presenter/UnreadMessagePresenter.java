/*
 * Presenter base bound to ServiceCenterView that declares no methods of its own.
 */
package com.bravavia.message.presenter;

import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.message.view.ServiceCenterView;

public abstract class UnreadMessagePresenter extends AbsPresenter<ServiceCenterView> {
}
