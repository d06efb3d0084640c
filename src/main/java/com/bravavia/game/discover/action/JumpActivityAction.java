/*
 * Starts an activity looked up by name in ActivityRegistry, attaches an optional Bundle of extras,
 * and hands the launch to CCJumper. The registry is filled on first use, when its map is still
 * empty. A missing name, or a name with no registered class, returns false without launching; only
 * the unknown name is logged.
 */
package com.bravavia.game.discover.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.game.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

//跳转Activity
public class JumpActivityAction implements ActionHandler{
    @Override
    public boolean handle(CC cc) {
        String activityName = cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        Context context = cc.getContext();
        // Lazy registration. Without it, findActivity would return null for every name until
        // something else called register().
        if (ActivityRegistry.getActivities().size() == 0) {
            ActivityRegistry.register();
        }
        Class targetActivity = ActivityRegistry.findActivity(activityName);
        if (targetActivity == null) {
            Rlog.e("AppJumpInAction", "no " + activityName + " activity error");
            return false;
        }
        Intent intent = new Intent(context, targetActivity);
        Object obj = cc.getParams().get("key_param_bundle");
        // Only a Bundle value is attached as extras; a value of any other type under that key is
        // ignored.
        if (obj != null && obj instanceof Bundle) {
            intent.putExtras((Bundle) obj);
        }
        CCJumper.launchActivity(cc, intent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
