/*
 * The loader AppInitManager registers: it fetches the init endpoint whatever the new-domain flag
 * holds, and after each save it sets that flag to 1.
 */
package com.sylara.dxmpay.config.remote;

import com.sylara.dxmpay.net.request.RequestHelper;

public class BusinessInitLoader extends BaseConfigLoader {

    @Override
    public final SdkConfig fetchConfig() {
        return RequestHelper.request(context, RequestHelper.Method.Get, "https://www.dxmpay.com/aif/sdk/business/init", null, SdkConfig.class);
    }

    @Override
    public final void save(SdkConfig remote) {
        // The flag set next would make the base fetchConfig return null, but this class overrides
        // it and never reads the flag.
        super.save(remote);
        if (!isNewDomain()) {
            saveNewDomainFlag();
        }
    }

    @Override
    public final void save(Object o) {
        save((SdkConfig) o);
    }

    @Override
    public final Object fetch() {
        return fetchConfig();
    }
}
