package com.bravavia.user.component;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.a;
import com.billy.cc.core.component.i;
import com.bravavia.user.component.action.ActionHandler;
import com.bravavia.user.component.action.ActivityJumpAction;
import com.bravavia.user.component.action.DataAccessAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Component registered under the name returned by a(); each call is routed to an ActionHandler by
 * action name.
 */
public class UserComponent implements i {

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
    public String a() {
        return "UserComponent";
    }

    @Override
    public boolean onCall(a cc) {
        // compareAndSet lets only the first call register the handlers; a concurrent first call
        // may look up the map before registration finishes.
        if (initialized.compareAndSet(false, true)) {
            synchronized (actionMap) {
                registerActions();
            }
        }
        String actionName = cc.c();
        ActionHandler handler = actionMap.get(actionName);
        if (handler != null) {
            return handler.handle(cc);
        }
        // Unknown action names answer the caller with an error result and return false.
        a.a(cc.h(), CCResult.error("has not support for action:"+cc.c()));
        return false;
    }

}
