/*
 * Routes calls for this component to one of three named actions. The first call registers the
 * actions in a map keyed by each action's name. Each call then looks up its action name and
 * delegates to that handler, or sends an error result when the name is unknown.
 */
package com.bravavia.webview.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.bravavia.webview.component.action.ComponentAction;
import com.bravavia.webview.component.action.DataAccessAction;
import com.bravavia.webview.component.action.JumpIntoComponentAction;
import com.bravavia.webview.component.action.TaoGameFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebViewComponent implements IComponent {

    /**
     * Flips to true exactly once, so registration happens only on the first onCall.
     */
    private AtomicBoolean isInited = new AtomicBoolean(false);
    private final HashMap<String, ComponentAction> handlers = new HashMap<>(4);

    private void initialAction() {
        registerHandler(new TaoGameFragmentAction());
        registerHandler(new DataAccessAction());
        registerHandler(new JumpIntoComponentAction());
    }

    private void registerHandler(ComponentAction handler) {
        handlers.put(handler.getName(), handler);
    }

    @Override
    public boolean onCall(CC cc) {
        if (isInited.compareAndSet(false, true)) {
            synchronized (handlers) {
                initialAction();
            }
        }
        String actionName = cc.getActionName();
        ComponentAction handler = handlers.get(actionName);
        if (handler != null) {
            return handler.handle(cc);
        }
        // Unknown or missing action names still get a reply: an error result naming the action.
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));
        return false;
    }

    @Override
    public String getName() {
        return "WebViewComponent";
    }
}
