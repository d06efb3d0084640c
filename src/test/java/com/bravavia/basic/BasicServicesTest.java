package com.bravavia.basic;

import static com.bravavia.app.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravavia.app.R;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.app.service.UserPkgReaderService;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.room.entity.UploadApkEntity;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.dialog.CommValidCodeDialog;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.push.UMengManager;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.basic.listener.StatisticsCallBack;
import com.bravavia.basic.receiver.WebDownReceiver;
import com.bravavia.bizlibrary.utils.AesUtils;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.device.biz.play.PlayUtil;
import com.bravavia.standin.StandInServer;
import com.bravavia.user.activity.RegisterActivity;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.gc.SoManager;
import com.jalvinia.libnetwork.retrofit.api.ApiManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * basic's services: statistics upload, failure reports, host failover with
 * the image captcha, the installed-app scan, push clicks and installing a downloaded APK.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void statisticsReachTheStatisticsHost() {
        boolean[] result = {false, false};
        StatisticsHelper.statisticsStatInfo("webJobsOpen", "page=activity", new StatisticsCallBack() {
            @Override
            public void onUpSuccess() {
                result[0] = true;
            }

            @Override
            public void onUpFail() {
                result[1] = true;
            }
        });
        StatisticsHelper.statisticsCrashInfo("java.lang.IllegalStateException: test crash");
        waitFor(() -> result[0] || result[1]);
        assertTrue(result[0]);
        waitFor(() -> StandInServer.state().collected().toString().contains("CRASH_INFO"));
        assertTrue(StandInServer.state().collected().toString().contains("STAT_INFO"));
    }

    @Test
    public void shownScreenIsStoredEncryptedAndUploadedDecryptedAtNextStart() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 90_000, 90_000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 90_000, 90_000);
        // A shown screen goes into the trajectory file, encrypted.
        Robolectric.buildActivity(RegisterActivity.class, RegisterActivity.getStartIntent(app, "mLogin")).setup();
        String path = LocationUtile.getInstance(app).BURIED_POINT_PATH;
        waitFor(() -> new File(path).length() > 0);
        assertFalse(FileUtils.readString(path).contains("RegisterActivity"));

        // The next start, with storage granted, reads the file back and reports it.
        CCSPUtil.put(app, "versionName", AppBuildConfig.VERSION_NAME);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            waitFor(() -> {
                for (String entry : StandInServer.state().collected()) {
                    String body = AesUtils.decrypt(entry.substring(entry.lastIndexOf(' ') + 1));
                    if (body != null && body.contains("user_trajectory") && body.contains(",RegisterActivity,")) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void controlFailureReportKeptWhileReportHostIsDownIsSentAtNextStart() throws Exception {
        // Loaded at start as MainActivity does (AppStartHelper): reports go only with the network-test library.
        SoManager.getInstance().initPlayers();
        String host = BriviTorURL.URL_REPORT_HOST;
        File kept = new File(LocationUtile.getInstance(app).CONTROL_REPORT_PATH);
        try (ServerSocket closed = new ServerSocket(0)) {
            BriviTorURL.URL_REPORT_HOST = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            PlayUtil.reportPlayFailure("pad-report-97", 8197);
            waitFor(() -> kept.length() > 0);
        } finally {
            BriviTorURL.URL_REPORT_HOST = host;
        }

        CCSPUtil.put(app, "versionName", AppBuildConfig.VERSION_NAME);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            waitFor(() -> StandInServer.state().collected().stream().anyMatch(e -> e.startsWith("controlFail: ")
                    && e.contains("\"padCode\":\"pad-report-97\"") && e.contains("\"errorCode\":8197")));
        } finally {
            splash.pause().stop().destroy();
        }
    }

    @Test
    public void deadHostFailsOverAndCaptchaLoadsAgain() throws Exception {
        String base = ApiManager.getInstance().getBaseUrl();
        String host = BriviTorURL.getHOST();
        String dead;
        try (ServerSocket closed = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            NetworkInitor.setBaseUrl(app, dead);
            BriviTorURL.setHOST(dead);
            CCSPUtil.put(app, "uuid_code", "t-web-captcha");
            CommValidCodeDialog code = new CommValidCodeDialog();
            code.setArguments(code.getArgumentsBundle("请输入图片验证码", 5, "/"));
            code.show(screen.getSupportFragmentManager(), "code");
            waitFor(() -> code.getDialog() != null
                    && code.getDialog().findViewById(R.id.obtain_again).getVisibility() == View.VISIBLE);

            String[] found = {null};
            new RollPollingHelper(app, h -> found[0] = h, msg -> found[0] = "failed: " + msg);
            waitFor(() -> found[0] != null);
            assertEquals(SingletonHolder.HOST_LIST.get(0).get("play"), found[0]);

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            code.onViewClicked(code.getDialog().findViewById(R.id.obtain_again));
            waitFor(() -> code.getDialog().findViewById(R.id.valid_code).getVisibility() == View.VISIBLE);
            assertNotNull(StandInServer.state().imageCode("t-web-captcha"));
        } finally {
            NetworkInitor.setBaseUrl(app, base);
            BriviTorURL.setHOST(host);
        }
    }

    @Test
    public void scanServiceStoresInstalledAppsAndPushClickOpensPage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.cloudgame";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.sourceDir = app.getApplicationInfo().sourceDir;
        shadowOf(app.getPackageManager()).installPackage(game);

        Robolectric.buildService(UserPkgReaderService.class).create();
        waitFor(() -> {
            for (UploadApkEntity e : DataManager.instance().dbFetcher().getAllUpApkList(app)) {
                if (game.packageName.equals(e.getApkPackageName())) {
                    return true;
                }
            }
            return false;
        });

        // Registered for push, a "web" push opens the page; any other type opens nothing.
        UMengManager.getInstance(app).setContext(app);
        UMengManager.getInstance(app).uMengRegister();
        Map<String, String> extra = new HashMap<>();
        extra.put("type", "notice");
        PushAgent.getInstance(app).openMessage(new UMessage("公告", "新活动", new HashMap<>(extra)));
        idle();
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertTrue(launcher == null || !launcher.getComponent().getClassName().endsWith(".WebActivity"));
        assertNull(shadowOf(app).getNextStartedActivity());
        extra.put("type", "web");
        extra.put("url", StandInServer.get().baseUrl() + "/h5/activity.html");
        extra.put("title", "新活动");
        PushAgent.getInstance(app).openMessage(new UMessage("公告", "新活动", extra));
        idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && !page.getComponent().getClassName().endsWith(".WebActivity")) {
            page = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(page);
        assertTrue(page.getComponent().getClassName().endsWith(".WebActivity"));
        assertEquals(extra.get("url"), page.getStringExtra("url"));
    }

    @Test
    public void finishedDownloadInstallsOnlyItsOwnApkOnce() throws Exception {
        File apk = new File(app.getExternalFilesDir(null), "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        WebDownReceiver.setDownInfo(42L, apk.getAbsolutePath());
        WebDownReceiver receiver = new WebDownReceiver();

        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 41L));
        assertNull(shadowOf(app).getNextStartedActivity());
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 42L));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
