package com.bravavia.app.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * View of the splash screen (SplashActivity); the splash presenters reach the activity directly,
 * so this adds nothing to IBaseView.
 */
public interface SplashView extends IBaseView {
}
