/*
 * Contract for one UserComponent action: getName is its map key and handle serves the call.
 */
package com.bravavia.user.component.action;

import com.billy.cc.core.component.CC;

public interface ActionHandler {

    String getName();

    boolean handle(CC cc);
}
