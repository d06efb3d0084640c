/*
 * Adds no methods to IBaseView; it exists only as its own view type.
 */
package com.bravavia.common.mvp;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface CommonSettingsView extends IBaseView {
}
