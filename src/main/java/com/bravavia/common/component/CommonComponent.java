/*
 * CC component that routes each call, by its action name, to a matching ActionHandler. Handlers
 * are registered on the first onCall. An unknown action gets an error result at once and false.
 * Otherwise the handler's boolean is returned to CC, which uses it to know whether a result is
 * still to come later.
 */
package com.bravavia.common.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.bravavia.common.component.action.ActionHandler;
import com.bravavia.common.component.action.DataAccessAction;
import com.bravavia.common.component.action.DownloadServiceAction;
import com.bravavia.common.component.action.JumpIntoComponentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class CommonComponent  implements IComponent {

    /**
     * Ensures registerHandlers runs only once across calls.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Keyed by getActionName; the three handlers fit the initial capacity.
     */
    private final HashMap<String, ActionHandler> handlers = new HashMap<>(4);

    private void registerHandlers() {
        // 注册action
        registerHandler(new DataAccessAction());
        registerHandler(new JumpIntoComponentAction());
        registerHandler(new DownloadServiceAction());
    }

    private void registerHandler(ActionHandler actionHandler) {
        // A handler whose name is already present replaces the earlier one.
        handlers.put(actionHandler.getActionName(), actionHandler);
    }

    @Override
    public boolean onCall(CC cc) {
        // Only the caller that wins the compareAndSet registers the handlers.
        if (initialized.compareAndSet(false, true)) {
            synchronized (handlers) {
                registerHandlers();
            }
        }

        String actionName = cc.getActionName();
        ActionHandler actionHandler = handlers.get(actionName);
        if (actionHandler != null) {
            return actionHandler.handle(cc);
        } else {
            CC.sendCCResult(cc.getCallId(),
                    CCResult.error("has not support for action:" + cc.getActionName()));
            return false;
        }
    }

    @Override
    public String getName() {
        return "CommonComponent";
    }
}
