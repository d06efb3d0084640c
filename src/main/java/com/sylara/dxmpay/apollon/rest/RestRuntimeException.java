/*
 * An unchecked exception whose getMessage appends the cause's text to the stored message each time
 * it is called.
 */
package com.sylara.dxmpay.apollon.rest;

public final class RestRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -6136655840566008535L;

    /**
     * With a cause, joins the two as "message; rest exception is cause". For example, "error: x"
     * with an IOException("x") gives "error: x; rest exception is java.io.IOException: x". A null
     * message drops the leading part. Without a cause, the message is returned as is.
     */
    private static String buildMessage(String message, Throwable cause) {
        if (cause != null) {
            StringBuilder sb = new StringBuilder();
            if (message != null) {
                sb.append(message).append("; ");
            }
            sb.append("rest exception is ").append(cause);
            message = sb.toString();
        }
        return message;
    }

    public RestRuntimeException(String error, Throwable cause) {
        super(error, cause);
    }

    @Override
    public final String getMessage() {
        return buildMessage(super.getMessage(), getCause());
    }

}
