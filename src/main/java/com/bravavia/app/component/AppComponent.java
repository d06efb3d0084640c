/*
 * Routes CC calls addressed to "AppComponent" to action handlers looked up by action name. The
 * handler map is filled on the first onCall rather than in the constructor, and an action name
 * with no handler gets an error result.
 */
package com.bravavia.app.component;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.bravavia.app.component.action.ComponentAction;
import com.bravavia.app.component.action.DataAccessAction;
import com.bravavia.app.component.action.JumpIntoComponentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppComponent implements IComponent {

    /**
     * Guards the one-time registration: compareAndSet lets only the first caller that flips it
     * from false to true run registerActions.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private final HashMap<String, ComponentAction> actions;

    public AppComponent() {
        actions = new HashMap<>(4);
    }

    private void registerActions() {
        registerAction(new JumpIntoComponentAction());
        registerAction(new DataAccessAction());
    }

    private void registerAction(ComponentAction actionItem) {
        // Keyed by each action's own name, so a second action reporting the same name would
        // replace the first.
        actions.put(actionItem.getActionName(), actionItem);
    }


    @Override
    public String getName() {
        return "AppComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }

        String actionName = cc.getActionName();
        ComponentAction action = actions.get(actionName);

        if (action != null) {
            return action.handle(cc);
        }

        // Unknown action names, including null, get an error CCResult that names the action, and
        // onCall returns false.
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));

        return false;
    }
}
