/*
 * Marker view contract for the APK update screen, adding nothing to IBaseView.
 */
package com.bravavia.game.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface ApkUpdateView extends IBaseView{
}
