/*
 * Marker view interface for the service center screen; it adds no methods.
 */
package com.bravavia.message.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface ServiceCenterView extends IBaseView {
}
