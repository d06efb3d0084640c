package com.bravavia.device.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.a;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.device.ActivityRegistry;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * Opens a device screen by name ("PlayActivity", "WeChatShareProgramActivity"), with the caller's
 * "key_param_bundle" as extras.
 */
public class JumpIntoComponentAction implements ComponentAction {

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }

    @Override
    public boolean handle(a cc) {
        String activityPath = (String) cc.b("activity_path");
        if (TextUtils.isEmpty(activityPath)) {
            a.a(cc.h(), CCResult.error("no activity_path"));
            return false;
        }
        if (ActivityRegistry.getActivityMap().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class<?> activityClass = ActivityRegistry.getActivityClass(activityPath);
        if (activityClass == null) {
            Rlog.e("DeviceJumpInAction", "no " + activityPath + " activity error");
            a.a(cc.h(), CCResult.error("activity not found: " + activityPath));
            return false;
        }
        Context context = cc.b();
        Intent intent = new Intent(context, activityClass);
        Object bundle = cc.d().get("key_param_bundle");
        if (bundle instanceof Bundle) {
            intent.putExtras((Bundle) bundle);
        }
        CCJumper.launchActivity(cc, intent);
        return false;
    }
}
