/*
 * Replacement of the CC component bus library, written from this project's calls; not the
 * library's own code. Turns call params to and from JSON (for calls that cross processes).
 * This bus runs every call inside the process and passes params as objects, so it never calls a
 * converter; the interface is here for the classes that implement it.
 */
package com.billy.cc.core.component;

public interface IParamJsonConverter {

    <T> T json2Object(String input, Class<T> clazz);

    String object2Json(Object instance);
}
