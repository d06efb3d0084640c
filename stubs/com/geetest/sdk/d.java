/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha listener, under the shrunk name the code uses.
 */
package com.geetest.sdk;

public abstract class d {

    /** The captcha dialog was closed or asks to be refreshed; num is its code for which. */
    public abstract void a(int num);

    /** The captcha was passed; result is the validation result to send to the server. */
    public abstract void a(String result);

    /** The captcha flow failed. */
    public abstract void a(GT3ErrorBean errorBean);

    /** The user pressed the captcha button. */
    public abstract void a();
}
