package com.sylara.dxmpay.apollon.rest.http;

/**
 * HTTP methods of the rest client; Type holds the int codes a request is built with (0 means none).
 */
public final class HttpMethod {

    public static final class Type {
        public static final int GET = 1;
        public static final int POST = 2;

        private Type() {
        }
    }

    private HttpMethod() {
    }

    /** "GET" or "POST" for a Type code, null for any other. */
    public static String name(int type) {
        // Any other code, 0 included, gives null, and RequestFactory.createRequest then throws.
        switch (type) {
            case Type.GET:
                return "GET";
            case Type.POST:
                return "POST";
            default:
                return null;
        }
    }
}
