/*
 * Stand-in for the Geetest GT3 captcha SDK, written from this project's calls; not the SDK's own
 * code (see GT3ErrorBean). The captcha configuration bean, under the SDK's public name and the
 * setters the code uses: pattern, cancel on touch outside, debug mode, language, timeout ms, web
 * view timeout ms and listener. The code's two boolean calls follow the SDK demo's order
 * (setCanceledOnTouchOutside, then setDebug), which is how they are named here; both pass false.
 */
package com.geetest.sdk;

public class GT3ConfigBean {
    private int pattern = 1;
    private boolean canceledOnTouchOutside = true;
    private boolean debug;
    private String lang;
    private int timeout = 10000;
    private int webviewTimeout = 10000;
    private GT3Listener listener;

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }
}
