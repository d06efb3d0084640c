/*
 * Contract for one named action: its name, and how it handles a call.
 */
package com.bravavia.game.discover.action;

import com.billy.cc.core.component.CC;

public interface ActionHandler {
    //活动操作
    String getActionName();

    //实际操作
    boolean handle(CC cc);
}
