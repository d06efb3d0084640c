/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha configuration bean, under the shrunk name and setters
 * the code uses: c(int) pattern, b(boolean) cancel on touch outside, a(boolean) keep open on
 * the back key, a(String) language, a(int) timeout ms, b(int) web view timeout ms, a(GT3Listener) listener.
 */
package com.geetest.sdk;

public class b {
    private int pattern = 1;
    private boolean canceledOnTouchOutside = true;
    private boolean unCanceledOnTouchKeyCodeBack;
    private String lang;
    private int timeout = 10000;
    private int webviewTimeout = 10000;
    private GT3Listener listener;

    public void c(int pattern) {
        this.pattern = pattern;
    }

    public void b(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void a(boolean unCanceledOnTouchKeyCodeBack) {
        this.unCanceledOnTouchKeyCodeBack = unCanceledOnTouchKeyCodeBack;
    }

    public void a(String lang) {
        this.lang = lang;
    }

    public void a(int timeout) {
        this.timeout = timeout;
    }

    public void b(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void a(GT3Listener listener) {
        this.listener = listener;
    }
}
