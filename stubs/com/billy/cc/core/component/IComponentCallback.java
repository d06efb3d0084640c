/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. Receives the result of an asynchronous call.
 */
package com.billy.cc.core.component;

public interface IComponentCallback {

    /** Called once, on the thread that delivered the result. */
    void onResult(CC cc, CCResult result);
}
