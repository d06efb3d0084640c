package com.bravavia.basic.data.http.helper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;element&gt; built at run time, so Gson can read a JSON array into a list of a
 * class that is only known as a Class object.
 */
public class ListFromObject implements ParameterizedType {

    private final Type elementType;

    public ListFromObject(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A new array is returned on each call, so callers cannot change the stored element type.
        return new Type[]{elementType};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // There is no owner type, because List is a top-level type.
        return null;
    }
}
