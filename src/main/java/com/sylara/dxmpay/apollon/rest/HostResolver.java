package com.sylara.dxmpay.apollon.rest;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves request hosts ahead of the connection and keeps each answer for five minutes;
 * invalidate drops one after a failure.
 */
public final class HostResolver {

    private static final long TTL_MS = 5 * 60 * 1000L;
    /**
     * Both maps are guarded by the lock on IPS.
     */
    private static final Map<String, String> IPS = new HashMap<String, String>();
    private static final Map<String, Long> TIMES = new HashMap<String, Long>();

    private HostResolver() {
    }

    /** The ip of url's host, or the host itself when it does not resolve. */
    public static String resolve(URL url) {
        String host = url.getHost();
        synchronized (IPS) {
            Long time = TIMES.get(host);
            // An answer older than TTL_MS counts as missing and is looked up again.
            if (time != null && System.currentTimeMillis() - time < TTL_MS) {
                return IPS.get(host);
            }
        }
        String ip;
        try {
            // The lookup runs outside the lock, so a slow DNS answer does not hold up other hosts.
            // Two threads may resolve the same host at once; the later write wins.
            ip = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            // Failures are not cached; the host name lets the caller still connect by name.
            return host;
        }
        synchronized (IPS) {
            IPS.put(host, ip);
            TIMES.put(host, System.currentTimeMillis());
        }
        return ip;
    }

    public static void invalidate(String host) {
        synchronized (IPS) {
            IPS.remove(host);
            TIMES.remove(host);
        }
    }
}
