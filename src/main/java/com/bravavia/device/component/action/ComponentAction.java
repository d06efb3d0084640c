package com.bravavia.device.component.action;

import com.billy.cc.core.component.CC;

/**
 * One action of DeviceComponent, chosen by the call's action name.
 */
public interface ComponentAction {

    /**
     * Key under which DeviceComponent stores the action, so it must be unique among them.
     */
    String getActionName();

    /**
     * The return value is passed straight back as onCall's result.
     */
    boolean handle(CC cc);
}
