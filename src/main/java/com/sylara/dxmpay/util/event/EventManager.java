package com.sylara.dxmpay.util.event;

import android.os.Bundle;

/**
 * The remote-pay side's handle on the wallet SDK's event bus; the same bus as
 * com.sylara.dxmpay.common.event.EventManager, so events of the mini-app reach pay listeners.
 */
public final class EventManager {

    /**
     * Created eagerly and holds no state, so getInstance needs no locking; every call goes on to
     * the common bus.
     */
    private static final EventManager INSTANCE = new EventManager();

    private EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        com.sylara.dxmpay.common.event.EventManager.getInstance().register(subscriber);
    }

    /**
     * Both handles reach the same bus, so a subscriber can be removed through either one,
     * whichever it was added with.
     */
    public void unregister(Object subscriber) {
        com.sylara.dxmpay.common.event.EventManager.getInstance().unregister(subscriber);
    }

    public void sendEvent(Bundle event) {
        com.sylara.dxmpay.common.event.EventManager.getInstance().sendEvent(event);
    }
}
