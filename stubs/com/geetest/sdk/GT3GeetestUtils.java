/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha helper, under the SDK's public name and methods. The
 * captcha service is not rebuilt here, so no captcha dialog is ever shown: the helper only keeps
 * the state the screens drive it through (showSuccessDialog() after the code was sent,
 * showFailedDialog() after a failure, destory(), the SDK's spelling, when the screen is destroyed).
 */
package com.geetest.sdk;

import android.content.Context;

public class GT3GeetestUtils {

    /** No captcha step has run. */
    public static final int STATE_IDLE = 0;
    /** The screen reported success (showSuccessDialog()). */
    public static final int STATE_SUCCESS = 1;
    /** The screen reported failure or closed the captcha (showFailedDialog()). */
    public static final int STATE_FAILED = 2;
    /** The screen released the helper (destory()). */
    public static final int STATE_DESTROYED = 3;

    private Context context;
    private int state = STATE_IDLE;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    /** Releases the helper; later calls change nothing. */
    public void destory() {
        state = STATE_DESTROYED;
        context = null;
    }

    /** The verified action succeeded: the captcha would show its success state and close. */
    public void showSuccessDialog() {
        if (state != STATE_DESTROYED) {
            state = STATE_SUCCESS;
        }
    }

    /** The verified action failed: the captcha would show its failed state and close. */
    public void showFailedDialog() {
        if (state != STATE_DESTROYED) {
            state = STATE_FAILED;
        }
    }

    public Context getContext() {
        return context;
    }
}
