/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha listener, under the SDK's public name and callbacks. The
 * code's one int callback is taken as onClosed, the SDK's only int callback in the version whose
 * callbacks GeetestConfigUtils.GTResultListener mirrors; the code answers it by refreshing.
 */
package com.geetest.sdk;

public abstract class GT3Listener {

    /** The captcha dialog was closed; num says how (close button, touch outside or back key). */
    public abstract void onClosed(int num);

    /** The captcha was passed; result is the validation result to send to the server. */
    public abstract void onDialogResult(String result);

    /** The captcha flow failed. */
    public abstract void onFailed(GT3ErrorBean errorBean);

    /** The user pressed the captcha button. */
    public abstract void onButtonClick();
}
