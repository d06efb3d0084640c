/*
 * Marker view interface that adds no methods beyond the shared base view contract.
 */
package com.bravavia.webview.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface WebBaseView extends IBaseView {

}
