package com.bravavia.app.component.action;

import com.billy.cc.core.component.CC;

/**
 * a single component action
 */
public interface ComponentAction {
    /**
     * Key under which AppComponent stores the action, so it must be unique among them.
     */
    String getActionName();

    /**
     * The return value is passed straight back as onCall's result.
     */
    boolean handle(CC cc);
}
