/*
 * Adds global headers, query parameters and form fields to outgoing OkHttp requests and appends a
 * cliSign query parameter computed from the parameters. intercept first copies the configured
 * headers. It then rebuilds form-encoded POST bodies with extra fields and adds GET or POST query
 * parameters to the URL. The body and URL steps both write into one sorted TreeMap borrowed from
 * TreeMapPool, which getSignature turns into an MD5-based string. A URL listed through
 * addIgnoreGlobalParamUrl gets no extra query or body parameters and no signature, though headers
 * are still added. Instances are made only through the nested Builder, which fills the shared
 * maps.
 */
package com.bravavia.basic.data.http.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bravavia.basic.data.http.helper.TreeMapPool;
import com.brivitor.libcommon.commonutil.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalApiParamInterceptor implements Interceptor{

    /**
     * Appended after the sorted parameter string before hashing, so it changes the digest without
     * itself being sent.
     */
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /**
     * For URLs containing any of these four paths, the global query pair os=android is left out
     * (see injectUrl).
     */
    private static final String SPECIAL_URL1 = "fingerpaydl/gateway.html";

    private static final String SPECIAL_URL2 = "fingerpay/gateway.html";

    private static final String SPECIAL_URL3 = "fingerpay/flow/gateway.html";

    private static final String SPECIAL_URL4 = "fingerpay/gatewayV2.html";

    /**
     * ConcurrentHashMap rejects null keys and values, which is why the Builder add methods turn a
     * null value into "" and drop empty keys.
     */
    private Map<String,String> headerParamsMap = new ConcurrentHashMap<>();
    private List<String> headerLinesList = new ArrayList<>();
    private Map<String,String> getQueryParamsMap = new ConcurrentHashMap<>();
    private Map<String,String> postQueryParamsMap = new ConcurrentHashMap<>();
    private Map<String,String> bodyParamsMap = new ConcurrentHashMap<>();
    /**
     * Matched against the full request URL string, query included, so an entry must equal
     * request.url().toString() exactly.
     */
    private Set<String> ignoredUrls = new HashSet<>();

    private GlobalApiParamInterceptor(){

    }

    /**
     * Returns the live map rather than a copy, so entries put into it later are added to every
     * following non-POST request.
     */
    public Map<String, String> getQueryParamsMap() {
        return getQueryParamsMap;
    }

    /**
     * Live map used for POST requests; changes affect later requests.
     */
    public Map<String, String> getPostQueryParamsMap() {
        return postQueryParamsMap;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        //添加请求头的参数
        injectHeaders(request, builder);
        // Order matters: injectBody runs before injectUrl, so when a form field and a URL
        // parameter share a key, the URL value is the one signed.
        TreeMap<String, String> allParamsMap = TreeMapPool.instance().retrieveTreeMap();
        //添加body的参数
        injectBody(request, builder, allParamsMap);

        //添加url的参数
        HttpUrl.Builder urlBuilder = injectUrl(request, allParamsMap);
        String signatureUrl = request.url().toString();
        // cliSign is added after the map is filled, so it never becomes part of its own signature.
        if (!ignoredUrls.contains(signatureUrl)){
            urlBuilder.addQueryParameter("cliSign", getSignature(allParamsMap));
        }
        builder.url(urlBuilder.build());

        // The map goes back to the pool only after getSignature has finished with it, and it is
        // not touched afterwards.
        TreeMapPool.instance().revertTreeMap(allParamsMap);

        return chain.proceed(builder.build());
    }

    private void injectHeaders(Request request,
                               Request.Builder builder){
        Headers.Builder requestHeaderBuilder = request.headers().newBuilder();
        for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
            // add keeps any header of the same name already on the request, so both values are
            // sent.
            requestHeaderBuilder.add(entry.getKey(), entry.getValue());
        }
        for (String headerLine : headerLinesList) {
            requestHeaderBuilder.add(headerLine);
        }
        builder.headers(requestHeaderBuilder.build());
        // addHeader appends rather than replaces, so a request that already carries a Connection
        // header ends up with two.
        builder.addHeader("Connection", "close");
    }

    private void injectBody(Request request,
                            Request.Builder builder,
                            TreeMap<String, String> allParamsMap){
        String method = request.method();
        // Only POST bodies change. A POST whose media subtype is not x-www-form-urlencoded (JSON,
        // multipart) passes through unchanged, and its fields are not signed.
        if ("POST".equals(method)) {
            //form表单提交
            if (request.body() == null)return;
            MediaType contentType = request.body().contentType();
            if (contentType == null)return;
            String bodyType = contentType.subtype();
            if (bodyType == null) {
                return;
            }
            switch (bodyType) {
                case "x-www-form-urlencoded":
                    injectFormBody(request, builder,
                            allParamsMap);
                    break;
            }
        }
    }

    private void injectFormBody(Request request,
                                Request.Builder builder,
                                TreeMap<String, String> allParamsMap){
        FormBody oldFormBody = (FormBody) request.body();
        if (oldFormBody == null && bodyParamsMap.size() == 0){
            return;
        }
        FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
        if (oldFormBody != null){
            // Original fields are copied first, so the new body keeps their order and global
            // fields follow them. In the signing map, a global field overwrites an original field
            // with the same key.
            for (int i = 0; i < oldFormBody.size(); i++) {
                allParamsMap.put(oldFormBody.name(i), oldFormBody.value(i));
                newFormBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i));
            }
        }
        // Uses the same exact-string ignore check as injectUrl, so an ignored URL keeps its
        // original form body.
        String bodySignature = request.url() .toString();
        if (!ignoredUrls.contains(bodySignature)){
            for (Map.Entry<String, String> entry : bodyParamsMap.entrySet()) {
                allParamsMap.put(entry.getKey(), entry.getValue());
                newFormBodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        builder.post(newFormBodyBuilder.build());
    }

    private HttpUrl.Builder injectUrl(Request request,
                                      TreeMap<String, String> allParamsMap){
        // Original query parameters enter the signing map; for a repeated name only the last value
        // survives, because a TreeMap keeps one value per key.
        for (int i = 0; i < request.url() .querySize(); i++) {
            allParamsMap.put(request.url() .queryParameterName(i), request.url() .queryParameterValue(i));
        }
        String requestUrl = request.url() .toString();
        // A substring match on the full URL, so a query string containing one of these paths also
        // counts.
        boolean isSpecialGateway = requestUrl.contains(SPECIAL_URL1)
                || requestUrl.contains(SPECIAL_URL2)
                || requestUrl.contains(SPECIAL_URL3)
                || requestUrl.contains(SPECIAL_URL4)
                ;
        //按请求方法选择要添加的参数map
        String method = request.method();
        Map<String, String> requestParamsMap;
        // Any method other than POST, including PUT or DELETE, takes getQueryParamsMap.
        if ("POST".equals(method)) {
            requestParamsMap = postQueryParamsMap;
        }else {
            requestParamsMap = getQueryParamsMap;
        }
        //获取当前的url的builder
        HttpUrl.Builder newBuilderUrl = request.url() .newBuilder();
        if (!ignoredUrls.contains(requestUrl)){
            for (Map.Entry<String, String> entry : requestParamsMap.entrySet()) {
                if (isSpecialGateway && "os".equals(entry.getKey()) && "android".equals(entry.getValue())){
                    continue;
                }
                // addQueryParameter appends, so if the URL already has this name both values are
                // sent, but the signing map keeps only the global value.
                newBuilderUrl.addQueryParameter(entry.getKey(), entry.getValue());
                allParamsMap.put(entry.getKey(), entry.getValue());
            }
        }
        return newBuilderUrl;
    }

    // 按key排序拼接 "k=v&k=v" 加上签名key后取MD5的中间16位
    private String getSignature(TreeMap<String, String> map) {
        // Example: the map {b=2, a=1} iterates as a=1, b=2 and builds "&a=1&b=2". The leading "&"
        // is removed, SIGN_KEY is appended, and characters 8 through 23 of the MD5 string become
        // the signature.
        StringBuilder signBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                // Updating an existing key does not change the TreeMap's structure, so iteration
                // continues, and entry.getValue() now returns "".
                map.put(entry.getKey(), "");
            }
            signBuilder.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        String sing;
        if (signBuilder.length() > 0) {
            signBuilder.delete(0, 1);
            sing = StringHelper.stringToMD5(signBuilder.toString() + SIGN_KEY).substring(8, 24);
        } else {
            // A request with no parameters at all gets an empty cliSign value instead of a hash of
            // the key alone.
            sing = "";
        }
        return sing;
    }

    /**
     * Each add method writes straight into the one interceptor made in the constructor. build
     * returns that same instance, so calls made after build still change it.
     */
    public static class Builder{
        private GlobalApiParamInterceptor interceptor;

        public Builder() {
            interceptor = new GlobalApiParamInterceptor();
        }

        public Builder addHeader(String key,String value){
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (value == null){
                value = "";
            }
            interceptor.headerParamsMap.put(key,value);
            return this;
        }

        /**
         * The line goes to Headers.Builder.add(String), which expects the "Name: value" form.
         */
        public Builder addHeaderLine(String headerLine){
            if (TextUtils.isEmpty(headerLine)) {
                return this;
            }
            interceptor.headerLinesList.add(headerLine);
            return this;
        }

        public Builder addPostQueryParam(String key, String value){
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (value == null) {
                value = "";
            }
            interceptor.postQueryParamsMap.put(key,value);
            return this;
        }

        public Builder addGetQueryParam(String key,String value){
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (value == null){
                value = "";
            }
            interceptor.getQueryParamsMap.put(key,value);
            return this;
        }

        public Builder addIgnoreGlobalParamUrl(String ignoreGlobalParamUrl){
            if (TextUtils.isEmpty(ignoreGlobalParamUrl)) {
                return this;
            }
            interceptor.ignoredUrls.add(ignoreGlobalParamUrl);
            return this;
        }

        public Builder addFormBodyParam(String key, String value){
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            if (value == null) {
                value = "";
            }
            interceptor.bodyParamsMap.put(key,value);
            return this;
        }

        public GlobalApiParamInterceptor build(){
            return interceptor;
        }
    }
}
