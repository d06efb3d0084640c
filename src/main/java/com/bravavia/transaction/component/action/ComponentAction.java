/*
 * Contract for a named component action: getActionName gives its key and invoke handles a CC call.
 */
package com.bravavia.transaction.component.action;

import com.billy.cc.core.component.CC;

public interface ComponentAction {
    /*Action name*/
    String getActionName();

    boolean invoke(final CC cc);
}
