/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha helper, under the shrunk name the code uses. The captcha
 * service is not rebuilt here, so no captcha dialog is ever shown: the helper only keeps the
 * state the screens drive it through (b() after the code was sent, c() after a failure, a() when
 * the screen is destroyed).
 */
package com.geetest.sdk;

import android.content.Context;

public class c {

    /** No captcha step has run. */
    public static final int STATE_IDLE = 0;
    /** The screen reported success (b()). */
    public static final int STATE_SUCCESS = 1;
    /** The screen reported failure or closed the captcha (c()). */
    public static final int STATE_FAILED = 2;
    /** The screen released the helper (a()). */
    public static final int STATE_DESTROYED = 3;

    private Context context;
    private int state = STATE_IDLE;

    public c(Context context) {
        this.context = context;
    }

    /** Releases the helper; later calls change nothing. */
    public void a() {
        state = STATE_DESTROYED;
        context = null;
    }

    /** The verified action succeeded: the captcha would show its success state and close. */
    public void b() {
        if (state != STATE_DESTROYED) {
            state = STATE_SUCCESS;
        }
    }

    /** The verified action failed: the captcha would show its failed state and close. */
    public void c() {
        if (state != STATE_DESTROYED) {
            state = STATE_FAILED;
        }
    }

    public Context getContext() {
        return context;
    }
}
