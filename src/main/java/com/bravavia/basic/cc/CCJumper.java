/*
 * Starts activities for the CC component framework from both ends of a call. Callers use the
 * launchActivity, launchActivityAsync and launchActivityForResult overloads to send a JUMP_IN call
 * to a named component, carrying the target class name, an optional Bundle and optional animation
 * ids. The receiving side hands its CC and a prepared Intent to launchActivity(CC, Intent), which
 * starts it for a result when the param bundle holds a request code, applies any transition ids
 * found on the Intent, and by default answers the call with success.
 */
package com.bravavia.basic.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.BundleBuilder;

public class CCJumper {


    /**
     * Defaults isCallback to true, so the call is answered with success right after the launch.
     */
    public static void launchActivity(CC componentBuilder, Intent intent) {
        launchActivity(componentBuilder, intent, true);
    }


    public static void launchActivity(CC componentBuilder, Intent intent, boolean isCallback) {
        if (intent != null && componentBuilder != null) {
            Context context = componentBuilder.getContext();
            // The params come from the calling side; a value of any type other than Bundle is
            // ignored and no request code is used.
            Object bundle = componentBuilder.getParams().get(CCConfig.DataKeys.KEY_PARAM_BUNDLE);

            Integer request_code = null;
            if (bundle != null) {
                if (bundle instanceof Bundle) {
                    // -999 marks no request code: a bundle from launchActivityForResult with code
                    // 5 gives 5, while a bundle without the key gives -999 and leads to a plain
                    // startActivity.
                    request_code = ((Bundle) bundle).getInt(CCConfig.DataKeys.KEY_REQUEST_CODE, -999);
                }
            }
            boolean isActivity = context instanceof Activity;
            if (!isActivity) {
                // Android refuses to start an activity from a non-Activity context unless
                // FLAG_ACTIVITY_NEW_TASK is set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // -1 means the Intent carries no animation id for that side.
            int intExtra1 = intent.getIntExtra(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, -1);
            int intExtra2 = intent.getIntExtra(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, -1);

            // Only an Activity can start for a result; with a non-Activity context any request
            // code is dropped and a plain start happens.
            if (isActivity && request_code != null && request_code != -999 && request_code instanceof Integer) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, request_code);
            } else {
                context.startActivity(intent);
            }

            // Transitions apply only on an Activity and only right after the start; an unset side
            // becomes 0, e.g. in=-1 and out=R gives overridePendingTransition(0, R).
            if (isActivity && (intExtra1 != -1 || intExtra2 != -1)) {
                ((Activity) context).overridePendingTransition(intExtra1 == -1 ? 0 : intExtra1, intExtra2 == -1 ? 0 : intExtra2);
            }
            // Answers the caller's call id with success; with isCallback false no result is sent
            // here.
            if (isCallback) {
                CC.sendCCResult(componentBuilder.getCallId(), CCResult.success());
            }
        }
    }

    public static void launchActivity(Context context, String componentName, String className) {
        launchActivity(context, componentName, className, null);
    }


    public static void launchActivity(Context context, String componentName, String className, final int enter_anim, final int exit_anim) {
        launchActivity(context, componentName, className, null, enter_anim, exit_anim);
    }

    /**
     * Blocks until the component responds, because .call() is called here and not .callAsync().
     */
    public static void launchActivity(Context context, String componentName, String className, Bundle bundle) {
        CC.obtainBuilder(componentName).setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context).addParam(CCConfig.DataKeys.ACTIVITY_PATH, className).addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle).build().call();
    }

    /**
     * Also passes the animation ids as params, but launchActivity(CC, Intent) reads the ids from
     * the Intent extras, not from these params.
     */
    public static void launchActivity(Context context, String componentName, String className, Bundle bundle, final int enter_anim, final int exit_anim) {

        CC.obtainBuilder(componentName).setActionName(CCConfig.Actions.JUMP_IN)

                .setContext(context).addParam(CCConfig.DataKeys.ACTIVITY_PATH, className).addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, enter_anim)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, exit_anim)
                .build().call();
    }

    /**
     * Like the synchronous overload, but uses .callAsync() so the call returns without waiting.
     */
    public static void launchActivityAsync(Context context, String componentName, String className, Bundle bundle) {

        // Returns at once, and since no callback is attached, the outcome of the call is not
        // observed.
        CC.obtainBuilder(componentName).setActionName(CCConfig.Actions.JUMP_IN)

                .setContext(context).addParam(CCConfig.DataKeys.ACTIVITY_PATH, className).addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .build().callAsync();
    }

    public static void launchActivityAsync(Context context, String componentName, String className, Bundle bundle, final int enter_anim, final int exit_anim) {

        CC.obtainBuilder(componentName).setActionName(CCConfig.Actions.JUMP_IN)

                .setContext(context).addParam(CCConfig.DataKeys.ACTIVITY_PATH, className).addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_IN, enter_anim)
                .addParam(CCConfig.DataKeys.KEY_TRANSITION_ANIM_ID_OUT, exit_anim)
                .build().callAsync();
    }

    public static void launchActivityForResult(Context context, String componentName, String className, final int requestCode) {
        launchActivityForResult(context, componentName, className, null, requestCode);
    }


    /**
     * Writes the code under "request_code", the string launchActivity(CC, Intent) reads as
     * KEY_REQUEST_CODE; a non-null Bundle passed in is changed in place, and the call is async, so
     * this returns before the launch.
     */
    public static void launchActivityForResult(Context context, String componentName, String className, Bundle bundle, final int requestCode) {
        if (bundle == null) {
            // A null bundle is replaced with a fresh one from BundleBuilder so that the request
            // code has a place to go.
            bundle = new BundleBuilder().build();
        }
        bundle.putInt(CCConfig.DataKeys.REQUEST_CODE_FOR_RESULT, requestCode);
        CC.obtainBuilder(componentName).setActionName(CCConfig.Actions.JUMP_IN)
                .setContext(context).addParam(CCConfig.DataKeys.ACTIVITY_PATH, className).addParam(CCConfig.DataKeys.KEY_PARAM_BUNDLE, bundle)
                .build().callAsync();

    }

}
