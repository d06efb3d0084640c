package com.sylara.dxmpay.apollon.rest.http;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Header names and values of a request or response; names compare without case.
 */
public final class HttpHeaders {

    /**
     * Keys are stored lower-cased, so "Content-Type" and "content-type" share one list. Insertion
     * order is kept.
     */
    private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

    /**
     * A null name maps to "". Because add() drops empty names, that key never holds values.
     */
    private static String key(String name) {
        return name == null ? "" : name.toLowerCase(Locale.US);
    }

    public void add(String name, String value) {
        // An empty name or a null value is dropped silently. An empty value is kept.
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }
        List<String> values = headers.get(key(name));
        if (values == null) {
            values = new ArrayList<String>();
            headers.put(key(name), values);
        }
        values.add(value);
    }

    /**
     * This replaces every value of the name. With a null value the name is only removed.
     */
    public void set(String name, String value) {
        headers.remove(key(name));
        add(name, value);
    }

    public String getFirst(String name) {
        List<String> values = headers.get(key(name));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * This is a read-only view of the live map, so later changes show through it. The value lists
     * inside are not wrapped.
     */
    public Map<String, List<String>> toMap() {
        return Collections.unmodifiableMap(headers);
    }

    /** Content-Length, or -1 when absent or not a number. */
    public long getContentLength() {
        String value = getFirst("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            // Spaces around the number are allowed: " 42 " gives 42.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getContentType() {
        return getFirst("Content-Type");
    }

    /** The charset parameter of Content-Type, or null. */
    public String getCharsetName() {
        String type = getContentType();
        if (type == null) {
            return null;
        }
        // The parameter name matches without case: 'text/html; Charset="UTF-8"' gives UTF-8.
        for (String part : type.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                String charset = p.substring("charset=".length()).trim();
                // The length check keeps a lone '"' from reaching substring(1, 0), which would
                // throw.
                if (charset.startsWith("\"") && charset.endsWith("\"") && charset.length() >= 2) {
                    charset = charset.substring(1, charset.length() - 1);
                }
                return charset.isEmpty() ? null : charset;
            }
        }
        return null;
    }
}
