package com.jalvinia.libnetwork.model;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Builds the Response2 handed to observers from the body text of a request.
 */
public class ResponseFactory {

    /**
     * One Gson instance serves all threads; Gson can be shared.
     */
    private static final Gson GSON = new Gson();

    private ResponseFactory() {
    }

    /**
     * When type is String (or null) the body text is kept as it is. Otherwise the text is parsed
     * into type with Gson, unless the call failed: then the body stays null and error tells why.
     * A parse failure becomes the response's error instead of being thrown.
     */
    @SuppressWarnings("unchecked")
    public static <T> Response2<T> buildResponse(String url, Map<String, String> headers,
            Map<String, String> params, Map<String, String> fields, Throwable error, String body,
            Type type) {
        Response2<T> response = new Response2<>();
        response.setRequest(new Response2.Request(url, headers, params, fields));
        response.setError(error);
        // The text is passed on even when error is set, so the error text still reaches a String
        // observer.
        if (type == null || type == String.class) {
            response.setBody((T) body);
        } else if (error == null && body != null) {
            try {
                response.setBody((T) GSON.fromJson(body, type));
            } catch (RuntimeException e) {
                response.setError(e);
            }
        }
        return response;
    }
}
