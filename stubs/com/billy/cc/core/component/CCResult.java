/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. Result of a component call: success with named data items, or an error
 * with a message and a code.
 */
package com.billy.cc.core.component;

import java.util.HashMap;
import java.util.Map;

public class CCResult {

    /** The component handled the call. */
    public static final int CODE_SUCCESS = 0;
    /** The component answered with an error of its own. */
    public static final int CODE_ERROR_BUSINESS = 1;
    /** No component is registered under the called name. */
    public static final int CODE_ERROR_NO_COMPONENT_FOUND = -1;
    /** The component returned without answering the call. */
    public static final int CODE_ERROR_CALLBACK_NOT_INVOKED = -2;
    /** A synchronous call waited longer than its timeout for the answer. */
    public static final int CODE_ERROR_TIMEOUT = -3;
    /** The component threw while handling the call. */
    public static final int CODE_ERROR_EXCEPTION = -4;
    /** The call was made without a component name. */
    public static final int CODE_ERROR_COMPONENT_NAME_EMPTY = -5;

    private final int code;
    private final String errorMessage;
    private final Map<String, Object> data;

    private CCResult(int code, String errorMessage, Map<String, Object> data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static CCResult success() {
        return new CCResult(CODE_SUCCESS, null, new HashMap<String, Object>());
    }

    public static CCResult success(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return new CCResult(CODE_SUCCESS, null, map);
    }

    public static CCResult success(Map<String, Object> data) {
        return new CCResult(CODE_SUCCESS, null,
                data == null ? new HashMap<String, Object>() : new HashMap<>(data));
    }

    public static CCResult error(String message) {
        return error(CODE_ERROR_BUSINESS, message);
    }

    public static CCResult error(int code, String message) {
        return new CCResult(code, message, new HashMap<String, Object>());
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    /** One data item of the result, or null (always null for an error). */
    @SuppressWarnings("unchecked")
    public <T> T getDataItem(String key) {
        return (T) data.get(key);
    }

    @Override
    public String toString() {
        return "CCResult{code=" + code + ", errorMessage=" + errorMessage + ", data=" + data + "}";
    }
}
