package com.sylara.dxmpay.common.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallet SDK's event bus: subscribers have a public onEventMainThread(Bundle) method, which
 * sendEvent calls on the main thread for every subscriber registered at that moment.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();
    private static final String METHOD = "onEventMainThread";

    private final List<Object> subscribers = new ArrayList<Object>();
    private final Handler main = new Handler(Looper.getMainLooper());

    protected EventManager() {
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Objects without a public onEventMainThread(Bundle), whether declared or inherited, are
        // ignored and never registered.
        if (subscriber == null || findMethod(subscriber) == null) {
            return;
        }
        synchronized (subscribers) {
            // A subscriber equal to one already registered is not added twice, so it gets each
            // event once.
            if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            // Subscribers are held strongly until removed here.
            subscribers.remove(subscriber);
        }
    }

    public void sendEvent(final Bundle event) {
        // On the main thread dispatch runs before sendEvent returns. From other threads it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Bundle event) {
        List<Object> copy;
        // A snapshot lets subscribers register or unregister during dispatch. One removed after
        // the snapshot still gets this event.
        synchronized (subscribers) {
            copy = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : copy) {
            Method method = findMethod(subscriber);
            if (method == null) {
                continue;
            }
            try {
                method.invoke(subscriber, event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Method findMethod(Object subscriber) {
        try {
            return subscriber.getClass().getMethod(METHOD, Bundle.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
