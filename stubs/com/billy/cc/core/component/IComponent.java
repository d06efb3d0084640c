/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. A component of the bus: registered under its name with
 * CC.registerComponent, it gets every call made to that name.
 */
package com.billy.cc.core.component;

public interface IComponent {

    /** Name under which callers reach this component. */
    String getName();

    /**
     * Handles one call. The component answers with CC.sendCCResult(cc.getCallId(), result),
     * either before returning (then it returns false) or later from any thread (then it returns
     * true, and the caller waits for that answer). A call that returns false without an answer
     * gets an error result.
     */
    boolean onCall(CC cc);
}
