/*
 * Holds the SDK's remote settings: endpoint URLs, trusted domains, stats options and a passport
 * state. The constructor and reset both load defaults from the constants, with one difference: the
 * constructor leaves trust_domain empty, while reset assigns TRUST_DOMAINS. The nested StatsConfig
 * and PassportConfig have their own reset, which SdkConfig.reset calls after recreating any null
 * one.
 */
package com.sylara.dxmpay.config.remote;

import com.sylara.dxmpay.config.Resettable;

public class SdkConfig implements Resettable {
    /**
     * A fixed ID lets readCache's ObjectInputStream accept a stored config; a mismatched ID makes
     * it throw InvalidClassException, and readCache then falls back to the shared copy.
     */
    private static final long serialVersionUID = -4703187028183148344L;
    public static final String REMOTE_PAY_URL = "https://www.dxmpay.com/cashdesk/wap/cashier/direct";
    public static final String REMOTE_AUTH_URL = "https://www.dxmpay.com/wap/0/contract_sign/0";
    public static final String REMOTE_PREPAY_URL = "https://www.dxmpay.com/cashdesk/wap/cashier/reservable";
    public static final String REMOTE_STRATEGY_URL = "https://www.dxmpay.com/aif/sdk/strategy";
    public static final String SENSOR_STAT_UPLOAD_URL = "https://datasink.dxmpay.com/sensors_batch";
    public static final String PASS_NORMALIZE_DONE_URL = "http://wappass.baidu.com/v2/?bindingret";
    /**
     * reset assigns this array itself, not a copy, so writes into trust_domain after reset change
     * this constant too.
     */
    public static final String[] TRUST_DOMAINS = new String[]{"baifubao.com", "sylara.com", "dxmpay.com"};

    public String[] trust_domain;
    /**
     * Set by BaseConfigLoader.save to the current time in milliseconds, after the object has been
     * written.
     */
    public long createTime;
    public String remote_pay_url;
    public String remote_auth_url;
    public String remote_prepay_url;
    public String passNormalizeDoneUrl;
    public String remote_strategy_url;
    public String sensor_stat_upload_url;
    public boolean new_domain;
    public StatsConfig stats;
    public PassportConfig passport;

    public SdkConfig() {
        // Empty here; only reset fills it with TRUST_DOMAINS.
        trust_domain = new String[0];
        remote_pay_url = REMOTE_PAY_URL;
        remote_auth_url = REMOTE_AUTH_URL;
        remote_prepay_url = REMOTE_PREPAY_URL;
        remote_strategy_url = REMOTE_STRATEGY_URL;
        sensor_stat_upload_url = SENSOR_STAT_UPLOAD_URL;
        new_domain = false;
        stats = new StatsConfig();
        passport = new PassportConfig();
        passNormalizeDoneUrl = PASS_NORMALIZE_DONE_URL;
    }

    @Override
    public void reset() {
        trust_domain = TRUST_DOMAINS;
        passNormalizeDoneUrl = PASS_NORMALIZE_DONE_URL;
        remote_pay_url = REMOTE_PAY_URL;
        remote_auth_url = REMOTE_AUTH_URL;
        remote_prepay_url = REMOTE_PREPAY_URL;
        remote_strategy_url = REMOTE_STRATEGY_URL;
        sensor_stat_upload_url = SENSOR_STAT_UPLOAD_URL;
        new_domain = false;
        // Missing nested objects are created first, so the reset calls below never hit null.
        if (stats == null) {
            stats = new StatsConfig();
        }
        stats.reset();
        if (passport == null) {
            passport = new PassportConfig();
        }
        passport.reset();
    }


    /**
     * BaseConfigLoader.validate sorts now and never in place; the constructor and reset set
     * identical values.
     */
    public static final class StatsConfig implements Resettable {
        public int wifi;
        public int mobile_net;
        public String[] now;
        public String[] never;
        public int disable;

        public StatsConfig() {
            wifi = 1;
            mobile_net = 5;
            now = new String[]{"DXMPay_BussSDK"};
            never = new String[0];
            disable = 0;
        }

        @Override
        public final void reset() {
            wifi = 1;
            mobile_net = 5;
            // Fresh arrays on every reset, so sorting one instance's arrays never affects
            // another's.
            now = new String[]{"DXMPay_BussSDK"};
            never = new String[0];
            disable = 0;
        }
    }

    public static final class PassportConfig implements Resettable {
        public int share_lgoin_state = 0;

        @Override
        public final void reset() {
            // Passport state returns to 0.
            share_lgoin_state = 0;
        }
    }
}
