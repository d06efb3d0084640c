package com.jalvinia.libnetwork.retrofit.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The generic endpoints of the library: the path is passed per call, so one service serves every
 * request of a base url.
 */
public interface ApiService {

    @GET
    Observable<String> stringRequest(@Url String path, @QueryMap Map<String, String> params,
            @HeaderMap Map<String, String> headers);

    /**
     * The body is handed over unread; whoever receives it must close it.
     */
    @GET
    Observable<ResponseBody> rawRequest(@Url String path, @QueryMap Map<String, String> params,
            @HeaderMap Map<String, String> headers);

    /**
     * The fields go into a form-encoded body; params still go into the query string.
     */
    @FormUrlEncoded
    @POST
    Observable<String> formRequest(@Url String path, @QueryMap Map<String, String> params,
            @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);

    /**
     * The caller builds the body, so its content type comes from the RequestBody.
     */
    @POST
    Observable<String> jsonRequest(@Url String path, @QueryMap Map<String, String> params,
            @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Multipart
    @POST
    Observable<String> multipartRequest(@Url String path, @Part List<MultipartBody.Part> parts);

    /**
     * Each map key is the name of its part.
     */
    @Multipart
    @POST
    Observable<String> upload(@Url String path, @PartMap Map<String, RequestBody> parts);

    /**
     * range is an HTTP Range value such as "bytes=500-"; the body is streamed, not buffered.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Header("Range") String range, @Url String path);
}
