/*
 * Holds one process-wide TaoAccessTokenBean in a lazily created singleton; the holder class, and
 * with it the instance, is initialised on the first getInstance call. The token is null until
 * setAccessToken is called.
 */
package com.bravavia.webview.session;

import com.bravavia.basic.bean.TaoAccessTokenBean;

public class TaoAccessTokenManager {
    private TaoAccessTokenBean accessToken;

    private TaoAccessTokenManager() {
    }

    private static class InstanceHolder {
        private final static TaoAccessTokenManager instance = new TaoAccessTokenManager();
    }

    public static TaoAccessTokenManager getInstance()
    {
        return InstanceHolder.instance;
    }

    public TaoAccessTokenBean getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(TaoAccessTokenBean accessToken) {
        this.accessToken = accessToken;
    }
}
