package com.sylara.dxmpay.apollon.rest.http;

/**
 * An HTTP status code and its class (series).
 */
public final class HttpStatus {

    public enum Series {
        INFORMATIONAL, SUCCESSFUL, REDIRECTION, CLIENT_ERROR, SERVER_ERROR, UNKNOWN
    }

    private final int value;

    public HttpStatus(int value) {
        this.value = value;
    }

    /**
     * Each call makes a new instance and equals is not overridden, so compare with value().
     */
    public static HttpStatus valueOf(int value) {
        return new HttpStatus(value);
    }

    public int value() {
        return value;
    }

    public Series series() {
        // Integer division picks the class: 404 / 100 = 4 gives CLIENT_ERROR. Values below 100, at
        // or above 600, or negative give UNKNOWN.
        switch (value / 100) {
            case 1:
                return Series.INFORMATIONAL;
            case 2:
                return Series.SUCCESSFUL;
            case 3:
                return Series.REDIRECTION;
            case 4:
                return Series.CLIENT_ERROR;
            case 5:
                return Series.SERVER_ERROR;
            default:
                return Series.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
