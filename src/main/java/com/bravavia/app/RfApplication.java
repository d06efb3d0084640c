package com.bravavia.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.bravavia.app.component.AppComponent;
import com.bravavia.app.tinker.LoadEventReporter;
import com.bravavia.app.tinker.PatchEventReporter;
import com.bravavia.app.tinker.SampleResultService;
import com.bravavia.basic.HostSettings;
import com.bravavia.basic.LibModuleIniter;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.global.CrashHandler;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.global.KeepAliveService;
import com.bravavia.basic.global.RfComponentInfo;
import com.bravavia.basic.helper.anr.ANRLogHelper;
import com.bravavia.basic.helper.push.UMengManager;
import com.bravavia.bizlibrary.uibase.BaseApplication;
import com.bravavia.common.component.CommonComponent;
import com.bravavia.device.component.DeviceComponent;
import com.bravavia.game.discover.DiscoverComponent;
import com.bravavia.libphoto.utils.LollipopBitmapMemoryCacheParamsSupplier;
import com.bravavia.message.component.MessageComponent;
import com.bravavia.task.component.TaskComponent;
import com.bravavia.transaction.component.TransactionComponent;
import com.bravavia.user.component.UserComponent;
import com.bravavia.webview.component.WebViewComponent;
import com.brivitor.libcommon.commonutil.Rlog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.anrwatchdog.ANRError;
import com.jalvinia.libblockmonitor.ANRCallback;
import com.jalvinia.libblockmonitor.ANRManager;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The app's Application, named in the manifest: sets up every module before the first screen
 * (SplashActivity). The order matters; see the steps in onCreate.
 */
public class RfApplication extends BaseApplication {

    private static final String TAG = "RfApplication";
    /**
     * ANR logs left from the last run are reported this long after start, off the start path.
     */
    static final long ANR_REPORT_DELAY_MILLIS = 10 * 1000;
    /**
     * Preference key of the set of ANR trace paths that onAnr keeps for a later report.
     */
    static final String KEY_UNREPORTED_ANR_FILES = "anr_recent_unreported_log_files";
    /**
     * App-private preference file holding the installation id from readUtdId.
     */
    private static final String DEVICE_ID_PREFS = "rf_device_ids";
    private static final String KEY_UTD_ID = "utd_id";

    @Override
    public void onCreate() {
        // BaseApplication's setup runs first; the numbered steps below follow it in that order.
        super.onCreate();
        // 1. the application context, read by almost every module
        LibModuleIniter.initAppContext(this);
        // 2. the component bus with every module's component
        initComponents();
        // 3. build values and service hosts, before BriviTorURL copies them
        initBuildConfigs();
        // 4. outside keys, device ids and the user's bound phone
        LibModuleIniter.initThirdPartyValues(BuildConfig.ALI_APP_KEY, BuildConfig.ALI_APP_SECRET,
                BuildConfig.UMENG_APP_KEY, BuildConfig.UMENG_MESSAGE_SECRET);
        LibModuleIniter.initMacAddress(readMacAddress());
        LibModuleIniter.initUtdId(readUtdId());
        LibModuleIniter.initUserBindPhone(this);
        // 5. failover host list
        SingletonHolder.initHost();
        // 6. local database
        LibModuleIniter.initDataBase(this);
        // 7. network (OkHttp, ApiManager base URL)
        NetworkInitor.initNetwork(this, BuildConfig.DEBUG);
        // 8. data access for every module
        DataManager.instance();
        // 9. images
        initFresco();
        // 10. WeChat
        GlobalDataHolder.instance().initWxApi();
        // 11. push
        UMengManager uMengManager = UMengManager.getInstance(this);
        uMengManager.initUMeng();
        uMengManager.uMengRegister();
        // 12. crash and ANR watch
        CrashHandler.getInstance().init();
        initAnrWatch();
        // 13. daily statistics job
        KeepAliveService.scheduleService(this);
        // 14. hot patches
        installTinker();
    }

    /**
     * Every module's component, registered by name on the bus (what the CC register plugin did at
     * build time).
     */
    protected void initComponents() {
        // The bus is initialised before any component is registered on it.
        CC.init(this);
        CC.registerComponent(new AppComponent());
        CC.registerComponent(new UserComponent());
        CC.registerComponent(new CommonComponent());
        CC.registerComponent(new DiscoverComponent());
        CC.registerComponent(new TaskComponent());
        CC.registerComponent(new MessageComponent());
        CC.registerComponent(new TransactionComponent());
        CC.registerComponent(new WebViewComponent());
        CC.registerComponent(new DeviceComponent());
    }

    /**
     * Hosts come from the hosts setting (res/raw/hosts.properties, or the address a test or the
     * start points them at); everything else from BuildConfig.
     */
    protected void initBuildConfigs() {
        // Every argument is positional, and several neighbours are Strings or booleans. A swapped
        // pair still compiles, so keep this order identical to initBuildConfigs' parameters.
        LibModuleIniter.initBuildConfigs(BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                BuildConfig.NEED_DEAL,
                BuildConfig.NEED_TASK,
                BuildConfig.NEED_DISCOVER,
                BuildConfig.DEBUG,
                HostSettings.get(HostSettings.PAY),
                HostSettings.get(HostSettings.SCREEN),
                HostSettings.get(HostSettings.STATISTICS),
                HostSettings.get(HostSettings.REPORT),
                HostSettings.get(HostSettings.ADDRESS),
                BuildConfig.DEFAULT_CHANNEL_ID,
                BuildConfig.IS_BUILD_ALL_COMPONENTS,
                BuildConfig.APPLICATION_ID,
                HostSettings.get(HostSettings.CS));
    }

    /**
     * Fresco with the memory cache sized from the device's memory class, as the photo picker
     * configures it.
     */
    protected void initFresco() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(activityManager))
                .build();
        Fresco.initialize(this, config);
    }

    /**
     * Reports ANR logs left from the last run, then watches for new ones: a trace file is kept in
     * the unreported list for the next start, a main-thread stall is reported at once.
     */
    protected void initAnrWatch() {
        // Old logs wait ANR_REPORT_DELAY_MILLIS (10 000 ms) so reporting stays off the start path.
        ANRLogHelper.instance().init(this).reportLogsOnStartupDelayed(ANR_REPORT_DELAY_MILLIS);
        File anrDir = new File(getFilesDir(), "anr");
        // Ends a watch left by an earlier Application in this process (tests create one per run).
        ANRManager.instance().stop();
        ANRManager.instance()
                .appContext(this)
                .loggingEnabled(BuildConfig.DEBUG)
                .tempANRLogSaveDir(anrDir.getAbsolutePath())
                .services(RfComponentInfo.SERVICES)
                .receivers(RfComponentInfo.RECEIVERS)
                .callback(new ANRCallback() {
                    @Override
                    public void onAnrDetected(int type, String anrPathOrLogcat, ANRError error) {
                        onAnr(type, anrPathOrLogcat, error);
                    }
                })
                .start();
    }

    /**
     * A trace file with an empty path falls through to the error branch, and any other type
     * without an error is dropped.
     */
    void onAnr(int type, String anrPathOrLogcat, ANRError error) {
        if (type == ANRManager.TYPE_ANR_FILE && !TextUtils.isEmpty(anrPathOrLogcat)) {
            Set<String> unreported = CCSPUtil.get(this, KEY_UNREPORTED_ANR_FILES);
            // The stored set is copied, the path added and the whole set written back. A path
            // already listed stays once.
            Set<String> files = unreported == null ? new HashSet<String>() : new HashSet<>(unreported);
            files.add(anrPathOrLogcat);
            CCSPUtil.put(this, KEY_UNREPORTED_ANR_FILES, files);
        } else if (error != null) {
            ANRLogHelper.instance().reportANRError(error);
        }
    }

    /**
     * Tinker with this app's reporters and result service, so patches downloaded by
     * DownloadService (TinkerInstaller.onReceiveUpgradePatch) are checked and merged. The app is
     * not started through Tinker's loader, so a merged patch is reported but not loaded.
     */
    protected void installTinker() {
        try {
            // The app is not started through Tinker's loader, so the ApplicationLike is built here
            // from the current clocks, and the empty Intent carries no loader result.
            DefaultApplicationLike applicationLike = new DefaultApplicationLike(this,
                    ShareConstants.TINKER_ENABLE_ALL, false,
                    SystemClock.elapsedRealtime(), System.currentTimeMillis(), new Intent());
            TinkerInstaller.install(applicationLike,
                    new LoadEventReporter(this),
                    new PatchEventReporter(this),
                    new DefaultPatchListener(this),
                    SampleResultService.class,
                    new UpgradePatch());
        } catch (RuntimeException e) {
            Rlog.e(TAG, "tinker install failed: " + e.getMessage());
        }
    }

    /**
     * Hardware address of the Wi-Fi interface; Android hides it from apps since 6.0, which then
     * read the fixed "02:00:00:00:00:00".
     */
    static String readMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 (any case) is read.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 without a hardware address ends the search with the fixed address.
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // A byte formats as two unsigned hex digits: -1 gives "ff" and 10 gives "0a".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            Rlog.e(TAG, "mac address: " + e.getMessage());
        }
        // Also returned when there is no wlan0 or reading the interfaces throws.
        return "02:00:00:00:00:00";
    }

    /**
     * Id of this installation: made once, kept in the app's own preferences (not through the
     * component bus, which is not needed for it).
     */
    String readUtdId() {
        SharedPreferences preferences = getSharedPreferences(DEVICE_ID_PREFS, Context.MODE_PRIVATE);
        String utdId = preferences.getString(KEY_UTD_ID, "");
        if (TextUtils.isEmpty(utdId)) {
            // 32 hex characters, made once per installation.
            utdId = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background; the same value is returned at once, so this start
            // already uses it.
            preferences.edit().putString(KEY_UTD_ID, utdId).apply();
        }
        return utdId;
    }
}
