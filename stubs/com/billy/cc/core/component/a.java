/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. This is the shrunk-name face of a component call: the code that uses the
 * shrunk names (a.a("Comp").a("action").a(ctx).a(k, v).c().s(), cc.h(), cc.b("key"), ...) types
 * its calls as "a". Every call object is a CC (CC extends a), which holds the state and the work;
 * the shrunk names below only lead to CC's real ones.
 */
package com.billy.cc.core.component;

import android.content.Context;

import java.util.Map;

public abstract class a {

    /** Shrunk name of {@link CC#obtainBuilder(String)}: starts a call to the named component. */
    public static CC.Builder a(String componentName) {
        return CC.obtainBuilder(componentName);
    }

    /** Shrunk name of {@link CC#sendCCResult(String, CCResult)}: answers the call with this id. */
    public static void a(String callId, CCResult result) {
        CC.sendCCResult(callId, result);
    }

    /** Context of the call (getContext). */
    public abstract Context b();

    /** Action name of the call (getActionName). */
    public abstract String c();

    /** All params of the call (getParams). */
    public abstract Map<String, Object> d();

    /** Id of the call (getCallId). */
    public abstract String h();

    /** One param of the call, or null (getParamItem). */
    public abstract <T> T b(String key);

    /** Runs the call and waits for its result (call). */
    public abstract CCResult s();

    /** Runs the call on a worker thread, without a callback (callAsync); returns the call id. */
    public abstract String r();

    /** Runs the call on a worker thread; the result goes to the callback (callAsync). */
    public abstract String b(IComponentCallback callback);
}
