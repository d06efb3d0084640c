/*
 * Starts a registered Activity for a CC caller. The "activity_path" param is looked up in
 * ActivityRegistry, and an Intent is built for the class found. An optional Bundle under
 * "key_param_bundle" is copied into the Intent's extras before CCJumper launches it. An empty path
 * or an unknown key stops early with false.
 */
package com.bravavia.message.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.message.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

public class JumpAction implements ComponentAction {

    @Override
    public boolean handle(CC ccc) {
        String path = (String)ccc.getParamItem("activity_path");
        if(TextUtils.isEmpty(path)){
            return false;
        }
        Context context = ccc.getContext();
        // The registry is filled on first use here, since it stays empty until registerActivities
        // runs.
        if(ActivityRegistry.getActivities().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class clz = ActivityRegistry.getActivityClass(path);
        if (clz == null) {
            Rlog.e("AppJumpInAction", "no " + path + " activity error");
            return false;
        }
        Intent intent = new Intent(context, clz);
        // Read from the raw param map; a value that is not a Bundle is ignored, and the instanceof
        // test already rejects null.
        Object intentExtras = ccc.getParams().get("key_param_bundle");
        if (intentExtras != null && intentExtras instanceof Bundle) {
            intent.putExtras((Bundle) intentExtras);
        }
        // Launching is handed to CCJumper together with the call.
        CCJumper.launchActivity(ccc, intent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
