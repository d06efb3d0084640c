/*
 * Routes component calls to handlers by action name. The handlers are registered on the first
 * onCall, then each call looks up its action name. A known name is passed to that handler and its
 * return value is returned; an unknown name gets an error result.
 */
package com.bravavia.user.component;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.bravavia.user.component.action.ActionHandler;
import com.bravavia.user.component.action.ActivityJumpAction;
import com.bravavia.user.component.action.DataAccessAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Component registered under the name returned by getName(); each call is routed to an ActionHandler by
 * action name.
 */
public class UserComponent implements IComponent {

    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, ActionHandler> actionMap = new HashMap<>(4);

    private void registerActions() {
        registerAction(new DataAccessAction());
        registerAction(new ActivityJumpAction());
    }

    private void registerAction(ActionHandler action) {
        actionMap.put(action.getName(), action);
    }

    @Override
    public String getName() {
        return "UserComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        // compareAndSet lets exactly one call perform the registration, even when first calls
        // arrive at the same time.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actionMap) {
                registerActions();
            }
        }
        String actionName = cc.getActionName();
        ActionHandler handler = actionMap.get(actionName);
        if (handler != null) {
            return handler.handle(cc);
        }
        // The error result is sent before returning false, so the caller gets a reply for an
        // unsupported action.
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:"+cc.getActionName()));
        return false;
    }

}
