/*
 * Converts component-call parameters between JSON and objects for IParamJsonConverter, with one
 * Gson instance, made in the constructor, serving both directions.
 */
package com.bravavia.basic.cc;

import com.billy.cc.core.component.IParamJsonConverter;
import com.google.gson.Gson;

public class ObjectParamConverter implements IParamJsonConverter {

    private Gson gson;

    public ObjectParamConverter() {
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return gson.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return gson.toJson(instance);
    }

}
