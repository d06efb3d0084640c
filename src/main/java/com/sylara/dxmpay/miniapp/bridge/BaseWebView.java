package com.sylara.dxmpay.miniapp.bridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView base of the mini-app: subclasses set themselves up in init, which the constructors call.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        // init runs from the super constructor, before a subclass's own field initializers, so an
        // override must not rely on them.
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        // This lets fields in the page take focus when touched.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }
}
