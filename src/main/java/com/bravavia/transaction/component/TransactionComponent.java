/*
 * Serves a CC component named TransactionComponent, dispatching each call by action name to one of
 * three ComponentAction handlers. The handler table is filled on the first onCall. Each later call
 * looks up the action and returns what its invoke returns, and an unknown action gets an error
 * result sent straight back.
 */
package com.bravavia.transaction.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.bravavia.transaction.component.action.ActivityJumpAction;
import com.bravavia.transaction.component.action.ComponentAction;
import com.bravavia.transaction.component.action.DataAccessAction;
import com.bravavia.transaction.component.action.DevRenewAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class TransactionComponent implements IComponent {

    /**
     * Flips to true once, on the first onCall, so registerHandlers runs a single time.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Keyed by getActionName; a second handler with the same name would replace the first.
     */
    private final HashMap<String, ComponentAction> handlers = new HashMap<>(4);

    private void registerHandlers() {
        registerHandler(new DevRenewAction());
        registerHandler(new DataAccessAction());
        registerHandler(new ActivityJumpAction());
    }

    private void registerHandler(ComponentAction componentAction) {
        handlers.put(componentAction.getActionName(), componentAction);
    }

    @Override
    public String getName() {
        return "TransactionComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        if (initialized.compareAndSet(false, true)) {
            synchronized (handlers) {
                registerHandlers();
            }
        }
        String actionName = cc.getActionName();
        ComponentAction action = handlers.get(actionName);
        if (action != null) {
            return action.invoke(cc);
        }
        // The error result is sent before returning false, so the caller still gets an answer for
        // an unsupported action.
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));
        return false;
    }
}
