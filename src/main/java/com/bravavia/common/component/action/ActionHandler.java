package com.bravavia.common.component.action;

import com.billy.cc.core.component.CC;

/**
 * One CC action; handle's return value is handed back from onCall.
 */
public interface ActionHandler {
    /**
     * action处理
     *
     * @param cc cc
     */
    boolean handle(CC cc);

    /**
     * action名称
     */
    String getActionName();
}
