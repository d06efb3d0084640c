/*
 * Handles the component call that opens an activity by route path. It reads activity_path,
 * resolves it to a class through ActivityRouter (initialising the route table first when it is
 * empty), copies an optional Bundle into the intent and launches it through CCJumper. A missing
 * path returns at once, and an unknown path is only logged.
 */
package com.bravavia.transaction.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.transaction.ActivityRouter;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Description: App内通过path跳转
 */
public class ActivityJumpAction implements ComponentAction {
    @Override
    public boolean invoke(CC cc) {
        final String activityPath = (String) cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityPath)) {
            // Returns without launching and without sending a result.
            return false;
        }
        Context context = cc.getContext();
        // 路由表为空时先初始化
        if (ActivityRouter.getRoutes().size() == 0) {
            ActivityRouter.init();
        }
        Class clazz = ActivityRouter.getActivityClass(activityPath);
        // An unregistered path produces an error log and no launch.
        if (clazz == null) {
            Rlog.e("AppJumpInAction", "no " + activityPath
                    + " activity error");
        } else {
            Intent intent = new Intent(context, clazz);
            Object object = cc.getParams().get("key_param_bundle");
            // The instanceof check also rejects null, so non-Bundle values are ignored rather than
            // cast.
            if (object != null && object instanceof Bundle) {
                Bundle bundle = (Bundle) object;
                intent.putExtras(bundle);
            }
            CCJumper.launchActivity(cc, intent);
        }
        // Returns false on every path, including after a launch.
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
