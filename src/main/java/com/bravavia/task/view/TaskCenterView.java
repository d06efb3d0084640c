package com.bravavia.task.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

/**
 * Marker view with no methods of its own beyond IBaseView.
 */
public interface TaskCenterView extends IBaseView {
}
