/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. Shrunk-name face of IComponent: components written against it implement
 * a() (their name) and onCall(a). It extends IComponent so that such a component registers and is
 * called like any other; the two defaults lead IComponent's names to the shrunk ones.
 */
package com.billy.cc.core.component;

public interface i extends IComponent {

    /** Name of the component (getName). */
    String a();

    /** Handles a call; see {@link IComponent#onCall(CC)} for what the return value means. */
    boolean onCall(a cc);

    @Override
    default String getName() {
        return a();
    }

    @Override
    default boolean onCall(CC cc) {
        return onCall((a) cc);
    }
}
