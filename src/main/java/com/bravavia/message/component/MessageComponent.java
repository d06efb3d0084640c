/*
 * Serves as the message module's entry point for the CC component framework. Each call is
 * dispatched by action name to one of three ComponentAction handlers kept in a map, and the
 * handlers are registered lazily on the first onCall. An unknown action name gets an error result
 * and false.
 */
package com.bravavia.message.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.bravavia.message.component.action.ComponentAction;
import com.bravavia.message.component.action.DataAccessAction;
import com.bravavia.message.component.action.JumpAction;
import com.bravavia.message.component.action.ServiceFragmentAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageComponent implements IComponent {

  /**
   * Flips from false to true once, so only the first caller runs registerActions.
   */
  private AtomicBoolean initialized = new AtomicBoolean(false);
  private final HashMap<String, ComponentAction> actions = new HashMap<>(4);

  private void registerActions() {
    register(new DataAccessAction());
    register(new JumpAction());
    register(new ServiceFragmentAction());
  }

  private void register(ComponentAction action) {
    // Keyed by the action's own name; a later action with the same name would replace the earlier
    // one.
    actions.put(action.getActionName(), action);
  }

  @Override
  public boolean onCall(CC ccc) {
    if (initialized.compareAndSet(false, true)) {
      synchronized (actions) {
        registerActions();
      }
    }
    String actionName = ccc.getActionName();
    ComponentAction action = actions.get(actionName);
    if (action != null) {
      return action.handle(ccc);
    } else {
      // The error is sent immediately so the caller is not left waiting for a result.
      CC.sendCCResult(ccc.getCallId(), CCResult.error("has not support for action:" + ccc.getActionName()));
    }
    return false;
  }

  @Override
  public String getName() {
    // CC routes calls addressed to this name to onCall.
    return "MessageComponent";
  }
}
