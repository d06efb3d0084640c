package com.bravavia.basic;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The service hosts setting, res/raw/hosts.properties (R.raw.hosts), that ships with the app.
 * The Application passes the host.* values to LibModuleIniter.initBuildConfigs; HttpFetcher takes
 * the game-center base from {@link #GAME_CENTER}, and AppHostUtil its switchable environments from
 * the env.* keys.
 *
 * <p>A value is looked up in this order: the system property "bravavia.hosts.KEY"; the address
 * given to {@link #pointAllAt} or the system property "bravavia.hosts.override" (every key then
 * answers it, keeping a trailing slash where the file's value has one); the file. Tests and the
 * start use the override to point the app at the stand-in backend, so no run calls the addresses
 * that the file names.
 */
public final class HostSettings {

    public static final String ADDRESS = "host.address";
    public static final String PAY = "host.pay";
    public static final String SCREEN = "host.screen";
    public static final String STATISTICS = "host.statistics";
    public static final String REPORT = "host.report";
    public static final String CS = "host.cs";
    public static final String GAME_CENTER = "host.gamecenter";
    /** Agreement and notice pages opened by WebActivity (www host of the agreements). */
    public static final String WEB = "host.web";
    /** The help page's host (HelpActivity). */
    public static final String HELP = "host.help";
    /** The game-trading H5 site (BriviTorURL.HOST_TAO_GAME). */
    public static final String TAO_GAME = "host.taogame";

    public static final String ENV_DEV = "env.dev";
    public static final String ENV_TEST = "env.test";
    public static final String ENV_TEST_REPORT = "env.test.report";
    public static final String ENV_PRE = "env.pre";
    public static final String ENV_PRE_PAY = "env.pre.pay";
    public static final String ENV_PRE_REPORT = "env.pre.report";
    public static final String ENV_PROD = "env.prod";
    public static final String ENV_PROD_SCREEN = "env.prod.screen";
    public static final String ENV_PROD_STATISTICS = "env.prod.statistics";
    public static final String ENV_PROD_REPORT = "env.prod.report";
    public static final String ENV_PROD_CS = "env.prod.cs";

    /** System property naming one address for every key. */
    public static final String PROPERTY_OVERRIDE = "bravavia.hosts.override";
    /** Prefix of the system properties naming one key's address. */
    public static final String PROPERTY_PREFIX = "bravavia.hosts.";

    private static volatile Properties sFile;
    private static volatile String sOverride;

    private HostSettings() {
    }

    /** Reads res/raw/hosts.properties; later calls read it again. */
    public static void load(Context context) {
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.hosts);
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("hosts setting res/raw/hosts.properties is unreadable", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing left to read
                }
            }
        }
        sFile = properties;
    }

    /** Points every key at one address (e.g. the stand-in backend); null removes it. */
    public static void pointAllAt(String baseUrl) {
        sOverride = baseUrl;
    }

    /** The address for the key, or "" when neither an override nor the file names one. */
    public static String get(String key) {
        String value = System.getProperty(PROPERTY_PREFIX + key);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        String fromFile = fileValue(key);
        String override = sOverride != null ? sOverride : System.getProperty(PROPERTY_OVERRIDE);
        if (override != null && !override.isEmpty()) {
            String base = override.endsWith("/") ? override.substring(0, override.length() - 1) : override;
            return fromFile != null && fromFile.endsWith("/") ? base + "/" : base;
        }
        return fromFile == null ? "" : fromFile;
    }

    /** Whether the url's host is one this setting names for the app's own services (every key but host.taogame). */
    public static boolean isOwnHost(String url) {
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        if (host != null) {
            for (String key : new String[]{ADDRESS, PAY, SCREEN, STATISTICS, REPORT, CS, GAME_CENTER, WEB, HELP,
                    ENV_DEV, ENV_TEST, ENV_TEST_REPORT, ENV_PRE, ENV_PRE_PAY, ENV_PRE_REPORT,
                    ENV_PROD, ENV_PROD_SCREEN, ENV_PROD_STATISTICS, ENV_PROD_REPORT, ENV_PROD_CS}) {
                if (host.equalsIgnoreCase(Uri.parse(get(key)).getHost())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String fileValue(String key) {
        Properties file = sFile;
        if (file == null && SingletonHolder.APPLICATION != null) {
            load(SingletonHolder.APPLICATION);
            file = sFile;
        }
        return file == null ? null : file.getProperty(key);
    }
}
