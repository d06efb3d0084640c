/*
 * Declares nothing beyond IBaseView; it is only a distinct view type.
 */
package com.bravavia.common.mvp;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface CommonView extends IBaseView {
}
