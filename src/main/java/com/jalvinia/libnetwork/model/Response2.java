package com.jalvinia.libnetwork.model;

import java.util.Map;

/**
 * Result of one request as the observers see it: the body (raw text, or an object parsed from it),
 * the transport error if the call failed, and what was sent, kept for error reports.
 * A failed call still arrives as a Response2: error is set and body holds the error text.
 */
public class Response2<T> {

    /**
     * The raw text when the request type was String, otherwise the parsed object. Null when
     * parsing was skipped or failed.
     */
    private T body;
    /**
     * Null on success. Otherwise the transport error or the parse error.
     */
    private Throwable error;
    private Request request;

    public Response2() {
    }

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * What was sent: the full url (base url + path) and the headers, query params and form fields.
     * Gson serialises it into JSON error reports.
     */
    public static class Request {
        private String url;
        private Map<String, String> headers;
        private Map<String, String> params;
        private Map<String, String> fields;

        /**
         * The maps are stored as passed, so later changes to them show up in error reports.
         */
        public Request(String url, Map<String, String> headers, Map<String, String> params,
                Map<String, String> fields) {
            this.url = url;
            this.headers = headers;
            this.params = params;
            this.fields = fields;
        }

        public String getUrl() {
            return url;
        }
    }
}
