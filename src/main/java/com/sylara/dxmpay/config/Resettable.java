package com.sylara.dxmpay.config;

import java.io.Serializable;

/**
 * A config item that AppInitManager keeps; reset() puts back the built-in values. Items are
 * cached serialized, hence Serializable.
 */
public interface Resettable extends Serializable {
    /**
     * The whole item is cached serialized, so its fields must stay serializable.
     */
    void reset();
}
