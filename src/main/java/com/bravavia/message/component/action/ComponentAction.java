package com.bravavia.message.component.action;

import com.billy.cc.core.component.CC;

/**
 * One named operation of the message component.
 */
public interface ComponentAction {

    /**
     * 获得动作名称
     * @return 动作名称
     */
    String getActionName();

    /**
     * 处理相应的动作
     * @param ccc CC
     */
    boolean handle(CC ccc);
}
