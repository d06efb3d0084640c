package com.bravavia.device.component.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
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
    public boolean handle(CC cc) {
        String activityPath = (String) cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(activityPath)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("no activity_path"));
            return false;
        }
        if (ActivityRegistry.getActivityMap().size() == 0) {
            ActivityRegistry.registerActivities();
        }
        Class<?> activityClass = ActivityRegistry.getActivityClass(activityPath);
        if (activityClass == null) {
            Rlog.e("DeviceJumpInAction", "no " + activityPath + " activity error");
            CC.sendCCResult(cc.getCallId(), CCResult.error("activity not found: " + activityPath));
            return false;
        }
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        Object bundle = cc.getParams().get("key_param_bundle");
        if (bundle instanceof Bundle) {
            intent.putExtras((Bundle) bundle);
        }
        CCJumper.launchActivity(cc, intent);
        return false;
    }
}
