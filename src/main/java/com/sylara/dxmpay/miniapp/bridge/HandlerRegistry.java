/*
 * Holds a shared registry of bridge handlers in static fields: a default handler created at class
 * load, and a name-to-handler map that all callers use.
 */
package com.sylara.dxmpay.miniapp.bridge;

import java.util.HashMap;
import java.util.Map;

public final class HandlerRegistry {
    private static BridgeHandler defaultHandler = new DefaultHandler2();
    private static Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();

    public static BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    public static void registerHandler(String handlerName, BridgeHandler handler) {
        // Registering a name that already exists replaces its handler.
        handlers.put(handlerName, handler);
    }

    public static Map<String, BridgeHandler> getHandlers() {
        return handlers;
    }

    public static void clearHandlers() {
        if (handlers != null) {
            handlers.clear();
        }
    }
}
