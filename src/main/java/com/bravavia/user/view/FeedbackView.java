/*
 * Adds no callbacks beyond the base view contract and serves as a distinct view type.
 */
package com.bravavia.user.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface FeedbackView extends IBaseView {

}
