/*
 * Unchecked exception type that takes an optional message and cause and adds no behaviour beyond
 * RuntimeException.
 */
package com.bravavia.basic.global;

public class ApiParseException extends RuntimeException {

    public ApiParseException() {
        super();
    }

    public ApiParseException(String msg) {
        super(msg);
    }
    public ApiParseException(String msg, Throwable e) {
        super(msg, e);
    }
}
