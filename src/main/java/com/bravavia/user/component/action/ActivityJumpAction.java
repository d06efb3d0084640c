/*
 * Opens the registered activity named by the call's activity_path parameter and hands the intent
 * to CCJumper to launch. An optional Bundle from key_param_bundle is passed along as the intent's
 * extras.
 */
package com.bravavia.user.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.user.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

public class ActivityJumpAction implements ActionHandler {
    @Override
    public boolean handle(CC cc) {
        String activityPath = (String) cc.getParamItem("activity_path");
        // A missing or empty path returns without launching anything.
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }
        final Context gContext = cc.getContext();
        // fill the registry on first use
        if (ActivityRegistry.getActivityClasses().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class loadAciivityClass = ActivityRegistry.getActivityClass(activityPath);
        // An unknown path is logged and the jump is abandoned.
        if (loadAciivityClass == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }
        Intent intent = new Intent(gContext, loadAciivityClass);
        Object object = cc.getParams().get("key_param_bundle");
        // Only a Bundle value is copied into the intent extras; a value of any other type is
        // ignored.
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
