/*
 * Gson adapter for String that maps a null string to "" and otherwise returns the element's
 * getAsString text, writing strings back as plain JSON primitives.
 */
package com.bravavia.basic.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * String 的自定义反序列化
 */

public class StringDefaultAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type type, JsonDeserializationContext
            context) throws JsonParseException {

        try {
            if (json.getAsString() == null) {  // 定义为String类型,如果后台返回null,则返回""
                return "";
            }
        } catch (Exception e) {

        }

        // 如果是真的String，按照原来的处理解析
        String realRes;
        // A number such as 12 comes back as "12"; an element that cannot be read as a string, such
        // as an object or array, has its exception wrapped in JsonSyntaxException so Gson reports
        // a parse error.
        try {
            realRes = json.getAsString();
        } catch (Exception e) {
            throw new JsonSyntaxException(e);
        }

        return realRes;
    }


    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext
            context) {
        return new JsonPrimitive(src);
    }
}
