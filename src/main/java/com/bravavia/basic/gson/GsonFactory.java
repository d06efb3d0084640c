package com.bravavia.basic.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * One shared Gson that tolerates the server's loose types: booleans may come as 0/1 or "", and
 * strings may come as numbers (see BooleanDefaultAdapter and StringDefaultAdapter).
 */
public class GsonFactory {

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * half-built Gson.
     */
    private static volatile Gson sGson;

    private GsonFactory() {
    }

    public static Gson getGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                // A second check inside the lock: two threads may both pass the first check, and
                // only the first one builds.
                if (sGson == null) {
                    // Boolean and boolean are registered separately because Gson picks adapters by
                    // exact type. Without the second line, primitive fields would use the default
                    // adapter.
                    sGson = new GsonBuilder()
                            .registerTypeAdapter(Boolean.class, new BooleanDefaultAdapter())
                            .registerTypeAdapter(boolean.class, new BooleanDefaultAdapter())
                            .registerTypeAdapter(String.class, new StringDefaultAdapter())
                            .create();
                }
            }
        }
        return sGson;
    }
}
