/*
 * Component entry point that sends each call to the handler registered under the call's action
 * name. The handler table is filled on the first call only, guarded by a compare-and-set flag. An
 * unknown action gets an error result and returns false; otherwise the handler's own return value
 * is passed back.
 */
package com.bravavia.game.discover;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.bravavia.game.discover.action.ActionHandler;
import com.bravavia.game.discover.action.DiscoverFragmentAction;
import com.bravavia.game.discover.action.JumpActivityAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiscoverComponent implements IComponent {
    /**
     * compareAndSet lets exactly one caller flip the flag, so handlers are registered only once.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private final HashMap<String, ActionHandler> actions = new HashMap<String, ActionHandler>(4);

    //注册业务操作
    private void registerActions(){
        addAction(new DiscoverFragmentAction());
        addAction(new JumpActivityAction());
    }

    private void addAction(ActionHandler action) {
        actions.put(action.getActionName(), action);
    }

    @Override
    public boolean onCall(CC cc) {
        if (initialized.compareAndSet(false, true)) {
            synchronized (actions) {
                registerActions();
            }
        }
        String actionName = cc.getActionName();
        ActionHandler action = actions.get(actionName);
        if (null != action) {
            // The handler's boolean is returned unchanged as this component's answer to the
            // framework.
            boolean delay = action.handle(cc);
            return delay;
        }
        // The error result names the action that was asked for, and the caller receives it right
        // away.
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));
        return false;
    }


    @Override
    public String getName() {
        return "DiscoverComponent";
    }
}
