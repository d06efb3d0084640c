/*
 * Adds nothing to ObjectObserver; it only forwards the interface name and result type to that
 * constructor.
 */
package com.bravavia.basic.data.http.rxobserver.newserverapi;

import android.support.annotation.Nullable;

public abstract class HuoshuObserver<T> extends ObjectObserver<T> {
    public HuoshuObserver(@Nullable String interfaceName, Class<T> resultType) {
        super(interfaceName, resultType);
    }


}
