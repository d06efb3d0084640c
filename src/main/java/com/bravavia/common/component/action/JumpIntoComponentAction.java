/*
 * Handles "action_jump_into_component" calls by launching the activity named in activity_path. The
 * name is resolved through ActivityRegistry, which is filled on first use, and a Bundle under
 * key_param_bundle is copied into the intent extras. ShareActivity is not in the registry and gets
 * its own branch. There the caller's intent is pointed at ShareActivity and given a
 * ShareResultListener that carries this call id, so the outcome is reported later and handle
 * returns true.
 */
package com.bravavia.common.component.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bravavia.app.ShareActivity;
import com.bravavia.basic.cc.CCJumper;
import com.bravavia.common.ActivityRegistry;
import com.bravavia.common.component.ShareResultListener;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.Map;

/**
 * description：
 * 说明：以CC的方式跳转到对应的Activity页面
 */
public class JumpIntoComponentAction implements ActionHandler {

    @Override
    public boolean handle(CC cc) {
        String targetActivityName = cc.getParamItem("activity_path");
        if (TextUtils.isEmpty(targetActivityName)) {
            // An empty name is reported as an error result and returns false.
            CC.sendCCResult(cc.getCallId(), CCResult.error("empty activity name"));
            return false;
        }

        // 注册activity
        Context context = cc.getContext();
        Map<String, Class> activityMaps = ActivityRegistry.getActivityMap();
        // An empty registry is filled here, so the first jump also registers the activities.
        if (activityMaps.size() == 0) {
            // 数据未注册则会返回null
            ActivityRegistry.registerActivities();
        }
        // 未注册的名称返回null
        Class targetActivityClass = ActivityRegistry.getActivityClass(targetActivityName);
        if (targetActivityClass == null) {
            Rlog.e("CommonJumpInAction", "no " + targetActivityName + " activity error");
            if ("ShareActivity".equals(targetActivityName)) {
                Rlog.d("fix_bug", "CommonJumpInAction ShareActivity");
                // Looks for the intent first as a direct parameter, then inside the
                // key_param_bundle Bundle.
                Intent share_activity_intent = (Intent) cc.getParamItem("share_activity_intent");
                if (share_activity_intent == null) {
                    Object cc_params_handle = cc.getParams().get("key_param_bundle");
                    if (cc_params_handle != null && cc_params_handle instanceof Bundle) {
                        Bundle extras = (Bundle) cc_params_handle;
                        share_activity_intent = (Intent) extras.get("share_activity_intent");
                    }
                }
                // The component and listener are added only when the intent has no component yet;
                // an intent that already names one is launched unchanged.
                if (share_activity_intent != null && share_activity_intent.getComponent() == null) {
                    share_activity_intent.setComponent(new ComponentName(context, ShareActivity.class));
                    // The call id becomes callbackAction, so share outcomes are routed back to
                    // this CC call.
                    share_activity_intent.putExtra("shareListener", new ShareResultListener(cc.getCallId()));
                    Rlog.d("showShare", "CommonJumpInAction intent.setComponent");
                } else {
                    Rlog.d("fix_bug", "CommonJumpInAction intent  null");
                }
                CCJumper.launchActivity(cc, share_activity_intent, false);
                // Returning true tells CC the result will arrive later, through the listener.
                return true;
            } else {
                // Any other unregistered name gets an error result.
                CC.sendCCResult(cc.getCallId(), CCResult.error("activity not found"));
                return false;
            }

        }

        // 新建intent
        Intent targetActivityIntent = new Intent(context, targetActivityClass);
        // 设置参数，对复杂对象对象使用bundle替代map的方式
        Object cc_params = cc.getParams().get("key_param_bundle");
        // Only a Bundle value is copied into the extras; a value of any other type is ignored.
        if (cc_params != null && cc_params instanceof Bundle) {
            Bundle params = (Bundle) cc_params;
            targetActivityIntent.putExtras(params);
        }
        CCJumper.launchActivity(cc, targetActivityIntent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_jump_into_component";
    }
}
