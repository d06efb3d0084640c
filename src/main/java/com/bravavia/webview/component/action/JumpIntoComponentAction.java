/*
 * Starts an activity named by the activity_path parameter. It looks the class up in
 * ActivityRegistry and passes along an optional extras bundle.
 */
package com.bravavia.webview.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.webview.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

public class JumpIntoComponentAction implements ComponentAction {
    @Override
    public boolean handle(CC cc) {
        String targetActivity = (String) cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(targetActivity)) {
            return false;
        }
        Context context = cc.getContext();
        // Registers the known activities lazily on first use, since every lookup in an empty map
        // would miss.
        if (ActivityRegistry.getActivityMap().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class cls = ActivityRegistry.getActivityClass(targetActivity);
        // An unknown name is only logged: no activity starts and no result is sent here.
        if (cls == null) {
            Rlog.e("AppJumpInAction", "no " + targetActivity + " activity error");
            return false;
        }
        Intent intent = new Intent(context, cls);
        Object object = cc.getParams().get("key_param_bundle");
        // Extras are copied only when key_param_bundle holds a Bundle; any other value is ignored.
        if (object != null && object instanceof Bundle) {
            intent.putExtras((Bundle) object);
        }
        CCJumper.launchActivity(cc, intent);
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
