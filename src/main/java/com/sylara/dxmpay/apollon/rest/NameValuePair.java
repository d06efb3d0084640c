/*
 * Holds one name and one value string, either of which may be null. It is Serializable and has no
 * setters, so a pair is fixed once constructed.
 */
package com.sylara.dxmpay.apollon.rest;

import java.io.Serializable;

public final class NameValuePair implements Serializable {

    /**
     * Fixed so that serialized pairs stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 847806714499261896L;
    private String name = null;
    private String value = null;


    public NameValuePair() {
        this(null, null);
    }

    public NameValuePair(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }


    @Override
    public final String toString() {
        // Nulls print as "null", e.g. "name = id, value = null".
        return "name = " + name + ", value = " + value;
    }
}
