/*
 * Builds Gson target types for responses whose data field is generic, so the data class given at
 * runtime survives type erasure during parsing. parseResult parses the JSON into a BaseResponse of
 * that type and wraps it as the body of a new Response2. getBaseRespType returns the same type for
 * callers that parse elsewhere.
 */
package com.bravavia.bizlibrary.network;

import com.google.gson.Gson;
import com.jalvinia.libnetwork.model.Response2;
import com.jalvinia.libnetwork.utils.ParameterizedTypeImpl;

import java.lang.reflect.Type;

public class TypeUtil {

    /**
     * 解析指定的data类型
     */
    public static <T> Response2<BaseResponse<T>> parseResult(String json, Class<T> dataCalss) {
        Response2<BaseResponse<T>> rxResponse2 = new Response2<>();
        Type responseType = new ParameterizedTypeImpl(BaseResponse.class, Response2.class, new Class[]{dataCalss});
        BaseResponse<T> baseResponse = new Gson().fromJson(json, responseType);
        rxResponse2.setBody(baseResponse);
        return rxResponse2;
    }

    public static Type getBaseRespType(Class<?> clazz) {

        return new ParameterizedTypeImpl(BaseResponse.class, Response2.class, new Class[]{clazz});

    }
}
