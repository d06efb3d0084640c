/*
 * Opens an activity chosen by the activity_path parameter. It looks the class up in
 * ActivityRegistry, attaches an optional Bundle of extras, and hands the intent to CCJumper with
 * the call.
 */
package com.bravavia.task.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.task.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * 任务中心组件化跳转页面
 */

public class JumpIntoComponentAction implements TaskAction {
    @Override
    public boolean handle(CC cc) {
        String activityPath = (String) cc.getParamItem("activity_path");
        // An empty path returns without launching or sending a result.
        if (TextUtils.isEmpty(activityPath)) {
            return false;
        }
        Context context = cc.getContext();
        // The registry is filled on demand the first time it is found empty, so lookups work even
        // if nothing registered it earlier.
        if (ActivityRegistry.getActivityClasses().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class activityClass = ActivityRegistry.findActivityClass(activityPath);
        // An unknown path is logged and returns without launching.
        if (activityClass == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath + " activity error");
            return false;
        }
        Intent intent = new Intent(context, activityClass);
        Object bundle = cc.getParams().get("key_param_bundle");
        //bundle可能需要传值
        if (bundle != null && bundle instanceof Bundle) {
            intent.putExtras((Bundle) bundle);
        }
        CCJumper.launchActivity(cc, intent);
        // Returns false on every path, including after a launch.
        return false;
    }

    @Override
    public String getName() {
        return "action_jump_into_component";
    }
}
