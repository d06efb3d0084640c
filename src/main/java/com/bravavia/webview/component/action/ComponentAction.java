/*
 * A named route handler: getName gives the key it is registered under, and handle processes one
 * call.
 */
package com.bravavia.webview.component.action;

import com.billy.cc.core.component.CC;

public interface ComponentAction {

    /**
     * 处理路由
     */
    boolean handle(CC cc);

    String getName();
}
