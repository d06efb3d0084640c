/*
 * A fluent builder for a String-to-Object parameter map; null or empty keys are skipped silently,
 * and build returns the same live map, not a copy.
 */
package com.bravavia.basic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private Map<String, Object> params = new HashMap<>(0);

    public MapBuilder param(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        params.put(key, value);
        return this;
    }

    public Map<String, Object> build() {
        return params;
    }
}
