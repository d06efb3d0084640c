/*
 * String constants for pad control error codes: client and server mount failures, and a domain
 * address mismatch.
 */
package com.bravavia.basic.global;

public class PadControlCode {
    public static final String PAD_CONTROL_ERROR_CODE_CLIENT_MONNT_FAIL = "2106004";
    public static final String PAD_CONTROL_ERROR_CODE_SERVER_MONNT_FAIL = "2106005";

    /**
     * 域名地址不匹配
     */
    public static final String PAD_CONTROL_ERROR_CODE_DOMAIN_ERROR = "3101001";
}
