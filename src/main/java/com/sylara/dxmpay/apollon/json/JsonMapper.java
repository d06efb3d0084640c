package com.sylara.dxmpay.apollon.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Reads JSON text into a class: String, JSONObject and JSONArray as they are, other classes by
 * their public instance fields (numbers, booleans, strings, arrays and nested objects with a
 * no-argument constructor). Keys the class has no field for are skipped.
 */
public final class JsonMapper {

    private JsonMapper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> type) throws JSONException {
        if (json == null || type == null) {
            return null;
        }
        // A String target returns the text as it is, not trimmed.
        if (type == String.class) {
            return (T) json;
        }
        // Surrounding whitespace is removed before parsing. Any other target needs a JSON object
        // at the top.
        String text = json.trim();
        if (type == JSONArray.class) {
            return (T) new JSONArray(text);
        }
        JSONObject object = new JSONObject(text);
        if (type == JSONObject.class) {
            return (T) object;
        }
        return (T) toObject(object, type);
    }

    private static Object toObject(JSONObject json, Class<?> type) throws JSONException {
        Object target;
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            // Lets private no-argument constructors be used. A class without one ends in
            // JSONException.
            constructor.setAccessible(true);
            target = constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("cannot create " + type.getName() + ": " + e);
        }
        // getFields lists only public fields, inherited ones included.
        for (Field field : type.getFields()) {
            int mod = field.getModifiers();
            // Static, final, absent and JSON null fields are skipped and keep their constructor
            // values.
            if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !json.has(field.getName())
                    || json.isNull(field.getName())) {
                continue;
            }
            try {
                field.set(target, convert(json.get(field.getName()), field.getType()));
            } catch (IllegalAccessException e) {
                throw new JSONException("cannot set " + field.getName());
            }
        }
        return target;
    }

    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (type == String.class) {
            // A nested object or array is stored as its JSON text.
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            // Numbers are narrowed (3.9 gives 3); text is parsed after trimming, and non-numeric
            // text throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
        }
        if (type == double.class || type == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim());
        }
        if (type == float.class || type == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value).trim());
        }
        if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            String s = String.valueOf(value).trim();
            // Only "true" in any case, or "1", reads as true; any other text is false.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        if (type.isArray()) {
            // A single value where an array is expected becomes a one-element array.
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray().put(value);
            Object out = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Array.set(out, i, convert(array.get(i), type.getComponentType()));
            }
            return out;
        }
        // Kept as the raw org.json value, without conversion.
        if (type == JSONObject.class || type == JSONArray.class || type == Object.class) {
            return value;
        }
        if (value instanceof JSONObject) {
            return toObject((JSONObject) value, type);
        }
        throw new JSONException("cannot read " + type.getName() + " from " + value);
    }
}
