/*
 * Hands out a ServiceCenterFragment to CC callers and forwards later cancel requests to it.
 * "get_service_fragment" creates a new fragment, keeps it and returns it. "service_cancel_queue"
 * and "on_user_logout" act on the last fragment handed out and do nothing to it if none exists
 * yet.
 */
package com.bravavia.message.component.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.message.view.impl.ServiceCenterFragment;

public class ServiceFragmentAction implements ComponentAction{

    /**
     * Holds only the newest fragment; each get replaces it, so earlier fragments no longer receive
     * cancel calls.
     */
    private ServiceCenterFragment serviceFragment;

    @Override
    public boolean handle(CC ccc) {
        String purpose = (String)ccc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)){
            return false;
        }
        switch (purpose){
            case "get_service_fragment":
                // A new fragment is made on every request rather than reusing the stored one.
                serviceFragment = new ServiceCenterFragment();
                CC.sendCCResult(ccc.getCallId(),
                        CCResult.success("key_get_service_fragment_result",
                                serviceFragment));
                return false;
            case "service_cancel_queue":
                if (serviceFragment != null){
                    serviceFragment.cancelQueue();
                }
                // Success is sent whether or not a fragment existed to cancel.
                sendSuccess(ccc);
                break;
            case "on_user_logout":
                if (serviceFragment != null){
                    serviceFragment.cancelRequests();
                }
                break;
        }
        // An empty or unrecognised purpose returns here without sending a result.
        return false;
    }


    private void sendSuccess(CC ccc){
        CC.sendCCResult(ccc.getCallId(),
                CCResult.success());
    }

    @Override
    public String getActionName() {
        return "service_fragment";
    }
}
