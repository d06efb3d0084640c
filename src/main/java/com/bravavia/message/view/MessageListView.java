/*
 * Marker view interface for the message list screen; it adds no methods.
 */
package com.bravavia.message.view;

import com.bravavia.bizlibrary.uibase.mvp.IBaseView;

public interface MessageListView extends IBaseView {
}
