package com.bravavia.device.biz.pad.action.base;

import com.bravavia.device.biz.padmanage.PadManagePanelPresenter;
import com.bravavia.device.biz.pad.action.AuthorizationAction;
import com.bravavia.device.biz.pad.action.PadExchangeAction;
import com.bravavia.device.biz.pad.action.PadInfoAction;
import com.bravavia.device.biz.pad.action.PadRefreshAction;
import com.bravavia.device.biz.pad.action.PadRefundAction;
import com.bravavia.device.biz.pad.action.PadResetAction;
import com.bravavia.device.biz.pad.action.PadScreenShareAction;
import com.bravavia.device.biz.pad.action.PadUploadAction;
import com.bravavia.device.biz.pad.action.RebootAction;
import com.bravavia.device.biz.pad.action.RenameAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps an operate key to its action; a key that was never registered, or any key after
 * clearActions, returns null.
 */
public class ActionRegistry {
    private Map<String, BaseAction> actions = new HashMap<>();

    /**
     * Each call builds new action instances and replaces earlier ones under the same key.
     */
    public void registerActions(PadManagePanelPresenter host) {
        actions.put("reboot", new RebootAction(host));
        actions.put("recovery", new PadResetAction(host));
        actions.put("upload", new PadUploadAction(host));
        actions.put("refresh", new PadRefreshAction(host));
        actions.put("auth", new AuthorizationAction(host));
        actions.put("modify", new RenameAction(host));
        actions.put("refund", new PadRefundAction(host));
        actions.put("bean", new PadExchangeAction(host));
        actions.put("screen", new PadScreenShareAction(host));
        actions.put("newPhone", new PadInfoAction(host));
    }

    public BaseAction getAction(String operateKey) {
        return actions.get(operateKey);
    }

    public void clearActions() {
        actions.clear();
    }
}
