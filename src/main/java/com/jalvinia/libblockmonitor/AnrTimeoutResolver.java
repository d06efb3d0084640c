/*
 * Chooses the ANR timeout for a blocked main thread by searching an error's printed stack trace
 * for configured service or receiver class names. Only the text after the first "Caused by" is
 * searched; getStackTraceString turns any Throwable into that text.
 */
package com.jalvinia.libblockmonitor;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * StackTrace 超时时间解析对象
 */

public class AnrTimeoutResolver {

    /**
     * 根据 stack trace 信息和主要统计的类名，解析当前超时时间
     */
    public static int resolveTimeout(
            Throwable mainStacktraceInfo,
            int normalTimeout,
            String[] serviceNames,
            int serviceTimeout,
            String[] receiverNames,
            int receiverTimeout) throws IllegalArgumentException {
        // Throws when the trace is null, could not be formatted or has no "Caused by" part, which
        // the caller treats as unresolvable.
        String mainStacktrace = getCausedByTrace(mainStacktraceInfo);
        if (TextUtils.isEmpty(mainStacktrace)) {
            throw new IllegalArgumentException("mainStacktrace can't be empty");
        }

        // service 和 receiver 超时时间初始化一致
        if (normalTimeout == serviceTimeout && normalTimeout == receiverTimeout) {
            return normalTimeout;
        }

        // 判断是否是服务的超时时间
        if (serviceNames != null && serviceNames.length > 0) {
            for (String serviceName : serviceNames) {
                if (mainStacktrace.contains(serviceName)) {
                    return serviceTimeout;
                }
            }
        }

        // 判断是否是广播的超时时间
        if (receiverNames != null && receiverNames.length > 0) {
            for (String receiverName : receiverNames) {
                if (mainStacktrace.contains(receiverName)) {
                    return receiverTimeout;
                }
            }
        }

        return normalTimeout;
    }

    /**
     * Returns "Caused by: " plus everything after the first "Caused by", "" when there is none,
     * and null for a null throwable or a failed format.
     */
    private static String getCausedByTrace(Throwable throwable) {
        String stacktrace = AnrTimeoutResolver.getStackTraceString(throwable);
        if (!TextUtils.isEmpty(stacktrace) && !stacktrace.startsWith("get string format")) {
            String temp = stacktrace;
            String[] causeBy = temp.split("Caused by", 2);
            if (causeBy.length > 1) {
                temp = causeBy[1];
                stacktrace = "Caused by: " + temp;
            } else {
                stacktrace = "";
            }
        } else {
            stacktrace = null;
        }

        return stacktrace;
    }

    /**
     * Null for null input, otherwise the full printStackTrace text, or a "get string format"
     * message if printing throws.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return null;
        } else {
            StringWriter sw = null;
            PrintWriter pw = null;

            String traceStr;
            try {
                sw = new StringWriter();
                pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                traceStr = sw.toString();
            } catch (Exception formatError) {
                traceStr = "get string format throwable failed: " + formatError.getMessage();
            } finally {
                try {
                    if (sw != null) {
                        sw.close();
                    }
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

                try {
                    if (pw != null) {
                        pw.close();
                    }
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }

            }

            return traceStr;
        }
    }
}
