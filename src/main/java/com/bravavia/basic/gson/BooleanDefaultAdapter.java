/*
 * Gson adapter that reads a Boolean sent as 0, 1, an empty string or a real JSON boolean, and
 * writes a Boolean back as a plain JSON primitive. deserialize tries the numeric and empty-string
 * forms first and only then falls back to Gson's own boolean conversion.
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
 * boolean 的自定义反序列化
 */

public class BooleanDefaultAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext
            context) throws JsonParseException {

        // Errors in this block are swallowed so the value still reaches the getAsBoolean fallback;
        // for example, getAsInt on "true" throws NumberFormatException, and "true" then ends up as
        // true below.
        try {
            // 只要是0和1，进行二次处理
            if (json.getAsString().equals("") || json.getAsInt() == 0) {  // 定义为int类型,如果后台返回""或者0,则返回false
                return false;
            }
            // Any other integer, such as 2, matches neither check and falls through to
            // getAsBoolean.
            if (json.getAsInt() == 1) {  // 定义为int类型,如果后台有1,则返回true
                return true;
            }
        } catch (Exception e) {

        }

        // 如果是真的boolean，按照原来的处理解析
        Boolean realRes;
        try {
            realRes = json.getAsBoolean();
        } catch (Exception e) {
            throw new JsonSyntaxException(e);
        }

        return realRes;
    }


    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext
            context) {
        return new JsonPrimitive(src);
    }
}
