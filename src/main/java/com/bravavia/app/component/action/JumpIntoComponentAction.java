/*
 * Serves "action_jump_into_component" by resolving the activity_path parameter to an activity
 * class through ActivityRegistry, building an Intent for it with the caller's context, and handing
 * that Intent to CCJumper. A missing path or an unknown class ends the call with false and no
 * launch.
 */
package com.bravavia.app.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.app.ActivityRegistry;
import com.bravavia.basic.cc.CCJumper;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Jumps into the activity of a component
 */
public class JumpIntoComponentAction implements ComponentAction {

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }

    @Override
    public boolean handle(CC cc) {
        String activityPath = (String) cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }

        Context context = cc.getContext();

        // The registry is filled lazily while it is still empty, so lookups work without any
        // earlier setup call.
        if (ActivityRegistry.getRegisteredActivities().size() == 0) {
            ActivityRegistry.registerActivities();
        }

        Class<?> activityClass = ActivityRegistry.getActivityClass(activityPath);
        // An unregistered path is only logged; no CCResult is sent here.
        if (activityClass == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }

        Intent intent = new Intent(context, activityClass);

        // Extras are copied only when key_param_bundle is a Bundle; a value of any other type is
        // ignored without an error.
        Object totalBundle = cc.getParams().get("key_param_bundle");
        if (totalBundle != null && totalBundle instanceof Bundle) {
            intent.putExtras((Bundle) totalBundle);
        }

        CCJumper.launchActivity(cc, intent);

        return false;
    }
}
