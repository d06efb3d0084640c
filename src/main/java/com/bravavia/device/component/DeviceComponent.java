package com.bravavia.device.component;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;
import com.bravavia.device.component.action.ComponentAction;
import com.bravavia.device.component.action.DataAccessAction;
import com.bravavia.device.component.action.JumpIntoComponentAction;
import com.bravavia.device.component.action.PadFragmentAction;
import com.bravavia.device.view.impl.PadFragment;

import java.util.HashMap;

/**
 * The device module on the component bus, named "DeviceComponent": screen jumps (PlayActivity,
 * WeChatShareProgramActivity), device data ("data_access") and the pad tab ("pad_fragment").
 */
public class DeviceComponent implements IComponent {

    private final HashMap<String, ComponentAction> actions = new HashMap<>(4);

    /**
     * Actions are registered before the component can be called, so concurrent first calls all
     * find them.
     */
    public DeviceComponent() {
        registerActions();
        // The pad tab of the main screen; an attached PadFragment registers itself again.
        if (PadFragmentAction.getProvider() == null) {
            setPadFragmentProvider(new PadFragment());
        }
    }

    /**
     * Sets the pad tab that "pad_fragment" calls go to; the device module's pad page registers
     * itself here.
     */
    public static void setPadFragmentProvider(PadFragmentProvider provider) {
        PadFragmentAction.setProvider(provider);
    }

    private void registerActions() {
        registerAction(new JumpIntoComponentAction());
        registerAction(new DataAccessAction());
        registerAction(new PadFragmentAction());
    }

    private void registerAction(ComponentAction action) {
        actions.put(action.getActionName(), action);
    }

    @Override
    public String getName() {
        return "DeviceComponent";
    }

    @Override
    public boolean onCall(CC cc) {
        ComponentAction action = actions.get(cc.getActionName());
        if (action != null) {
            return action.handle(cc);
        }
        CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for action:" + cc.getActionName()));
        return false;
    }
}
