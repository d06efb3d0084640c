/*
 * Declares no methods of its own beyond IBaseView; it only names a distinct view type.
 */
package com.bravavia.common.mvp;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface CommonFormView extends IBaseView {
}
