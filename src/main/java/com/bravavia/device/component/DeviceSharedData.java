package com.bravavia.device.component;

import java.util.HashMap;
import java.util.Map;

/**
 * Values other modules put into and read from the device module through the component bus
 * (CCSharedData get/setDeviceData): "pad_fragment_login", "play_init_success", "start_chat",
 * "start_clipboard_service", "user_level". Device code reads them here directly.
 */
public class DeviceSharedData {

    private static final Map<String, Object> values = new HashMap<>();

    public static synchronized Object get(String name) {
        return values.get(name);
    }

    public static synchronized void put(String name, Object value) {
        values.put(name, value);
    }

    /**
     * A Boolean value, or the fallback when none (or another type) is stored.
     */
    public static boolean getBoolean(String name, boolean fallback) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public static synchronized void clear() {
        values.clear();
    }
}
